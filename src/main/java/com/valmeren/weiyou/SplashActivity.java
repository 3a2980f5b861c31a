/*
 * Launch screen that shows a splash image matching the screen orientation and forwards the
 * lifecycle callbacks it overrides to YyGame. onCreate builds a full-screen FrameLayout, calls
 * YyGame.onCreate and then initialises the SDK; the back key is routed to YyGame.exit instead of
 * the default back handling.
 */
package com.valmeren.weiyou;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.valmeren.cyrs.R;
import com.bravotec.yygamesdk.common.YyGame;
import com.bravotec.yygamesdk.listener.IResult;
import com.bravotec.yygamesdk.listener.OnExitListener;

public class SplashActivity extends Activity {

	/**
	 * Set to this in onCreate; the callbacks below pass it to YyGame.
	 */
	private SplashActivity activity;

	private void initSdk() {// 初始化SDK
		// 初始化操作
		YyGame.init(activity, new IResult<String>() {
			@Override
			public void onSuccess(String s) {
			}

			@Override
			public void onFail(String s) {
			}
		});
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed is not called, so whether the activity closes depends on
		// YyGame.exit.
		YyGame.exit(activity, new OnExitListener() {
			@Override
			public void onExit() {
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		FrameLayout layout = new FrameLayout(activity);
		layout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		int ori = getResources().getConfiguration().orientation;     //获取屏幕方向
		// Orientation is read once at creation; an undefined or square value leaves the layout
		// without a background.
		if (ori == Configuration.ORIENTATION_LANDSCAPE) {
			layout.setBackgroundResource(R.drawable.yy_icon_splash_land);
		} else if (ori == Configuration.ORIENTATION_PORTRAIT) {
			layout.setBackgroundResource(R.drawable.yy_icon_splash_port);
		}
		setContentView(layout);
		// Both calls come after setContentView, so the splash image is already on screen when the
		// SDK starts.
		YyGame.onCreate(activity);
		initSdk();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		YyGame.onDestroy(this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		YyGame.onNewIntent(activity, intent);
	}

	@Override
	protected void onPause() {
		super.onPause();
		YyGame.onPause(activity);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		YyGame.onRestart(activity);
	}

	@Override
	protected void onResume() {
		super.onResume();
		YyGame.onResume(activity);
	}

	@Override
	protected void onStart() {
		super.onStart();
		YyGame.onStart(activity);
	}

	@Override
	protected void onStop() {
		super.onStop();
		YyGame.onStop(activity);
	}
}
