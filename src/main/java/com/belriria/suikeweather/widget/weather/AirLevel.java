package com.belriria.suikeweather.widget.weather;

/**
 * Declared from cleanest to most polluted; ordinal() follows this order.
 */
public enum AirLevel {

    // 优秀
    EXCELLENT,
    // 良好
    GOOD,
    // 轻度污染
    LIGHT,
    // 中度污染
    MIDDLE,
    // 重度污染
    HIGH,
    // 剧毒的
    POISONOUS

}
