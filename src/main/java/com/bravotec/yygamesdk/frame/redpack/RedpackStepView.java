/*
 * Guides the user to bind a phone number before withdrawing red packet money, showing either the
 * bound number or an input form. setupListeners, run from the constructor, shows the form and
 * creates a PhoneBindPresenter only when no phone number was passed in; the view implements
 * PhoneBindView to receive that presenter's results. Getting a code validates the number, shows
 * loading and, on success, starts a 60-second countdown that disables the get-code button; binding
 * validates number and code the same way. Title bar action 2 opens the extract page with the
 * amount and sections passed in.
 */
package com.bravotec.yygamesdk.frame.redpack;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravotec.yygamesdk.bean.result.ResultPacketSection;
import com.bravotec.yygamesdk.utils.ResourceUtil;
import com.bravotec.yygamesdk.utils.ValidateUtil;
import com.bravotec.yygamesdk.frame.ball.BallBaseView;
import com.bravotec.yygamesdk.frame.ball.FloatContainerView;
import com.bravotec.yygamesdk.view.CommonTitleBar;

import java.util.List;

/**
 * 发放福利操作指南View
 */

public class RedpackStepView extends BallBaseView implements View.OnClickListener, PhoneBindView {

    private CommonTitleBar titleBar;
    private LinearLayout phoneBoundLayout;
    private LinearLayout phoneBindingLayout;
    private TextView phoneBoundTv;

    private EditText phoneEt;
    private EditText codeEt;
    private TextView getCodeTv;
    private TextView bindTv;

    /**
     * Holds the bound number when one is passed in; the get-code click overwrites it with the
     * typed number, and onBindSuccess displays it.
     */
    private String phoneNumber;
    private String userAmount;
    private List<ResultPacketSection> sectionList;
    /**
     * Created only when phoneNumber was empty at construction; stays null when a bound number was
     * given.
     */
    private PhoneBindPresenter presenter;

    public RedpackStepView(Context context, FloatContainerView containerView, String phoneNumber, String userAmount, List<ResultPacketSection> list) {
        super(context, containerView);

        this.phoneNumber = phoneNumber;
        this.userAmount = userAmount;
        this.sectionList = list;
        // setupListeners uses the widgets assigned in initView, so they must already be set when
        // the constructor body runs; the countDownTimer field initializer has also run by this
        // point.
        this.setupListeners();
    }

    public Context getCxt() {
        return context;
    }

    @Override
    public void initView() {
        FrameLayout.inflate(context, ResourceUtil.getLayoutId(context, "yy_redpack_step_view"), this);

        titleBar = (CommonTitleBar) findViewById(ResourceUtil.getId(context, "title_bar"));
        phoneBoundLayout = (LinearLayout) findViewById(ResourceUtil.getId(context, "phone_binded_layout"));
        phoneBoundTv = (TextView) findViewById(ResourceUtil.getId(context, "phone_binded_tv"));
        phoneBindingLayout = (LinearLayout) findViewById(ResourceUtil.getId(context, "phone_binding_layout"));
        phoneEt = (EditText) findViewById(ResourceUtil.getId(context, "phone_et"));
        codeEt = (EditText) findViewById(ResourceUtil.getId(context, "code_et"));
        getCodeTv = (TextView) findViewById(ResourceUtil.getId(context, "get_code_tv"));
        bindTv = (TextView) findViewById(ResourceUtil.getId(context, "bind_tv"));
    }

    @Override
    public void release() {
        // Stops the countdown so its ticks no longer change the button after the view is released.
        countDownTimer.cancel();
    }

    public void setupListeners() {
        titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                if (action == 2) {
                    containerView.showView(new RedpackExtractView(context, containerView, userAmount, sectionList));
                }
            }
        });

        getCodeTv.setOnClickListener(this);
        bindTv.setOnClickListener(this);

        // An empty or null number means nothing is bound yet, so the binding form is shown and the
        // presenter created; otherwise the bound number is shown.
        if (TextUtils.isEmpty(phoneNumber)) {
            presenter = new PhoneBindPresenter(this);
            phoneBoundLayout.setVisibility(GONE);
            phoneBindingLayout.setVisibility(VISIBLE);
        } else {
            phoneBoundTv.setText(phoneNumber);
            phoneBoundLayout.setVisibility(VISIBLE);
            phoneBindingLayout.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == getCodeTv) {
            // The typed number is kept in phoneNumber, so onBindSuccess later displays the number
            // last used to request a code.
            phoneNumber = phoneEt.getText().toString().trim();
            if (TextUtils.isEmpty(phoneNumber)) {
                showToast("手机号码不能为空");
                return;
            }
            if (!ValidateUtil.isPhoneNumber(phoneNumber)) {
                showToast("请输入正确手机号码");
                return;
            }
            showLoading("获取中...");
            presenter.sendVerifyCode(phoneNumber);
        }

        // A separate if rather than else, but a click comes from one view, so at most one of the
        // two blocks runs.
        if (v == bindTv) {
            // Binding re-reads the field instead of using phoneNumber, then checks emptiness,
            // format and the code in that order, stopping with a toast at the first problem.
            String phone = phoneEt.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                showToast("手机号码不能为空");
                return;
            }
            if (!ValidateUtil.isPhoneNumber(phone)) {
                showToast("请输入正确手机号码");
                return;
            }
            String code = codeEt.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                showToast("请输入验证码");
                return;
            }
            showLoading("绑定中...");
            presenter.bindPhone(phone, code);
        }
    }

    @Override
    public void showMessage(String msg) {
        showToast(msg);
    }

    @Override
    public void onCodeSent() {
        // Every outcome callback dismisses the loading shown in onClick; here the countdown starts
        // only after that.
        dismissLoading();
        // 开始倒计时
        countDownTimer.start();
    }

    @Override
    public void onCodeFailed() {
        dismissLoading();
    }

    @Override
    public void onBindSuccess() {
        dismissLoading();
        phoneBoundLayout.setVisibility(VISIBLE);
        phoneBindingLayout.setVisibility(GONE);
        // Switches to the bound layout in place, without rebuilding the view.
        phoneBoundTv.setText(phoneNumber);
    }

    @Override
    public void onBindFailed() {
        dismissLoading();
    }

    /**
     * 定义倒计时器
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick disables the button and changes its text colour, blocking new code
            // requests until onFinish.
            getCodeTv.setEnabled(false);
            getCodeTv.setTextColor(Color.parseColor("#BDC3CF"));
            // Integer division floors the remaining time; e.g. 59 400 ms gives 59 and the label
            // reads "59s后重新获取".
            long time = millisUntilFinished / 1000;
            getCodeTv.setText(time + "s后重新获取");
        }

        @Override
        public void onFinish() {
            // Re-enables the button, restores the other colour and sets the re-fetch label.
            getCodeTv.setEnabled(true);
            getCodeTv.setTextColor(Color.parseColor("#00C85E"));
            getCodeTv.setText("重新获取");
        }
    };
}
