package com.taltetro.ad.sdk.log.advanced;

import android.view.View;
import android.view.ViewGroup;

import com.taltetro.ad.sdk.listener.CshNativeInteractionAdvancedListener;

import java.util.List;

/**
 * A native feed ad's data, for the host to lay out. The host adds its views to a container and
 * registers them for clicks.
 */
public interface CshNativeAdvanced {

    String getTitle();

    String getDesc();

    String getSource();

    String getIconUrl();

    List<String> getImageList();

    int getImageMode();

    int getInteractionType();

    View getMediaView(boolean autoPlay);

    ViewGroup getOriginalView();

    /** The ad's index in the loaded list. */
    int getId();

    void registerViewForInteraction(ViewGroup container, View advertiserView, CshNativeInteractionAdvancedListener listener);

    void resume();

    void destroy();
}
