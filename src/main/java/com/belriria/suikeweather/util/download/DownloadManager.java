/*
 * Runs update downloads one at a time on a single-thread executor held in static state. download
 * wraps the model and listener in a DownLoadRunnable, rebuilding the executor if shutdown()
 * stopped it. The runnable builds and starts a Download on the pool thread, so redirect
 * resolution, file I/O and every listener callback happen off the calling thread.
 */
package com.belriria.suikeweather.util.download;

import com.belriria.suikeweather.model.bean.update.UpdateModel;
import com.belriria.suikeweather.util.listener.DownloadListener;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程池管理队列工具类
 */
public class DownloadManager {
    private static DownloadManager instance;
    /**
     * One worker thread, so extra requests wait in the executor's queue and run in order.
     */
    private static ExecutorService executor = Executors.newFixedThreadPool(1);

    //释放线程池资源
    public static void shutdown(){
        if (executor != null) {
            // shutdownNow drops queued tasks and interrupts the running one; the next download
            // call builds a new pool.
            executor.shutdownNow();
        }
    }

    public static DownloadManager getInstance() {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager();
                }
            }
        }
        return instance;

    }

    public void download(UpdateModel model, DownloadListener listener) {
        DownLoadRunnable runnable = new DownLoadRunnable(model, listener);
        if (executor.isShutdown()) {
            executor = Executors.newFixedThreadPool(1);
        }
        executor.execute(runnable);

    }


    protected class DownLoadRunnable implements Runnable {
        private UpdateModel model;
        private Download download;
        private DownloadListener listener;

        protected DownLoadRunnable(UpdateModel model, DownloadListener listener){
            this.model=model;
            this.listener=listener;
        }

        @Override
        public void run() {
            // The Download is created here, on the worker thread, because its constructor already
            // makes network requests to resolve redirects.
            download=new Download(model,listener);
            download.start();
        }
    }
}
