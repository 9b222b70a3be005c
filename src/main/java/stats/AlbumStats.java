package stats;

import android.util.Log;

import java.util.HashMap;

/**
 * Records an album event in the log, under the tag AlbumStats.
 */
public class AlbumStats {
    public static void record(int type, HashMap<String, String> params) {
        Log.i("AlbumStats", "type=" + type + " " + params);
    }
}
