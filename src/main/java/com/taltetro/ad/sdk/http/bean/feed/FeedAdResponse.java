package com.taltetro.ad.sdk.http.bean.feed;

import java.util.List;

/**
 * The server's answer to a feed upload: the indexes, as text, of the uploaded ads to show.
 */
public class FeedAdResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<String> items;

        public List<String> getItems() {
            return items;
        }
    }
}
