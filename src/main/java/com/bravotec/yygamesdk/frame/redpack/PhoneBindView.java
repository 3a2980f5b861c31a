/*
 * Callbacks a phone-binding screen implements for messages, code sending and binding outcomes.
 */
package com.bravotec.yygamesdk.frame.redpack;

/**
 * 绑定手机号码V层
 */
public interface PhoneBindView {

    void showMessage(String msg);

    void onCodeSent();

    void onCodeFailed();

    void onBindSuccess();

    void onBindFailed();
}
