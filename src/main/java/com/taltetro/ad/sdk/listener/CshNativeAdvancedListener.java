package com.taltetro.ad.sdk.listener;

import com.taltetro.ad.sdk.log.advanced.CshNativeAdvanced;

import java.util.List;

/**
 * The host lays out each ad's data itself and registers its views for clicks.
 */
public interface CshNativeAdvancedListener extends CshAdListener {

    void onFeedLoad(List<CshNativeAdvanced> ads);
}
