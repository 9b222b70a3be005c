package app.sync;

import net.HttpChannel;
import net.HttpEventListener;

/**
 * A task that syncs the user's reading data with the cloud server at url, on its own channel.
 */
public abstract class BaseSyncTask {
    protected String userName;
    protected String rgt;
    protected String url;
    protected HttpChannel httpChannel = new HttpChannel();

    /**
     * @param rgt     the user's sync token
     * @param version the client version (not part of the note upload)
     */
    public BaseSyncTask(HttpEventListener listener, String url, String userName, String rgt, String version) {
        this.url = url;
        this.userName = userName;
        this.rgt = rgt;
        httpChannel.setListener(listener);
    }

    public abstract void upload();
}
