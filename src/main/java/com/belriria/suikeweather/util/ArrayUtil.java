/*
 * Small helpers for collection size and emptiness checks that accept null, number rounding, text
 * padding, a saved-city count and a numeric string check.
 */
package com.belriria.suikeweather.util;

import com.belriria.suikeweather.model.bean.city.PositionInfoModel;

import java.util.Collection;
import java.util.LinkedHashMap;

public class ArrayUtil {

    public static int sizeOf(Collection<?> coll) {
        if (coll == null) {
            return 0;
        }
        return coll.size();
    }

    public static boolean isEmpty(Collection<?> coll) {
        return (coll == null || coll.isEmpty());
    }

    /**
     * Rounds up to a coarse value: below 10 gives 10 and below 100 gives 100. For larger values,
     * when the second digit plus 2 stays below 10, the first digit is kept, the second is raised
     * by 2 and the rest is zeroed. For example, 345 gives 3, then 4+2=6, then one zero, so 360.
     */
    public static int roundToNiceValue(int value) {
        if (value < 10) {
            return 10;
        } else if (value < 100) {
            return 100;
        } else {
            StringBuilder str = new StringBuilder();
            String number = "" + value;
            int length = number.length();

            if (length >= 3) {
                int zeroCount = length - 1;

                String firstDigit = number.substring(0, 1);
                int secondDigit = Integer.parseInt(number.substring(1, 2));
                secondDigit += 2;
                if (secondDigit >= 10) {
                    str.append("" + (Integer.parseInt(firstDigit) + 2));
                    zeroCount -= 2;
                } else {
                    zeroCount--;
                    str.append("" + firstDigit);
                }

                str.append("" + secondDigit);

                for (int i = 0; i < zeroCount; ++i) {
                    str.append("0");
                }
            }

            return Integer.parseInt(str.toString());
        }
    }

    public static String padWithSpaces(String text) {
        StringBuilder paddedText = new StringBuilder();
        int maxLength = 5;
        // Adds two spaces for each character short of 5, so "abc" gets four leading spaces. Text
        // of 5 or more characters comes back unchanged, and text must not be null.
        int spacesNeeded = maxLength - text.length();

        for(int i = 0; i < spacesNeeded; i++) {
            paddedText.append("  ");
        }

        paddedText.append(text);

        return paddedText.toString();
    }

    /**
     * Counts one extra slot when the first entry is not a location entry. A null or empty map
     * counts as 0.
     */
    public static int countWithLocationSlot(LinkedHashMap<String, PositionInfoModel> positionInfoModelMap) {
        if (positionInfoModelMap == null || positionInfoModelMap.isEmpty()) {
            return 0;
        }
        int size = positionInfoModelMap.size();

        // In a LinkedHashMap the first key is the earliest inserted, so only that entry decides
        // whether the extra slot is counted.
        String firstKey = positionInfoModelMap.keySet().iterator().next();
        PositionInfoModel firstValue = positionInfoModelMap.get(firstKey);
        if (!firstValue.isLocation()) {
            size++;
        }
        return size;
    }

    public static boolean hasPositiveValue(String[] values) {
        if (values == null || values.length == 0) {
            return false;
        }
        for (int i = 0; i < values.length; i++) {
            // Each entry must parse as a float or NumberFormatException is thrown. The loop stops
            // at the first value above 0, so zeros and negatives never count.
            float value = Float.parseFloat(values[i]);
            if (value > 0) {
                return true;
            }
        }
        return false;
    }
}
