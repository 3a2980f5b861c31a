/*
 * Builds a tab from a label above a thin indicator bar, entirely in code with no layout file. The
 * label takes the leftover height through weight 1 while the bar keeps a fixed 2.5dp height.
 * setSelected toggles the bar's visibility and the label colour, and setTabText sizes the bar to a
 * fraction of the text width.
 */
package com.bravotec.yygamesdk.frame.redpack;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravotec.yygamesdk.utils.DensityUtil;
import com.bravotec.yygamesdk.utils.ResourceUtil;

/**
 * 发放福利标签View
 */

public class RedpackTabView extends LinearLayout {

    private TextView label;
    private View indicator;

    public RedpackTabView(Context context) {
        // All constructors chain to the three-argument one, so initViews runs exactly once
        // whichever is used.
        this(context, null);
    }

    public RedpackTabView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RedpackTabView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);

        label = new TextView(context);
        // Height 0 with weight 1 lets the label fill whatever vertical space the bar leaves.
        LayoutParams labelParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1);
        label.setLayoutParams(labelParams);
        label.setTextColor(Color.parseColor("#4A4A4A"));
        // The sp value is converted to pixels and applied with COMPLEX_UNIT_PX, so it is not
        // scaled a second time.
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.sp2px(context, 15));
        label.getPaint().setFakeBoldText(true);
        label.setGravity(Gravity.CENTER);
        addView(label);

        indicator = new View(context);
        LayoutParams indicatorParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                DensityUtil.dp2px(context, 2.5f));
        indicator.setLayoutParams(indicatorParams);

        indicator.setBackgroundResource(ResourceUtil.getDrawableId(context, "yy_shape_orange_corner_dp2_bg"));
        // INVISIBLE rather than GONE keeps the bar's height reserved, so the label does not shift
        // when selection changes.
        indicator.setVisibility(INVISIBLE);
        addView(indicator);
    }

    @Override
    public void setSelected(boolean selected) {
        // Calling super keeps isSelected() in step, which RedpackView uses to ignore clicks on an
        // already selected tab.
        super.setSelected(selected);

        if (selected) {
            indicator.setVisibility(VISIBLE);
            label.setTextColor(Color.parseColor("#FFA146"));
        } else {
            indicator.setVisibility(INVISIBLE);
            label.setTextColor(Color.parseColor("#4A4A4A"));
        }
    }

    public void setTabText(String text) {
        label.setText(text);

        Paint paint = new Paint();
        paint.setTextSize(label.getTextSize());
        // The bar width is 70% of the text width measured at the label's current pixel size; e.g.
        // text 100px wide gives a 70px bar.
        int indicatorWidth = (int) (paint.measureText(text) * 0.7f);
        LayoutParams indicatorParams = new LayoutParams(
                indicatorWidth, DensityUtil.dp2px(getContext(), 2.5f));
        indicator.setLayoutParams(indicatorParams);
    }
}
