/*
 * Runs the splash activity and its red-packet panel under Robolectric, with the SDK answered by
 * SdkStubServer on loopback. Every helper acts on the activity from the latest launch() and finds
 * views by their exact shown text. Answers arrive on other threads, so await() polls a condition
 * while idling the main looper. settle() runs a fixed second where a test must show that something
 * did not happen, which await cannot wait for.
 */
package com.valmeren.weiyou;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bravotec.yygamesdk.base.SdkGlobals;
import com.bravotec.yygamesdk.common.YyGame;
import com.bravotec.yygamesdk.frame.redpack.RedpackDescView;
import com.bravotec.yygamesdk.frame.redpack.RedpackExtractView;
import com.bravotec.yygamesdk.frame.redpack.RedpackView;
import com.bravotec.yygamesdk.listener.IResult;
import com.valmeren.cyrs.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import sdkstub.SdkStubServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	private SdkStubServer stub;
	private ActivityController<SplashActivity> controller;

	@Before
	public void startStub() throws Exception {
		// Every test binds the same fixed port, so stopStub must run before the next start can
		// bind it again.
		stub = SdkStubServer.start(SdkStubServer.DEFAULT_PORT);
		// SdkGlobals is reached through getInstance, so without these resets a server id or bound
		// phone left by one test would reach the next.
		SdkGlobals.getInstance().setGameServerId(null);
		SdkGlobals.getInstance().setPhone(null);
	}

	@After
	public void stopStub() {
		stub.stop();
	}

	private SplashActivity launch() {
		// The controller is kept because page(), text(), click() and show() all read
		// controller.get(), that is, the latest launch.
		controller = Robolectric.buildActivity(SplashActivity.class).setup();
		return controller.get();
	}

	// nothing runs after the tap
	private void openPanel(String roleLevel) {
		if (roleLevel != null) {
			SdkGlobals.getInstance().setGameServerId("s1");
			SdkGlobals.getInstance().setRoleName("云中客");
			SdkGlobals.getInstance().setRoleLev(roleLevel);
		}
		launch();
		text("红包").performClick();
	}

	private View openLoaded() {
		openPanel("35");
		await(() -> text("0 元") != null);
		return page();
	}

	private View page() {
		ViewGroup content = controller.get().findViewById(android.R.id.content);
		// Content child 0 carries the splash background (see splash()). Child 1 is the panel
		// container, whose second child is the current page. Clicking that container closes the
		// panel, as closingThePanelCancelsItsRequestsAndAFailedLoadToasts shows.
		return ((ViewGroup) content.getChildAt(1)).getChildAt(1);
	}

	private String amount(View page) {
		return ((TextView) page.findViewById(R.id.user_amount_tv)).getText().toString();
	}

	private void await(BooleanSupplier condition) {
		// A wall-clock limit, since the stub answers on its own thread. The condition is checked
		// first, so one already true returns without idling.
		long end = System.currentTimeMillis() + 5000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.yield();
			ShadowLooper.idleMainLooper();
		}
	}

	// runs the main thread for a second, long enough for any response to come back
	private void settle() throws InterruptedException {
		for (int i = 0; i < 40; i++) {
			Thread.sleep(25);
			ShadowLooper.idleMainLooper();
		}
	}

	private void awaitToast(String message) {
		// ShadowToast keeps only the latest text, so an equal toast left by an earlier step would
		// satisfy this at once. The tests' consecutive toasts therefore all differ.
		await(() -> message.equals(ShadowToast.getTextOfLatestToast()));
	}

	private List<TextView> shown(View view, List<TextView> texts) {
		// isShown needs the view and every ancestor visible, so texts on hidden pages are skipped.
		// EditTexts and Buttons count because they extend TextView.
		if (view.isShown() && view instanceof TextView) {
			texts.add((TextView) view);
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			shown(((ViewGroup) view).getChildAt(i), texts);
		}
		return texts;
	}

	private TextView text(String text) {
		for (TextView view : shown(controller.get().getWindow().getDecorView(), new ArrayList<>())) {
			if (text.equals(view.getText().toString())) {
				return view;
			}
		}
		return null;
	}

	private void click(String text) {
		View view = text(text);
		// The text often sits on a non-clickable child of the row or button. It must be shown, or
		// view is null here.
		while (!view.isClickable()) {
			view = (View) view.getParent();
		}
		view.performClick();
		ShadowLooper.idleMainLooper();
	}

	private TextView row(int position, int id) {
		ListView list = page().findViewById(R.id.data_lv);
		// Builds a fresh row from the adapter with no convert view, so its texts and click
		// listeners are usable whether or not the ListView has laid that row out. Positions count
		// from 0.
		return list.getAdapter().getView(position, null, list).findViewById(id);
	}

	private void show(String name) throws Exception {
		View root = controller.get().getWindow().getDecorView();
		System.out.println("== " + name);
		for (TextView view : shown(root, new ArrayList<>())) {
			if (view.length() > 0) {
				System.out.println(view.getText());
			}
		}
		// The decor view needs a nonzero size or createBitmap throws, and drawn pixels need the
		// NATIVE graphics mode on the calling test.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	private int splash() {
		ViewGroup content = launch().findViewById(android.R.id.content);
		return shadowOf(content.getChildAt(0).getBackground()).getCreatedFromResId();
	}

	// also the app's start for a person: prints the screens' texts, saves them as target/NAME.png
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void startShowsTheSplashAndTheBallOnlyWithTheServerSetting() throws Exception {
		assertEquals(R.drawable.yy_icon_splash_port, splash());
		show("splash");
		click("红包");
		show("redpack");
		RuntimeEnvironment.setQualifiers("land");
		assertEquals(R.drawable.yy_icon_splash_land, splash());

		shadowOf(controller.get().getPackageManager()).getInternalMutablePackageInfo("com.valmeren.cyrs")
				.applicationInfo.metaData.remove("yy_sdk_server");
		launch();
		assertNull(text("红包"));
		// An array, so the anonymous callback can store into it. It is checked right after init
		// with no looper run, so the failure must be reported before init returns.
		String[] failure = new String[1];
		YyGame.init(controller.get(), new IResult<String>() {
			@Override
			public void onSuccess(String s) {
			}

			@Override
			public void onFail(String s) {
				failure[0] = s;
			}
		});
		assertNotNull(failure[0]);
	}

	@Test
	public void backAsksBeforeExit() {
		SplashActivity activity = launch();
		activity.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(dialog.isShowing() || activity.isFinishing());
		activity.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void destroyCancelsPendingRequests() throws Exception {
		openPanel("35");
		View page = page();
		// Destroyed while the load tap's request is outstanding, since openPanel ran nothing after
		// the tap. The page was taken before, and its amount must stay empty.
		controller.destroy();
		settle();
		assertEquals("", amount(page));
	}

	@Test
	public void withoutServerIdTheHintShowsAndPagesOpen() throws Exception {
		openPanel(null);
		assertNotNull(text("请先进入游戏创建角色"));
		settle();
		assertEquals("", amount(page()));
		click("提现");
		assertTrue(page() instanceof RedpackExtractView);
		assertNotNull(text("0 元"));
		click("返回");
		View page = page();
		click("活动说明");
		assertTrue(page() instanceof RedpackDescView);
		click("返回");
		// page was taken after returning from the extract page, so coming back from the
		// description must yield a different RedpackView instance.
		assertTrue(page() instanceof RedpackView && page != page());
	}

	@Test
	public void loadShowsTheTasksAndTabsSwitchThem() {
		View page = openLoaded();
		// "+25.5 元" is the sum of all six stub tasks: 1 + 2.5 + 8 + 1 + 3 + 10. "剩余：7 天" comes
		// from the stub's days of 7.
		for (String shown : new String[]{"新手冲级红包", "剩余：7 天", "+25.5 元", "云中客", "35"}) {
			assertNotNull(shown, text(shown));
		}
		// Rows follow stub order. At level 35, lv30 (row 1) is claimable and lv60 (row 2) is not
		// reached.
		assertEquals("角色等级达到30级", row(1, R.id.condition_tv).getText());
		assertEquals("领取", row(1, R.id.receive_tv).getText());
		assertEquals("未达成", row(2, R.id.receive_tv).getText());
		ViewGroup grade = page.findViewById(R.id.grade_tab);
		assertTrue(grade.isSelected());
		click("累充红包");
		Object adapter = ((ListView) page.findViewById(R.id.data_lv)).getAdapter();
		assertFalse(grade.isSelected());
		assertEquals(View.INVISIBLE, grade.getChildAt(1).getVisibility());
		assertEquals("累计充值98元", row(2, R.id.condition_tv).getText());
		click("累充红包");
		// Choosing the tab already selected keeps the same adapter rather than rebuilding the
		// list.
		assertSame(adapter, ((ListView) page.findViewById(R.id.data_lv)).getAdapter());
	}

	@Test
	public void aTabChosenBeforeTheLoadListsItsTasks() {
		openPanel("35");
		click("累充红包");
		await(() -> text("0 元") != null);
		// Both lists hold three stub tasks, so this shows only that the tab chosen before the
		// answer still got filled.
		assertEquals(3, ((ListView) page().findViewById(R.id.data_lv)).getCount());
	}

	@Test
	public void closingThePanelCancelsItsRequestsAndAFailedLoadToasts() throws Exception {
		openPanel("35");
		View page = page();
		((View) page.getParent()).performClick();
		settle();
		assertEquals("", amount(page));
		stub.stop();
		click("红包");
		awaitToast("加载失败");
	}

	private void openExtract(boolean claim) {
		View page = openLoaded();
		if (claim) {
			row(0, R.id.receive_tv).performClick();
			await(() -> amount(page).equals("1"));
		}
		click("提现");
	}

	private void assertExtract(String amount) {
		assertTrue(page() instanceof RedpackExtractView);
		assertNotNull(text(amount));
		assertNotNull(text("1 元    5 元    10 元"));
	}

	private void enter(int id, String text) {
		((EditText) page().findViewById(id)).setText(text);
	}

	private void requestCode(String phone, String toast) {
		enter(R.id.phone_et, phone);
		click("获取验证码");
		awaitToast(toast);
	}

	@Test
	public void claimsUpdateTheAmountTheRowAndTheRecords() {
		View page = openLoaded();
		row(0, R.id.receive_tv).performClick();
		ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertEquals("加载中...", shadowOf(loading).getMessage());
		await(() -> amount(page).equals("1"));
		assertFalse(loading.isShowing());
		assertEquals("已领取", row(0, R.id.receive_tv).getText());
		click("累充红包");
		row(1, R.id.receive_tv).performClick();
		// Row 1 of the recharge tab is pay30, worth 3 and reached by the stub's recharge total of
		// 50, so 1 + 3 = 4.
		await(() -> amount(page).equals("4"));
		assertEquals("已领取", row(1, R.id.receive_tv).getText());
		click("等级红包");
		row(0, R.id.receive_tv).performClick();
		awaitToast("领取失败");
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		click("提现");
		assertExtract("4 元");
		click("红包记录");
		await(() -> text("角色等级达到10级") != null);
		// The stub puts each record first, so row 0 is the later pay30 claim and the lv10 record
		// comes second.
		assertEquals("+3 元", row(0, R.id.money_tv).getText());
		assertTrue(row(1, R.id.time_tv).getText().length() > 0);
		assertNull(text("暂无红包记录"));
		click("返回");
		assertExtract("4 元");
		click("返回");
		assertTrue(page() instanceof RedpackView);
	}

	@Test
	public void leavingTheRecordsCancelsTheirRequest() throws Exception {
		openExtract(true);
		text("红包记录").performClick();
		View records = page();
		// its request started before its tag was set
		text("返回").performClick();
		settle();
		assertEquals(0, ((ListView) records.findViewById(R.id.data_lv)).getAdapter().getCount());
	}

	@Test
	public void recordsShowTheEmptyViewWhenNoneOrFailed() {
		openExtract(false);
		click("红包记录");
		await(() -> text("暂无红包记录") != null);
		click("返回");
		stub.stop();
		click("红包记录");
		awaitToast("获取失败");
		assertNotNull(text("暂无红包记录"));
	}

	@Test
	public void bindingChecksTheInputAndCountsDown() {
		openExtract(false);
		click("操作指南");
		requestCode("", "手机号码不能为空");
		// The stub would send a code to any free number, so this rejection is the app's own check.
		requestCode("12345678901", "请输入正确手机号码");
		requestCode("13800138000", "该手机号码已被占用 请输入其它手机号码");
		click("绑定");
		awaitToast("请输入验证码");
		requestCode("13912345678", "验证码已发送，请注意查收");
		assertFalse(text("59s后重新获取").isEnabled());
		// Advances the looper's virtual clock, so the countdown runs out without real waiting.
		ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
		assertTrue(text("重新获取").isEnabled());
	}

	@Test
	public void bindingTakesTheSentCodeOnly() {
		openExtract(false);
		click("操作指南");
		requestCode("13912345678", "验证码已发送，请注意查收");
		// Picks whichever of two codes differs from the one sent, so this bind always fails.
		enter(R.id.code_et, "000000".equals(stub.codeFor("13912345678")) ? "111111" : "000000");
		click("绑定");
		awaitToast("验证码过期或不存在 请重新获取");
		enter(R.id.code_et, stub.codeFor("13912345678"));
		click("绑定");
		awaitToast("恭喜您,手机绑定成功");
		assertNotNull(text("13912345678"));
		assertNull(text("绑定"));
		click("返回");
		// Reopening still shows the bound number and no code button, so the binding outlives the
		// page. @Before clears the phone so it doesn't reach later tests.
		click("操作指南");
		assertNotNull(text("13912345678"));
		assertNull(text("获取验证码"));
	}
}
