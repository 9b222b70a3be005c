/*
 * Stand-in for the Bytedance ad SDK (open_ad_sdk 3.x): only the members the ad SDK's Toutiao
 * adapters call. Its ads are plain views that say they are ads; slots.txt beside it lists the
 * slots it knows, per app id.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;

public class TTAdSdk {
    private static final TTAdManager manager = new TTAdManager();
    private static final Set<String> slots = new HashSet<>();
    private static String appId;

    public static void init(Context context, TTAdConfig config) {
        appId = config.appId;
        synchronized (slots) {
            if (slots.isEmpty()) {
                try (BufferedReader in = new BufferedReader(new InputStreamReader(
                        TTAdSdk.class.getResourceAsStream("slots.txt"), StandardCharsets.UTF_8))) {
                    for (String line; (line = in.readLine()) != null; ) {
                        String[] fields = line.trim().split("\\s+");
                        if (fields.length == 2 && !line.startsWith("#")) {
                            slots.add(fields[0] + " " + fields[1]);
                        }
                    }
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    public static TTAdManager getAdManager() {
        return manager;
    }

    /** Why a load of this slot fails, or null when the SDK is set up and the app has the slot. */
    static String refusal(AdSlot slot) {
        if (appId == null) {
            return "SDK 未初始化";
        }
        return slots.contains(appId + " " + slot.codeId) ? null : "代码位不存在: " + slot.codeId;
    }
}
