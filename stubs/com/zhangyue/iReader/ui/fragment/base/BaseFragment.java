// Stand-in for the reader engine: a reader page. The page in front is APP's current fragment;
// back first closes the pages opened inside it, and results reach those pages.
package com.zhangyue.iReader.ui.fragment.base;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.zhangyue.iReader.app.APP;
import com.zhangyue.iReader.ui.fragment.BaseSupportFragment;

public class BaseFragment extends BaseSupportFragment {
    @Override
    public void onResume() {
        super.onResume();
        APP.setCurrFragment(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (APP.getCurrFragment() == this) {
            APP.setCurrFragment(null);
        }
    }

    public boolean onBackPress() {
        FragmentManager manager = getChildFragmentManager();
        if (manager.getBackStackEntryCount() == 0) {
            return false;
        }
        manager.popBackStackImmediate();
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (Fragment page : getChildFragmentManager().getFragments()) {
            page.onActivityResult(requestCode, resultCode, data);
        }
    }
}
