/*
 * Supplies one shared transformer that subscribes upstream on the io scheduler and delivers
 * results on the Android main thread.
 */
package com.belriria.suikeweather.util;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxSchedulers {

    private static final ObservableTransformer transformer = new ObservableTransformer() {
        @Override
        public ObservableSource apply(Observable upstream) {
            return upstream
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }
    };

    @SuppressWarnings("unchecked")
    public static <T> ObservableTransformer<T, T> getTransformer() {
        // One instance serves every T, because the transformer only changes threads and passes
        // items through unchanged.
        return (ObservableTransformer<T, T>) transformer;
    }
}
