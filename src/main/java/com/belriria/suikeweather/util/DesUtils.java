package com.belriria.suikeweather.util;

/**
 * NOT a working decoder. The rain-forecast URL is kept as DES cipher text that this class would
 * decrypt; hidden strings stay hidden, so decrypt decodes nothing and throws. JsoupManager catches
 * that and its rain fetch ends in its own empty result.
 */
public class DesUtils {

    public DesUtils(String key) {
    }

    public String decrypt(String hex) {
        throw new UnsupportedOperationException("hidden string left undecoded");
    }
}
