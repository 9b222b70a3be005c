/*
 * Cycles a fixed list of short texts vertically through two stacked TextViews: every 3 seconds the
 * visible one slides up and out while the other slides in from below. A Handler re-posts
 * scrollTask after each step. startScrolling arms the task once, guarded by the scrolling flag,
 * and stopScrolling disarms it, so attaching to and detaching from a window start and stop the
 * loop. firstShowing and textIndex carry the state between steps.
 */
package com.belriria.suikeweather.widget.textview;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.belriria.suikeweather.R;

import java.util.ArrayList;
import java.util.List;

public class MarqueeView extends LinearLayout {

    private TextView marqueeOne;
    private TextView marqueeTwo;
    private boolean firstShowing = false;
    private int textIndex = 0;
    private int slideDistance = 100;
    private boolean scrolling = false;

    private Handler handler;
    private Runnable scrollTask;

    private List<String> texts = new ArrayList<>();

    private int firstStartY;
    private int firstEndY;
    private int secondStartY;
    private int secondEndY;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MarqueeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        texts.add("返利");
        texts.add("领券");
        // Appending a copy of the first text makes the last step land on the text the cycle
        // restarts from, so the wrap to index 0 shows no jump; texts A, B become A, B, A.
        if (texts.size() > 1) {
            texts.add(texts.get(0));
        }

        View view = LayoutInflater.from(context).inflate(R.layout.view_marquee_layout, this);
        marqueeOne = view.findViewById(R.id.marquee_one);
        marqueeTwo = view.findViewById(R.id.marquee_two);

        handler = new Handler();
        scrollTask = new Runnable() {
            @Override
            public void run() {
                //第一个为初始状态的时候，第二个应该在最下方
                firstShowing = !firstShowing;
                // Trace with A, B, A: step one shows A then B (index 0 to 1), step two shows B
                // then A (1 to 2), and step three finds 2 == size - 1 and restarts at 0.
                if (textIndex == texts.size() - 1) {
                    textIndex = 0;
                }
                if (firstShowing) {
                    marqueeOne.setText(texts.get(textIndex++));
                    marqueeTwo.setText(texts.get(textIndex));
                } else {
                    marqueeTwo.setText(texts.get(textIndex++));
                    marqueeOne.setText(texts.get(textIndex));
                }
                // Offsets are pixels: when firstShowing is true, marqueeOne moves from 0 to -100
                // and marqueeTwo from 100 to 0, and the next step swaps these roles.
                firstStartY = firstShowing ? 0 : slideDistance;
                firstEndY = firstShowing ? -slideDistance : 0;
                ObjectAnimator firstAnim = ObjectAnimator.ofFloat(marqueeOne, "translationY", firstStartY, firstEndY);
                firstAnim.setDuration(300).start();
                secondStartY = firstShowing ? slideDistance : 0;
                secondEndY = firstShowing ? 0 : -slideDistance;
                ObjectAnimator secondAnim = ObjectAnimator.ofFloat(marqueeTwo, "translationY", secondStartY, secondEndY);
                secondAnim.setDuration(300).start();
                // Re-posts itself, so the loop runs until stopScrolling removes the task (at the
                // latest when the view leaves its window).
                handler.postDelayed(scrollTask, 3000);
            }
        };

        startScrolling();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startScrolling();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopScrolling();
    }

    public void stopScrolling() {
        handler.removeCallbacks(scrollTask);
        scrolling = false;
    }

    /**
     * Needs at least one text, since index 0 is read unconditionally; a single text is shown but
     * the task is never posted.
     */
    public void startScrolling() {
        marqueeOne.setText(texts.get(0));
        if (texts.size() > 1) {
            // The flag stops the constructor call and onAttachedToWindow from posting the task
            // twice.
            if (!scrolling) {
                scrolling = true;
                handler.postDelayed(scrollTask, 3000);
            }
        } else {
            scrolling = false;
        }
    }
}
