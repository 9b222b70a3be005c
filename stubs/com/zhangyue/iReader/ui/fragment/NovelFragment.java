// Stand-in for the reader engine's novel screen: a plain placeholder page for the book store
// (or shelf, channel, main page) named by the "type" argument, since the engine can't be had.
package com.zhangyue.iReader.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.chaozh.iReaderFree.R;
import com.zhangyue.iReader.ui.fragment.base.BaseFragment;

public class NovelFragment extends Fragment {
    private BaseFragment contentFragment;

    public static NovelFragment newInstance(Bundle bundle) {
        NovelFragment fragment = new NovelFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public BaseFragment getContentFragment() {
        return contentFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.setId(R.id.novel_content);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        contentFragment = new PlaceholderPage();
        contentFragment.setArguments(getArguments());
        getChildFragmentManager().beginTransaction().replace(R.id.novel_content, contentFragment).commitNow();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentFragment = null;
    }

    public boolean handleBackPress() {
        return contentFragment != null && contentFragment.onBackPress();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (contentFragment != null) {
            contentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    public static class PlaceholderPage extends BaseFragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            String type = getArguments() == null ? null : getArguments().getString("type");
            int title = "bookShelf".equals(type) ? R.string.novel_book_shelf
                    : "channel".equals(type) ? R.string.novel_channel
                    : "main".equals(type) ? R.string.novel_main : R.string.novel_book_store;
            TextView text = new TextView(inflater.getContext());
            text.setGravity(Gravity.CENTER);
            text.setText(getString(title) + "\n" + getString(R.string.novel_placeholder));
            return text;
        }
    }
}
