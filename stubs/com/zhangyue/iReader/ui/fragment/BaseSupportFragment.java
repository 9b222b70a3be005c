// Stand-in for the reader engine: the AndroidX base of its pages.
package com.zhangyue.iReader.ui.fragment;

import androidx.fragment.app.Fragment;

public class BaseSupportFragment extends Fragment {
}
