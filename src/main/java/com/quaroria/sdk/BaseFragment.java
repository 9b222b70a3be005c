package com.quaroria.sdk;

import android.app.Fragment;

/**
 * Base of the SDK's headless framework fragments.
 */
public abstract class BaseFragment extends Fragment {
}
