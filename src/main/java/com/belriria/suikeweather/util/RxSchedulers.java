package com.belriria.suikeweather.util;

import j1.a.b0_2;
import j1.a.d1.b_2;
import j1.a.g0_2;
import j1.a.h0_2;
import j1.a.s0.d.a_2;

public class RxSchedulers {

    /**
     * One shared instance serves every element type. The unchecked cast in getTransformer holds
     * because the transformer never touches the element values.
     */
    private static final h0_2 transformer = new h0_2() {
        @Override
        public g0_2 a(b0_2 upstream) {
            return upstream
                    .c(b_2.b())
                    .a(a_2.a());
        }
    };

    @SuppressWarnings("unchecked")
    public static <T> h0_2<T, T> getTransformer() {
        return (h0_2<T, T>) transformer;
    }
}
