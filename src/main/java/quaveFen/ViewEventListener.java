/*
 * Callback pair for a view being shown and being clicked.
 */
package quaveFen;

import android.view.View;

/**
 * 控件事件监听器
 */
public interface ViewEventListener
{
    void onViewShown(View view);

    void onViewClicked(View view);
}
