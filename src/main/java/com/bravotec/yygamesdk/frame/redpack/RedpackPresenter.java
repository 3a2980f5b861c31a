/*
 * Loads the welfare task page and claims task rewards for a RedpackPageView, passing results back
 * through showRedpackBody, onRewardReceived, showMessage, hideLoading and getUserTaskFail. Both
 * requests return the same tag from getTag, so cancelRequests can drop them together when the page
 * is released.
 */
package com.bravotec.yygamesdk.frame.redpack;

import com.bravotec.yygamesdk.bean.result.ResultContent;
import com.bravotec.yygamesdk.bean.result.ResultPacketBody;
import com.bravotec.yygamesdk.http.AuthCallback;
import com.bravotec.yygamesdk.http.HttpManager;
import com.bravotec.yygamesdk.http.RequestCanceler;

/**
 * 发放福利层业务处理P层
 */

public class RedpackPresenter {

    private RedpackPageView view;
    /**
     * Shared tag for every request this presenter makes; cancelRequests hands it to
     * RequestCanceler.
     */
    private String tag = RedpackPresenter.class.getSimpleName();

    public RedpackPresenter(RedpackPageView view) {
        this.view = view;
    }

    /**
     * 获取红包任务页面信息
     */
    public void loadRedpackBody() {
        HttpManager.getInstance().getUserTask(new AuthCallback() {
            @Override
            protected String getTag() {
                return tag;
            }

            @Override
            public void onFail(String code, String msg, boolean isAuthExpire) {
                view.showMessage("加载失败");
                view.getUserTaskFail();
            }

            @Override
            public void onSuccess(ResultContent content) {
                // The body is cast to ResultPacketBody, so the user-task response must carry that
                // type; any other body type throws ClassCastException here.
                ResultPacketBody body = (ResultPacketBody) content.getBody();
                view.showRedpackBody(body);
            }
        });
    }

    /**
     * 取消网络请求
     */
    public void cancelRequests() {
        RequestCanceler.cancel(tag);
    }

    /**
     * 领取任务奖励
     * @param type  任务类型：grade:等级任务  recharge:充值任务
     * @param position  listView位置
     * @param taskDetailId  任务详情ID
     */
    public void receiveReward(final String type, final int position, String taskDetailId) {
        // type and position are not sent to the server; they are captured, hence final, so the
        // success callback can tell the view which list and row to update.
        HttpManager.getInstance().receiveTaskReward(taskDetailId, new AuthCallback() {
            @Override
            protected String getTag() {
                return tag;
            }

            @Override
            public void onFail(String code, String msg, boolean isAuthExpire) {
                // Failure hides the loading indicator here, while on success onRewardReceived is
                // left to dismiss it.
                view.showMessage("领取失败");
                view.hideLoading();
            }

            @Override
            public void onSuccess(ResultContent content) {
                // The success body's string form is taken as the user's new balance.
                String userAmount = content.getBody().toString();
                view.onRewardReceived(type, position, userAmount);
            }
        });
    }
}
