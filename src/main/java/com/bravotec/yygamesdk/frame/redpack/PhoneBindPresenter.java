/*
 * Wraps the two phone-binding HTTP calls for a PhoneBindView: sendVerifyCode asks the server to
 * send a verification code, and bindPhone submits the phone and code. Each callback first passes a
 * toast text to showMessage and then signals the outcome through onCodeSent, onCodeFailed,
 * onBindSuccess or onBindFailed, so the view can end its loading state.
 */
package com.bravotec.yygamesdk.frame.redpack;

import com.bravotec.yygamesdk.bean.result.ResultContent;
import com.bravotec.yygamesdk.http.AuthCallback;
import com.bravotec.yygamesdk.http.HttpManager;

/**
 * 绑定手机号码P层
 */

public class PhoneBindPresenter {

    /**
     * Set once in the constructor; every callback below writes its messages and outcomes to it.
     */
    private PhoneBindView view;

    public PhoneBindPresenter(PhoneBindView view) {
        this.view = view;
    }

    /**
     * 发送验证码
     */
    public void sendVerifyCode(String phone) {
        HttpManager.getInstance().sendBindPhoneCode(phone, new AuthCallback() {

            @Override
            public void onFail(String code, String msg, boolean isAuthExpire) {
                // Error code "30020" gets the number-already-taken text; any other code gets the
                // generic resend text.
                if ("30020".equals(code)) {
                    view.showMessage("该手机号码已被占用 请输入其它手机号码");
                } else {
                    view.showMessage("验证码发送失败 请重新获取");
                }
                view.onCodeFailed();
            }

            @Override
            public void onSuccess(ResultContent content) {
                // The response body's string form becomes the toast, so this message text comes
                // from the server.
                view.showMessage(content.getBody().toString());
                view.onCodeSent();
            }

        });
    }

    /**
     * 发放福利页绑定手机
     */
    public void bindPhone(String phone, String code) {
        HttpManager.getInstance().bindPhone(phone, code, new AuthCallback() {


            @Override
            public void onFail(String code, String msg, boolean isAuthExpire) {
                // Codes are checked in order: "30021" gets the expired-or-missing-code text, then
                // "30020" the number-taken text; anything else falls to a generic failure text.
                if ("30021".equals(code)) {
                    view.showMessage("验证码过期或不存在 请重新获取");
                } else if ("30020".equals(code)) {
                    view.showMessage("该手机号码已被占用 请输入其它手机号码");
                } else {
                    view.showMessage("绑定手机号码失败 请检查网络");
                }
                view.onBindFailed();
            }

            @Override
            public void onSuccess(ResultContent content) {
                view.showMessage("恭喜您,手机绑定成功");
                view.onBindSuccess();
            }

        });
    }
}
