/*
 * Panel page that inflates the activity description layout and wires its title bar; pressing back
 * replaces this page with a new RedpackView through the container.
 */
package com.bravotec.yygamesdk.frame.redpack;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.bravotec.yygamesdk.frame.ball.BallBaseView;
import com.bravotec.yygamesdk.frame.ball.FloatContainerView;
import com.bravotec.yygamesdk.utils.ResourceUtil;
import com.bravotec.yygamesdk.view.CommonTitleBar;

/**
 * 发放福利活动说明View
 */
public class RedpackDescView extends BallBaseView {

    public RedpackDescView(Context context, FloatContainerView containerView) {
        super(context, containerView);
    }

    @Override
    public void initView() {
        // Inflating with this view as root attaches the layout's views to this frame, so
        // findViewById below can find the title bar.
        FrameLayout.inflate(context, ResourceUtil.getLayoutId(context, "yy_redpack_desc_view"), this);

        CommonTitleBar titleBar = (CommonTitleBar) findViewById(ResourceUtil.getId(context, "title_bar"));
        titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // Action 2 is CommonTitleBar's back button; other actions are ignored.
                if (action == 2) {
                    containerView.showView(new RedpackView(context, containerView));
                }
            }
        });
    }

    /**
     * Nothing to free; the container calls this before it removes the page.
     */
    @Override
    public void release() {
        // 无需操作
    }
}
