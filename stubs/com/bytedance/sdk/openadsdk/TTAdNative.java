/*
 * Stand-in for the Bytedance ad SDK's ad loader. Loads answer on the main thread, as the SDK's
 * do: a slot the app does not have gets onError.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.function.IntFunction;

/**
 * Loads are answered from the slot list TTAdSdk read, not from the network as in the SDK. A known
 * slot always loads, with max(1, adCount) ads. The splash timeout is ignored, so onTimeout never
 * comes, and a reward video counts as cached at once.
 */
public class TTAdNative {
    static final int ERROR_NO_SLOT = 40006;

    public interface ErrorListener {
        void onError(int code, String message);
    }

    public interface SplashAdListener extends ErrorListener {
        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface NativeExpressAdListener extends ErrorListener {
        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface FeedAdListener extends ErrorListener {
        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    public interface RewardVideoAdListener extends ErrorListener {
        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public void loadSplashAd(final AdSlot slot, final SplashAdListener listener, int timeout) {
        if (!refused(slot, listener)) {
            AdStub.MAIN.post(() -> listener.onSplashAdLoad(new TTSplashAd(context, slot)));
        }
    }

    public void loadNativeExpressAd(final AdSlot slot, final NativeExpressAdListener listener) {
        if (!refused(slot, listener)) {
            AdStub.MAIN.post(() -> listener.onNativeExpressAdLoad(batch(slot, i -> new TTNativeExpressAd(context, slot, i))));
        }
    }

    public void loadFeedAd(final AdSlot slot, final FeedAdListener listener) {
        if (!refused(slot, listener)) {
            AdStub.MAIN.post(() -> listener.onFeedAdLoad(batch(slot, i -> new TTFeedAd(context, slot, i))));
        }
    }

    /** The slot's count of ads, at least one. */
    private static <T> List<T> batch(AdSlot slot, IntFunction<T> ad) {
        List<T> ads = new ArrayList<>();
        for (int i = 0; i < Math.max(1, slot.adCount); i++) {
            ads.add(ad.apply(i));
        }
        return ads;
    }

    /** The video is ready to play as soon as it loads. */
    public void loadRewardVideoAd(final AdSlot slot, final RewardVideoAdListener listener) {
        if (!refused(slot, listener)) {
            AdStub.MAIN.post(() -> {
                listener.onRewardVideoAdLoad(new TTRewardVideoAd(context, slot));
                listener.onRewardVideoCached();
            });
        }
    }

    private static boolean refused(AdSlot slot, final ErrorListener listener) {
        final String refusal = TTAdSdk.refusal(slot);
        if (refusal != null) {
            AdStub.MAIN.post(() -> listener.onError(ERROR_NO_SLOT, refusal));
        }
        return refusal != null;
    }
}
