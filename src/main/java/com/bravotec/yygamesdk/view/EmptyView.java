/*
 * TextView with a fixed, centred no-records message; show and hide switch between VISIBLE and
 * GONE, so a hidden view takes no space.
 */
package com.bravotec.yygamesdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 列表无数据时的提示
 */
public class EmptyView extends TextView {

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("暂无红包记录");
        setGravity(Gravity.CENTER);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
