package uri;

import android.net.Uri;

/**
 * Builds the Uris the reader's shelf activity is opened with. {@code from} tells the reader where
 * the jump came from.
 */
public class UriFactory {
    private static final String SCHEME = "ireader";

    /**
     * @param tabIndex 0 for the shelf, 1 for the store
     */
    public static Uri buildTabUri(int from, int tabIndex) {
        return build("tab", from).appendQueryParameter("index", String.valueOf(tabIndex)).build();
    }

    public static Uri buildChannelUri(int from, String key) {
        return build("channel", from).appendQueryParameter("key", key).build();
    }

    public static Uri buildReadUri(String bookId, int from) {
        return build("read", from).appendQueryParameter("bookId", bookId).build();
    }

    private static Uri.Builder build(String page, int from) {
        return new Uri.Builder().scheme(SCHEME).authority(page).appendQueryParameter("from", String.valueOf(from));
    }
}
