// Stand-in for the Tencent TMSDK: one instance of each manager the app asks for.
package com.tmsdk.module.coin;

import java.util.HashMap;
import java.util.Map;

public class ManagerCreator {
    private static final Map<Class<?>, Object> MANAGERS = new HashMap<>();

    public static synchronized <T> T getManager(Class<T> clazz) {
        Object manager = MANAGERS.get(clazz);
        if (manager == null) {
            try {
                manager = clazz.newInstance();
            } catch (Exception e) {
                throw new IllegalArgumentException(clazz.getName(), e);
            }
            MANAGERS.put(clazz, manager);
        }
        return clazz.cast(manager);
    }
}
