/*
 * Footer view that shows a progress spinner and a status text for one of four integer states. The
 * constructor inflates the layout into this frame and keeps the text and progress views. setState
 * then sets which of them are visible and what the text says. A non-empty text given by the caller
 * replaces the default end message.
 */
package com.belriria.suikeweather.widget.recyclerview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belriria.suikeweather.R;
import com.belriria.suikeweather.util.ViewUtils;

public class LoadMoreFooter extends FrameLayout {

    /**
     * Writing this public field directly changes the stored value without touching the views;
     * setState does both.
     */
    public int state = STATE_IDLE;

    public static final int STATE_FAIL = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_END = 2;

    private Context context;
    private TextView loadText;
    private ProgressBar loadProgress;
    private String endText;

    public LoadMoreFooter(Context context) {
        this(context, null);
    }

    public LoadMoreFooter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadMoreFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        initView();
    }

    private void initView() {
        // Because the root is this frame, the layout is attached as its child and the returned
        // view is this frame, so the lookups below search the inflated children.
        View view = LayoutInflater.from(context).inflate(R.layout.view_load_more, this);
        loadText = view.findViewById(R.id.load_text);
        loadProgress = view.findViewById(R.id.load_progress);
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
        // Values other than the four constants are stored, but they leave visibility and text as
        // they were, since there is no default branch.
        switch (state) {
            case STATE_LOADING:
                ViewUtils.setVisibility(VISIBLE, loadText, loadProgress);
                loadText.setText(getResources().getString(R.string.load_more_footer_refreshing));
                break;
            case STATE_END:
                ViewUtils.setVisibility(VISIBLE, loadText);
                ViewUtils.setVisibility(GONE, loadProgress);
                // A null or empty end text falls back to the default string resource.
                loadText.setText(TextUtils.isEmpty(endText) ? getResources().getString(R.string.load_more_footer_end) : endText);
                break;
            case STATE_FAIL:
                ViewUtils.setVisibility(VISIBLE, loadText);
                ViewUtils.setVisibility(GONE, loadProgress);
                loadText.setText(getResources().getString(R.string.load_more_footer_fail));
                break;
            case STATE_IDLE:
                ViewUtils.setVisibility(GONE, loadText, loadProgress);
                break;

        }
    }

    /**
     * Takes effect on the next setState(STATE_END); text already on screen is not updated.
     */
    public void setEndText(String endText) {
        this.endText = endText;
    }
}
