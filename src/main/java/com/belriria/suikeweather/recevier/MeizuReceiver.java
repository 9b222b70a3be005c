/*
 * Registers for Meizu push by inheriting all behaviour from MeizuPushReceiver unchanged.
 */
package com.belriria.suikeweather.recevier;

import org.android.agoo.mezu.MeizuPushReceiver;

public class MeizuReceiver extends MeizuPushReceiver {

    public MeizuReceiver() {
        super();
    }
}
