package com.belriria.suikeweather.util;

import t2.a.a.o.k_2;

public class QueryBuilderUtil {
    /**
     * 检查查询结果是否有效（非null且非空）
     */
    public static <T> boolean hasResults(k_2<T> query) {
        // Returns false for a null query, a null g() result, or a size of zero.
        return query != null && query.g() != null && query.g().size() > 0;
    }
}
