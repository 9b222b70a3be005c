package com.quaroria.sdk;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;

/**
 * 用于管理session.辅助识别冷/热启动
 * This invisible fragment allows us to watch the lifecycle of the activity.
 */
public class SessionFragment extends BaseFragment {
    /**
     * The tag lookup keeps repeated bind calls on one activity from adding a second session
     * fragment.
     */
    static void bind(Activity activity){
        if (activity == null) return;
        FragmentManager fm = activity.getFragmentManager();
        if (fm.findFragmentByTag("ang_analyics_session") != null) {
            return;
        }
        FragmentTransaction transaction = fm.beginTransaction();
        SessionFragment fragment = new SessionFragment();
        transaction.add(fragment, "ang_analyics_session");
        // commitAllowingStateLoss lets bind run after the activity has saved its state, where
        // commit() would throw.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Created, resume, pause and destroy of this headless fragment take the place of the host
        // activity's own callbacks.
        Session.getInstance().onActivityCreated(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Session.getInstance().onActivityDestroyed(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        Session.getInstance().onResumed(getActivity());
    }
    @Override
    public void onPause() {
        super.onPause();
        Session.getInstance().saveLastPauseTime(getActivity());
    }


}
