package com.quaroria.sdk.utils.oaid.helpers;

import android.content.Context;

/**
 * Asks the phone's system id provider for the OAID. A phone without that provider has no OAID,
 * and the updater hears an empty one.
 */
public class DevicesIDsHelper {
    private final AppIdsUpdater updater;

    public interface AppIdsUpdater {
        void onIdsAvailable(String oaid);
    }

    public DevicesIDsHelper(AppIdsUpdater updater) {
        this.updater = updater;
    }

    public void requestOaid(Context context) throws Exception {
        String oaid = "";
        try {
            Class<?> provider = Class.forName("com.android.id.impl.IdProviderImpl");
            oaid = (String) provider.getMethod("getOAID", Context.class).invoke(provider.newInstance(), context);
        } catch (ClassNotFoundException e) {
            // no id provider on this phone
        }
        if (updater != null) {
            updater.onIdsAvailable(oaid);
        }
    }
}
