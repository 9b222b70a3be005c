/*
 * Stand-in for the phone's system id provider (part of the device), which the analytics SDK's
 * DevicesIDsHelper asks for the OAID: this phone's OAID is derived from its Android id.
 */
package com.android.id.impl;

import android.content.Context;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class IdProviderImpl {
    public String getOAID(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return UUID.nameUUIDFromBytes(("oaid:" + androidId).getBytes(StandardCharsets.UTF_8)).toString();
    }
}
