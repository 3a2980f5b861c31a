/*
 * Shows the user's red packet claim records in a list inside the floating container. initView
 * inflates the layout, attaches the adapter and calls setupListeners, which wires the title bar
 * and then starts loadRecords; both outcomes end in updateEmptyState, so the placeholder reflects
 * whatever the adapter holds. userAmount and sectionList are not displayed by this view and are
 * only handed to RedpackExtractView when title bar action 2 is clicked. release cancels pending
 * requests by the view's tag.
 */
package com.bravotec.yygamesdk.frame.redpack;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.bravotec.yygamesdk.adapter.RedpackRecordAdapter;
import com.bravotec.yygamesdk.bean.result.ResultContent;
import com.bravotec.yygamesdk.bean.result.ResultPacketSection;
import com.bravotec.yygamesdk.http.AuthCallback;
import com.bravotec.yygamesdk.http.HttpManager;
import com.bravotec.yygamesdk.http.RequestCanceler;
import com.bravotec.yygamesdk.frame.ball.BallBaseView;
import com.bravotec.yygamesdk.frame.ball.FloatContainerView;
import com.bravotec.yygamesdk.utils.ResourceUtil;
import com.bravotec.yygamesdk.view.CommonTitleBar;
import com.bravotec.yygamesdk.view.EmptyView;

import java.util.List;

/**
 * 红包记录页面View
 */
public class RedpackRecordView extends BallBaseView {

    private CommonTitleBar titleBar;
    private ListView listView;
    private EmptyView emptyView;

    private RedpackRecordAdapter adapter;
    private String userAmount;
    private List<ResultPacketSection> sectionList;
    /**
     * Returned by loadRecords' callback from getTag, so release can cancel that request by this
     * name.
     */
    private String tag = RedpackRecordView.class.getSimpleName();

    /**
     * userAmount and sectionList are stored only so the extract page can be opened with them
     * later.
     */
    public RedpackRecordView(Context context, FloatContainerView containerView, String userAmount, List<ResultPacketSection> sectionList) {
        super(context, containerView);
        this.userAmount = userAmount;
        this.sectionList = sectionList;
    }

    @Override
    public void initView() {
        // Layout and widget ids are resolved by name through ResourceUtil, so these strings must
        // match the names of the packaged resources.
        FrameLayout.inflate(context, ResourceUtil.getLayoutId(context, "yy_redpack_record_view"), this);

        titleBar = (CommonTitleBar) findViewById(ResourceUtil.getId(context, "title_bar"));
        listView = (ListView) findViewById(ResourceUtil.getId(context, "data_lv"));
        emptyView = (EmptyView) findViewById(ResourceUtil.getId(context, "empty_layout"));

        adapter = new RedpackRecordAdapter(context);
        listView.setAdapter(adapter);

        setupListeners();
    }

    @Override
    public void release() {
        RequestCanceler.cancel(tag);
    }

    public void setupListeners() {
        titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // Action 2 from the title bar opens the extract page, passing on the amount and
                // sections this view was built with.
                if (action == 2) {
                    containerView.showView(new RedpackExtractView(context, containerView, userAmount, sectionList));
                }
            }
        });

        // Called from initView, so records are requested as soon as the view is built.
        loadRecords();
    }

    /**
     * 加载红包领取记录
     */
    private void loadRecords() {
        HttpManager.getInstance().getRedpackRecords(new AuthCallback() {
            @Override
            protected String getTag() {
                return tag;
            }

            @Override
            public void onFail(String code, String msg, boolean isAuthExpire) {
                // On failure the adapter keeps whatever data it had, and the empty state is still
                // refreshed from it.
                showToast("获取失败");
                updateEmptyState();
            }

            @Override
            public void onSuccess(ResultContent content) {
                // The body is used as a raw List and passed straight to the adapter before
                // redrawing.
                List body = (List) content.getBody();
                adapter.setData(body);
                adapter.notifyDataSetChanged();
                updateEmptyState();
            }
        });
    }

    /**
     * 更新空布局显示状态
     */
    private void updateEmptyState() {
        if (adapter.isDataEmpty()) {
            emptyView.show();
        } else {
            emptyView.hide();
        }
    }
}
