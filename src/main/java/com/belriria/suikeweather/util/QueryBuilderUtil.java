package com.belriria.suikeweather.util;

import org.greenrobot.greendao.query.QueryBuilder;

public class QueryBuilderUtil {
    /**
     * 检查查询结果是否有效（非null且非空）
     */
    public static <T> boolean hasResults(QueryBuilder<T> query) {
        // Returns false for a null query, a null list() result, or a size of zero.
        return query != null && query.list() != null && query.list().size() > 0;
    }
}
