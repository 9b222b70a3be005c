// Stand-in for the Tencent ShanHu ad SDK: the host app's handler for a tapped ad.
package com.tencent.ep.shanhuad.adpublic;

import com.tencent.ep.shanhuad.adpublic.models.AdMetaInfo;
import com.tencent.qqpim.discovery.AdDisplayModel;

public interface H5BrowserListener {
    /** An ad for an app: the host opens, or downloads and installs, the app. */
    void openAppDetailPage(AdMetaInfo adMetaInfo, AdDisplayModel adDisplayModel);

    void openH5(String url);
}
