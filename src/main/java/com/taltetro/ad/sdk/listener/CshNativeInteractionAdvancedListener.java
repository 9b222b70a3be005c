/*
 * Hears clicks, shows and errors of a native ad the host laid out itself. Each click and show
 * names the ad.
 */
package com.taltetro.ad.sdk.listener;

import com.taltetro.ad.sdk.log.advanced.CshNativeAdvanced;

public interface CshNativeInteractionAdvancedListener {

    void onAdError(int code, String msg);

    void onAdClicked(CshNativeAdvanced ad);

    void onAdShow(CshNativeAdvanced ad);
}
