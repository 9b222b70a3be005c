// Stand-in for the Tencent ShanHu ad SDK: what an ad shows.
package com.tencent.ep.shanhuad.adpublic.models;

public class AdMetaInfo {
    public String uniqueKey;
    public String title;
    /** The call to action, such as the download button's text. */
    public String cta;
    public String icon;
}
