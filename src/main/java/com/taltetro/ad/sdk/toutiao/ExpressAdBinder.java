/*
 * Callback that attaches listeners to an express ad before it renders.
 */
package com.taltetro.ad.sdk.toutiao;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

public interface ExpressAdBinder {

    void bind(TTNativeExpressAd ad);

}
