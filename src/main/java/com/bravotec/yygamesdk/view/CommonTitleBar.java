/*
 * Horizontal title bar built in code and used from layout XML. It shows a back text, which reports
 * action 2 with a null extra to the listener, followed by a title taken from the tag's
 * android:text attribute.
 */
package com.bravotec.yygamesdk.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravotec.yygamesdk.utils.DensityUtil;

/**
 * 通用标题栏：返回按钮和布局里android:text给的标题
 */
public class CommonTitleBar extends LinearLayout {

    private OnTitleBarListener listener;

    public interface OnTitleBarListener {
        // action 2:返回
        void onClicked(View v, int action, String extra);
    }

    public CommonTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);

        TextView backTv = new TextView(context);
        backTv.setText("返回");
        backTv.setTextColor(Color.parseColor("#FFA146"));
        int padding = DensityUtil.dp2px(context, 12);
        backTv.setPadding(padding, padding, padding, padding);
        backTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, back taps are ignored.
                if (listener != null) {
                    listener.onClicked(v, 2, null);
                }
            }
        });
        addView(backTv);

        // Reads android:text from the XML attributes; a missing attribute gives null and an empty
        // title. The TypedArray is recycled after use, as the platform requires.
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        TextView titleTv = new TextView(context);
        titleTv.setText(array.getString(0));
        // setTextSize without a unit uses sp, so the title scales with the user's font setting.
        titleTv.setTextSize(16);
        array.recycle();
        addView(titleTv);
    }

    public void setListener(OnTitleBarListener listener) {
        this.listener = listener;
    }
}
