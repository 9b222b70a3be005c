/*
 * Returns the lowercase hex MD5 digest of a string's bytes in the platform default charset. It
 * returns an empty string for null or empty input, or when the digest fails.
 */
package com.belriria.suikeweather.util;

import android.text.TextUtils;

import java.security.MessageDigest;

public class Md5Util {
    public static String md5(String value) {
        if (TextUtils.isEmpty(value)){
            return "";
        }
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(value.getBytes());
            byte[] digest = md5.digest();
            StringBuffer buffer = new StringBuffer("");
            for (int offset = 0; offset < digest.length; offset++) {
                int byteValue = digest[offset];
                // Maps the signed byte to 0..255 and pads it to two digits. For example, -1
                // becomes 255 and gives "ff", and 10 gives "0a".
                if (byteValue < 0)
                    byteValue += 256;
                if (byteValue < 16)
                    buffer.append("0");
                buffer.append(Integer.toHexString(byteValue));
            }
            return buffer.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
