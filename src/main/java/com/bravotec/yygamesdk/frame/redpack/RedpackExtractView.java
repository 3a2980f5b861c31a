/*
 * Withdrawal panel page. It shows the user's balance and the available amount sections and links
 * to the records page, the steps page and, through back, a new RedpackView. The balance and
 * sections passed in go unchanged to the records and steps pages. The steps page also gets the
 * phone stored in SdkGlobals.
 */
package com.bravotec.yygamesdk.frame.redpack;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bravotec.yygamesdk.base.SdkGlobals;
import com.bravotec.yygamesdk.bean.result.ResultPacketSection;
import com.bravotec.yygamesdk.frame.ball.BallBaseView;
import com.bravotec.yygamesdk.frame.ball.FloatContainerView;
import com.bravotec.yygamesdk.utils.ResourceUtil;
import com.bravotec.yygamesdk.view.CommonTitleBar;

import java.util.List;

/**
 * 发放福利提现View
 */
public class RedpackExtractView extends BallBaseView {

    private String userAmount;
    private List<ResultPacketSection> sectionList;

    public RedpackExtractView(Context context, FloatContainerView containerView, String userAmount, List<ResultPacketSection> sectionList) {
        super(context, containerView);
        this.userAmount = userAmount;
        this.sectionList = sectionList;
        // The views are filled here, not in initView, because initView runs during the super
        // constructor, before userAmount and sectionList are assigned.
        setupViews();
    }

    @Override
    public void initView() {
        FrameLayout.inflate(context, ResourceUtil.getLayoutId(context, "yy_redpack_extract_view"), this);
    }

    @Override
    public void release() {
        // 无需操作
    }

    /**
     * Fills in the balance first, with a null balance shown as 0 元, then the sections text, then
     * the three navigation listeners.
     */
    private void setupViews() {
        ((TextView) findViewById(ResourceUtil.getId(context, "user_amount_tv"))).setText((userAmount == null ? "0" : userAmount) + " 元");
        // Example: sections "10" and "50" build "10 元    50 元    ", and trim drops the trailing
        // spaces; a null list leaves the text empty.
        StringBuilder sections = new StringBuilder();
        if (sectionList != null) {
            for (ResultPacketSection section : sectionList) {
                sections.append(section.getAmount()).append(" 元    ");
            }
        }
        ((TextView) findViewById(ResourceUtil.getId(context, "section_tv"))).setText(sections.toString().trim());

        ((CommonTitleBar) findViewById(ResourceUtil.getId(context, "title_bar"))).setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                if (action == 2) {
                    containerView.showView(new RedpackView(context, containerView));
                }
            }
        });
        findViewById(ResourceUtil.getId(context, "record_tv")).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                containerView.showView(new RedpackRecordView(context, containerView, userAmount, sectionList));
            }
        });
        findViewById(ResourceUtil.getId(context, "step_tv")).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone is read at tap time, so a bind completed in the meantime is picked up;
                // it is null if no phone has been stored.
                containerView.showView(new RedpackStepView(context, containerView, SdkGlobals.getInstance().getPhone(), userAmount, sectionList));
            }
        });
    }
}
