/*
 * Maps an integer weather code to a mipmap icon resource id. Codes 0 through 38 each return the
 * icon of the same number, and every other value, negative ones included, returns w99.
 * Weather24HoursView feeds it each hour's code string parsed as an int.
 */
package com.belriria.suikeweather.widget.weather;

import com.belriria.suikeweather.R;

public class PicUtil {

    /**
     * Example: 12 gives R.mipmap.w12, while 39 or -1 falls through to the default; the result is a
     * resource id for the caller to resolve.
     */
    public static int getWeatherIconRes(int code) {

        switch (code) {
            // The cases cover 0 to 38 with no gaps, so adding a code means adding both a case and
            // the matching mipmap resource.
            case 0:
                return R.mipmap.w0;
            case 1:
                return R.mipmap.w1;
            case 2:
                return R.mipmap.w2;
            case 3:
                return R.mipmap.w3;
            case 4:
                return R.mipmap.w4;
            case 5:
                return R.mipmap.w5;
            case 6:
                return R.mipmap.w6;
            case 7:
                return R.mipmap.w7;
            case 8:
                return R.mipmap.w8;
            case 9:
                return R.mipmap.w9;
            case 10:
                return R.mipmap.w10;
            case 11:
                return R.mipmap.w11;
            case 12:
                return R.mipmap.w12;
            case 13:
                return R.mipmap.w13;
            case 14:
                return R.mipmap.w14;
            case 15:
                return R.mipmap.w15;
            case 16:
                return R.mipmap.w16;
            case 17:
                return R.mipmap.w17;
            case 18:
                return R.mipmap.w18;
            case 19:
                return R.mipmap.w19;
            case 20:
                return R.mipmap.w20;
            case 21:
                return R.mipmap.w21;
            case 22:
                return R.mipmap.w22;
            case 23:
                return R.mipmap.w23;
            case 24:
                return R.mipmap.w24;
            case 25:
                return R.mipmap.w25;
            case 26:
                return R.mipmap.w26;
            case 27:
                return R.mipmap.w27;
            case 28:
                return R.mipmap.w28;
            case 29:
                return R.mipmap.w29;
            case 30:
                return R.mipmap.w30;
            case 31:
                return R.mipmap.w31;
            case 32:
                return R.mipmap.w32;
            case 33:
                return R.mipmap.w33;
            case 34:
                return R.mipmap.w34;
            case 35:
                return R.mipmap.w35;
            case 36:
                return R.mipmap.w36;
            case 37:
                return R.mipmap.w37;
            case 38:
                return R.mipmap.w38;
            // Fallback for any code outside 0 to 38, so the method never fails and always yields
            // some icon id.
            default:
                return R.mipmap.w99;
        }
    }

}
