/*
 * Main welfare page: shows the balance, the current task and two task lists, grade and recharge,
 * switched by tabs that share one ListView. initView creates a RedpackPresenter, and setupViews
 * requests the task body only when a game server id is set; otherwise it shows the game-enter
 * hint. The presenter calls back into showRedpackBody, which stores taskBody and fills both
 * adapters, and into onRewardReceived, which updates the balance and marks the claimed row.
 * release cancels the presenter's requests.
 */
package com.bravotec.yygamesdk.frame.redpack;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bravotec.yygamesdk.adapter.GradeTaskAdapter;
import com.bravotec.yygamesdk.adapter.RechargeTaskAdapter;
import com.bravotec.yygamesdk.base.SdkGlobals;
import com.bravotec.yygamesdk.bean.result.ResultPacketBody;
import com.bravotec.yygamesdk.utils.ResourceUtil;
import com.bravotec.yygamesdk.frame.ball.BallBaseView;
import com.bravotec.yygamesdk.frame.ball.FloatContainerView;

/**
 * 发放福利主页面
 */

public class RedpackView extends BallBaseView implements View.OnClickListener, RedpackPageView {

    private TextView descTv;
    private TextView gameEnterTv;
    private TextView extractTv;
    private TextView userAmountTv;
    private TextView taskNameTv;
    private TextView taskDaysTv;
    private TextView totalMoneyTv;
    private TextView roleNameTv;
    private TextView roleLevelTv;
    private RedpackTabView gradeTab;
    private RedpackTabView rechargeTab;
    private ListView listView;

    private GradeTaskAdapter gradeAdapter;
    private RechargeTaskAdapter rechargeAdapter;
    private RedpackPresenter presenter;
    /**
     * Last body from the server; null until showRedpackBody runs. The item-click handlers and
     * onRewardReceived read rows from its lists by position.
     */
    private ResultPacketBody taskBody;

    public RedpackView(Context context, FloatContainerView containerView) {
        super(context, containerView);
    }

    public Context getCxt() {
        return context;
    }

    @Override
    public void initView() {
        FrameLayout.inflate(context, ResourceUtil.getLayoutId(context, "yy_redpack_view"), this);

        descTv = (TextView) findViewById(ResourceUtil.getId(context, "redpacket_des_tv"));
        gameEnterTv = (TextView) findViewById(ResourceUtil.getId(context, "game_enter_tv"));
        extractTv = (TextView) findViewById(ResourceUtil.getId(context, "extract_tv"));
        userAmountTv = (TextView) findViewById(ResourceUtil.getId(context, "user_amount_tv"));
        taskNameTv = (TextView) findViewById(ResourceUtil.getId(context, "task_name_tv"));
        taskDaysTv = (TextView) findViewById(ResourceUtil.getId(context, "task_days_tv"));
        totalMoneyTv = (TextView) findViewById(ResourceUtil.getId(context, "total_money_tv"));
        roleNameTv = (TextView) findViewById(ResourceUtil.getId(context, "role_name"));
        roleLevelTv = (TextView) findViewById(ResourceUtil.getId(context, "role_level_tv"));
        gradeTab = (RedpackTabView) findViewById(ResourceUtil.getId(context, "grade_tab"));
        rechargeTab = (RedpackTabView) findViewById(ResourceUtil.getId(context, "recharge_tab"));
        listView = (ListView) this.findViewById(ResourceUtil.getId(context, "data_lv"));

        // The presenter must exist before setupViews, which may start loading through it.
        presenter = new RedpackPresenter(this);
        setupViews();
    }

    @Override
    public void release() {
        presenter.cancelRequests();
    }

    public void setupViews() {
        gradeTab.setTabText("等级红包");
        rechargeTab.setTabText("累充红包");

        // The grade tab starts selected and its adapter is attached first, so tab state and list
        // content match.
        gradeTab.setSelected(true);
        gradeAdapter = new GradeTaskAdapter(context);
        rechargeAdapter = new RechargeTaskAdapter(context);
        listView.setAdapter(gradeAdapter);

        // Without a game server id no request is made, the game-enter hint stays visible and
        // taskBody stays null.
        if (TextUtils.isEmpty(SdkGlobals.getInstance().getGameServerId())) {
            gameEnterTv.setVisibility(VISIBLE);
        } else {
            gameEnterTv.setVisibility(GONE);
            presenter.loadRedpackBody();
        }

        descTv.setOnClickListener(this);
        extractTv.setOnClickListener(this);
        gradeTab.setOnClickListener(this);
        rechargeTab.setOnClickListener(this);

        gradeAdapter.setOnItemClickListener(new GradeTaskAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                showLoading("加载中...");
                // The list position indexes the level task list directly, which holds because this
                // adapter is filled from getLvTaskDetailList() in showRedpackBody.
                String taskDetailId = taskBody.getLvTaskDetailList().get(position).getTask_detail_id();
                // The "grade" type is handed back in onRewardReceived to choose which list to
                // update.
                presenter.receiveReward("grade", position, taskDetailId);
            }
        });

        rechargeAdapter.setOnItemClickListener(new RechargeTaskAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                String taskDetailId = taskBody.getPayTaskDetailList().get(position).getTask_detail_id();
                presenter.receiveReward("recharge", position, taskDetailId);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == descTv) {
            containerView.showView(new RedpackDescView(context, containerView));
        } else if (v == extractTv) {
            // Before the body has loaded, the extract page is opened with a null amount and null
            // sections.
            if (taskBody != null) {
                containerView.showView(new RedpackExtractView(context, containerView, taskBody.getUserAmount(), taskBody.getSectionList()));
            } else {
                containerView.showView(new RedpackExtractView(context, containerView, null, null));
            }
        } else if (v == gradeTab) {
            // A click on the already selected tab returns early, so the adapter is not reattached.
            if (gradeTab.isSelected()) {
                return;
            }
            gradeTab.setSelected(true);
            rechargeTab.setSelected(false);
            listView.setAdapter(gradeAdapter);
        } else {
            if (rechargeTab.isSelected()) {
                return;
            }
            gradeTab.setSelected(false);
            rechargeTab.setSelected(true);
            listView.setAdapter(rechargeAdapter);
        }
    }

    @Override
    public void showMessage(String msg) {
        showToast(msg);
    }

    @Override
    public void showRedpackBody(ResultPacketBody body) {
        this.taskBody = body;
        // Amounts get a yuan suffix; e.g. a user amount "12.5" reads "12.5 元", and a total of "8"
        // reads "+8 元".
        userAmountTv.setText(body.getUserAmount() + " 元");
        taskNameTv.setText(body.getTaskName());
        taskDaysTv.setText("剩余：" + body.getDays() + " 天");
        totalMoneyTv.setText("+" + body.getTotalMoney() + " 元");
        // Role name and level come from SdkGlobals, not from the response body.
        roleNameTv.setText(SdkGlobals.getInstance().getRoleName());
        roleLevelTv.setText(SdkGlobals.getInstance().getRoleLev());

        // Both adapters are filled at once, so switching tabs later needs no new request.
        gradeAdapter.setData(body.getLvTaskDetailList());
        gradeAdapter.notifyDataSetChanged();

        rechargeAdapter.setData(body.getPayTaskDetailList());
        rechargeAdapter.notifyDataSetChanged();
    }

    @Override
    public void hideLoading() {
        dismissLoading();
    }

    @Override
    public void onRewardReceived(String taskDetailType, int position, String userAmount) {
        dismissLoading();
        // The server's balance is shown and written back into taskBody, so an extract page opened
        // later receives the new amount.
        userAmountTv.setText(userAmount);
        taskBody.setUserAmount(userAmount);

        // Any type other than "grade" updates the recharge list.
        if ("grade".equals(taskDetailType)) {
            // The claimed row's receive state is set to 3 locally and the list redrawn, without
            // reloading from the server.
            taskBody.getLvTaskDetailList().get(position).setReceiveState(3);
            gradeAdapter.notifyDataSetChanged();
        } else {
            taskBody.getPayTaskDetailList().get(position).setReceiveState(3);
            rechargeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getUserTaskFail() {

    }
}
