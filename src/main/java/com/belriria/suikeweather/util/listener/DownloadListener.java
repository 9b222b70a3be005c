/*
 * Callbacks through which an update download reports: onStart with the total size, onProgress with
 * the bytes so far, and then onComplete with the file path or onError with a message.
 */
package com.belriria.suikeweather.util.listener;

import com.belriria.suikeweather.model.bean.update.UpdateModel;

/**
 * Progress of an app-update download.
 */
public interface DownloadListener {

    void onStart(long totalLength, UpdateModel updateModel);

    void onProgress(long totalLength, long currentLength);

    void onComplete(String path, UpdateModel updateModel);

    void onError(String msg);

    /**
     * The update dialog's two answers.
     */
    interface DownloadDialog {
        void cancelUpdate(UpdateModel updateModel);

        void nowUpdate(UpdateModel updateModel);
    }
}
