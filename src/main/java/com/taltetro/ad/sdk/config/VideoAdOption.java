package com.taltetro.ad.sdk.config;

/**
 * Video options of a template ad. Hosts pass the defaults; the ad network's template ads take no
 * video options, so it holds none.
 */
public class VideoAdOption {
}
