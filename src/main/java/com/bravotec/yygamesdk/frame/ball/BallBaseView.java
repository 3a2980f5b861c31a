/*
 * Base for the panel pages shown inside FloatContainerView: a white, clickable frame. Each
 * subclass builds its content in initView and frees resources in release, which the container
 * calls before removing the page. It also offers toasts and one loading dialog at a time.
 */
package com.bravotec.yygamesdk.frame.ball;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;
import android.widget.Toast;

/**
 * 悬浮球面板里的页面基类
 */
public abstract class BallBaseView extends FrameLayout {

    protected Context context;
    protected FloatContainerView containerView;
    private ProgressDialog loadingDialog;

    public BallBaseView(Context context, FloatContainerView containerView) {
        super(context);
        this.context = context;
        this.containerView = containerView;
        setBackgroundColor(Color.WHITE);
        // Consumes taps inside the panel so they don't reach the container's listener, which
        // closes the panel.
        setClickable(true);
        // Runs inside this constructor, before any subclass field initialisers or constructor
        // body, so initView cannot rely on subclass fields.
        initView();
    }

    public abstract void initView();

    public abstract void release();

    public void showToast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public void showLoading(String msg) {
        // Closes any dialog already shown so repeated calls don't stack dialogs.
        dismissLoading();
        loadingDialog = ProgressDialog.show(context, null, msg);
    }

    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
