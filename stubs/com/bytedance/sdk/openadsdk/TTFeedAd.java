/*
 * Stand-in for the Bytedance ad SDK's feed ad.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTFeedAd extends TTNativeAd {

    TTFeedAd(Context context, AdSlot slot, int index) {
        super(context, slot, index);
    }
}
