/*
 * Full-screen overlay holding a 48 dp ball at the left edge and at most one panel page. Tapping
 * the ball opens a RedpackView. showView swaps in any BallBaseView after releasing the page before
 * it, hides the ball and makes taps on the backdrop close the panel. closePanel brings the ball
 * back and lets touches pass through the overlay, and release also detaches the overlay from its
 * parent.
 */
package com.bravotec.yygamesdk.frame.ball;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bravotec.yygamesdk.frame.redpack.RedpackView;
import com.bravotec.yygamesdk.utils.DensityUtil;
import com.bravotec.yygamesdk.utils.ResourceUtil;

/**
 * 悬浮球及其面板，盖在游戏画面上
 */
public class FloatContainerView extends FrameLayout {

    private TextView ballView;
    private BallBaseView currentView;

    public FloatContainerView(Context context) {
        super(context);
        ballView = new TextView(context);
        ballView.setText("红包");
        ballView.setTextColor(Color.WHITE);
        ballView.setGravity(Gravity.CENTER);
        ballView.setBackgroundResource(ResourceUtil.getDrawableId(context, "yy_shape_orange_corner_dp2_bg"));
        int size = DensityUtil.dp2px(context, 48);
        addView(ballView, new LayoutParams(size, size, Gravity.START | Gravity.CENTER_VERTICAL));
        ballView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds a fresh RedpackView rather than reusing one.
                showView(new RedpackView(getContext(), FloatContainerView.this));
            }
        });
    }

    public void showView(BallBaseView view) {
        // Releases and removes the current page first, so only one page is ever attached.
        closePanel();
        currentView = view;
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // A 30 dp margin on every side leaves a strip of backdrop around the page. Taps on that
        // strip hit this container's listener, while taps on the page are consumed by its own
        // clickable frame.
        int margin = DensityUtil.dp2px(getContext(), 30);
        params.setMargins(margin, margin, margin, margin);
        addView(view, params);
        ballView.setVisibility(GONE);
        setBackgroundColor(Color.parseColor("#99000000"));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closePanel();
            }
        });
    }

    private void closePanel() {
        if (currentView != null) {
            currentView.release();
            removeView(currentView);
            currentView = null;
        }
        ballView.setVisibility(VISIBLE);
        setBackgroundColor(Color.TRANSPARENT);
        // 关闭时不拦截游戏的触摸
        setOnClickListener(null);
        setClickable(false);
    }

    public void release() {
        closePanel();
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
