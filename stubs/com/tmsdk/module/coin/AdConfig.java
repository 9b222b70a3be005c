// Stand-in for the Tencent TMSDK coin SDK: which ad business (the coin task type) a host asks for.
package com.tmsdk.module.coin;

import android.os.Bundle;

public class AdConfig {
    public final int businessType;
    public final Bundle extras;

    public AdConfig(int businessType, Bundle extras) {
        this.businessType = businessType;
        this.extras = extras;
    }
}
