/*
 * Static entry points the game calls. init reads the server address from the app's manifest
 * meta-data, hands it to HttpManager and lays the floating-ball overlay over the activity's
 * content. exit asks for confirmation before finishing, and onDestroy tears the overlay down. The
 * overlay lives in one static field, so onDestroy releases whatever overlay the last init created,
 * whichever activity it is given. The other lifecycle hooks do nothing.
 */
package com.bravotec.yygamesdk.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.bravotec.yygamesdk.frame.ball.FloatContainerView;
import com.bravotec.yygamesdk.http.HttpManager;
import com.bravotec.yygamesdk.listener.IResult;
import com.bravotec.yygamesdk.listener.OnExitListener;

/**
 * SDK入口，游戏在对应的生命周期里调用
 */
public class YyGame {

    private static FloatContainerView containerView;

    public static void init(Activity activity, IResult<String> result) {
        // Stays null when the package lookup fails or the meta-data lacks the key; both cases end
        // in the failure branch below.
        String serverUrl = null;
        try {
            Bundle metaData = activity.getPackageManager()
                    .getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA).metaData;
            serverUrl = metaData == null ? null : metaData.getString("yy_sdk_server");
        } catch (PackageManager.NameNotFoundException e) {
        }
        // Without an address nothing is set up: no overlay is added and only onFail is called.
        if (TextUtils.isEmpty(serverUrl)) {
            result.onFail("缺少服务器地址配置");
            return;
        }
        HttpManager.getInstance().setServerUrl(serverUrl);
        containerView = new FloatContainerView(activity);
        // Added at full size on top of the content; FloatContainerView turns off its own
        // clickability while no panel is open, so touches still reach the game.
        activity.addContentView(containerView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        result.onSuccess("初始化成功");
    }

    public static void exit(final Activity activity, final OnExitListener listener) {
        new AlertDialog.Builder(activity)
                .setMessage("确定退出游戏吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The listener is called before finish, while the activity is still
                        // running; the cancel button has no listener and only closes the dialog.
                        listener.onExit();
                        activity.finish();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    public static void onCreate(Activity activity) {
    }

    public static void onNewIntent(Activity activity, Intent intent) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onRestart(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onStart(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
        if (containerView != null) {
            // release detaches the overlay from its parent, and clearing the field makes a second
            // onDestroy do nothing.
            containerView.release();
            containerView = null;
        }
    }
}
