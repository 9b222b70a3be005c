package app.sync;

import com.zhangyue.iReader.DB.DBAdapter;
import com.zhangyue.iReader.cloud3.ui.CloudFragment;
import com.zhangyue.iReader.cloud3.vo.Album;

import java.util.HashMap;
import java.util.List;

import stats.AlbumStats;

/**
 * Background thread that records a stats event for each selected album not yet on the shelf. It
 * reports 0 to the callback on start, 1 on cancel and 2 on completion.
 */
public class AlbumStatsTask extends Thread {
    public volatile boolean cancelled = false;
    public CloudFragment.ArrangeController callback;
    public List<Album> albums;

    public AlbumStatsTask(CloudFragment.ArrangeController arrangeController, List<Album> albums) {
        this.callback = arrangeController;
        this.albums = albums;
        this.cancelled = false;
    }

    /**
     * Cancellation is checked once per album, so the album being recorded still finishes.
     */
    public void cancel() {
        this.cancelled = true;
    }

    @Override
    public void run() {
        super.run();
        if (this.callback != null) {
            this.callback.onStateChanged(0);
        }
        try {
            // On cancel, the early return skips setTransactionSuccessful, so finally ends the
            // transaction without marking it successful, and state 2 is never sent.
            DBAdapter.getInstance().beginTransaction();
            int size = this.albums == null ? 0 : this.albums.size();
            int i = 0;
            while (i < size) {
                if (this.cancelled) {
                    if (this.callback != null) {
                        this.callback.onStateChanged(1);
                    }

                    return;
                }

                Album album = this.albums.get(i);

                if (album.mSelect && !album.mIsInBookShelf) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("albumId", String.valueOf(album.id));
                    map.put("albumName", album.name);
                    map.put("player", album.author);
                    AlbumStats.record(album.type, map);
                }

                ++i;
            }

            DBAdapter.getInstance().setTransactionSuccessful();
        } finally {
            DBAdapter.getInstance().endTransaction();
        }

        if (this.callback != null) {
            this.callback.onStateChanged(2);
        }
    }
}
