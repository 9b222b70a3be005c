/*
 * Appends percent-encoded query parameters to a base URL in a chain and returns the text from
 * build.
 */
package app.charge;

import android.net.Uri;

public class UrlBuilder {
    private final StringBuilder url;

    public UrlBuilder(String url) {
        this.url = new StringBuilder(url);
    }

    public UrlBuilder addParam(String key, String value) {
        // Uses '?' until the URL holds one, then '&'.
        url.append(url.indexOf("?") < 0 ? '?' : '&').append(Uri.encode(key)).append('=').append(Uri.encode(value));
        return this;
    }

    public String build() {
        return url.toString();
    }
}
