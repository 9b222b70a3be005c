package com.belriria.suikeweather.ui.permission;

import com.blankj.utilcode.util.PermissionUtils;

/**
 * The answer to a PermissionHelper request: onGranted when every permission asked for is granted,
 * onDenied otherwise.
 */
public interface PermissionListener extends PermissionUtils.SimpleCallback {
}
