/*
 * Callbacks the main red-packet page implements: show the task body or a message, end loading,
 * apply a claimed reward's new balance, and report a failed task query.
 */
package com.bravotec.yygamesdk.frame.redpack;

import com.bravotec.yygamesdk.bean.result.ResultPacketBody;

/**
 * 发放福利主页面V层
 */
public interface RedpackPageView {

    void showMessage(String msg);

    void showRedpackBody(ResultPacketBody body);

    void hideLoading();

    void onRewardReceived(String taskDetailType, int position, String userAmount);

    void getUserTaskFail();
}
