/*
 * Robolectric tests that call Larva's static entry points and check what reached Lua. Each test
 * works on a fresh activity. The stub bridge logs every Lua call, and lua() reads that log back
 * after draining the main looper, where the stub Cocos2dxActivity queues GL-thread work. The log
 * is not cleared within a test, so each lua() call returns every line logged so far.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.KeyEvent;

import java.security.MessageDigest;
import java.security.Permission;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LarvaTest {
	private Larva larva;

	@Before
	public void start() {
		// setup() runs the activity through create, start and resume before any Larva call is
		// made.
		larva = Robolectric.buildActivity(Larva.class).setup().get();
	}

	/** What the Lua bridge was told, a line a call. */
	private static String lua() {
		// Idling runs what runOnGLThread posted, so queued Lua calls are logged before the log is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowLog.getLogsForTag("Cocos2dxLuaJavaBridge").stream()
				.map(item -> item.msg).collect(Collectors.joining("\n"));
	}

	@Test
	public void startTellsLuaTheManifestVersionAndChannel() {
		Larva.getVersion();
		Larva.initChannel();
		Larva.moreGame();
		// "standin" is the stub SGSDK's channel id, and moreGame adds no line.
		assertEquals("global setAppVersion 1\nglobal setChannel standin", lua());
	}

	@Test
	public void chargeReachesThePayCallback() {
		// A charge with no charge_type sends nothing to Lua.
		Larva.onCharge("{\"orderId\":\"o1\",\"productId\":\"p1\",\"currencyAmount\":6,\"iapId\":\"gem\","
				+ "\"currencyType\":\"CNY\",\"paymentType\":\"wx\"}");
		assertEquals("", lua());
		// With charge_type 1, the stub SGSDK.pay answers 0 and "unpaid" at once, which reaches Lua
		// as onCharge_fail_unpaid.
		Larva.onCharge("{\"orderId\":\"o1\",\"charge_type\":1,\"productId\":\"p1\",\"currencyAmount\":6}");
		assertEquals("global PlatformJavaCallLuaFunc onCharge_fail_unpaid", lua());
		larva.new PayCallback().sgCallback(1, "ok", "o1", "p1");
		// endsWith is used because lua() still returns the earlier fail line; ret 1 with msg "ok"
		// becomes onCharge_succes_ok.
		assertTrue(lua().endsWith("\nglobal PlatformJavaCallLuaFunc onCharge_succes_ok"));
	}

	@Test
	public void rewardedAdAnswersTheLuaCallbackOnTheGlThreadAndReleasesIt() {
		Larva.showAd(1, 7);
		// Nothing is logged before the looper runs, so the ad result is queued through
		// runOnGLThread rather than sent inline.
		assertTrue(ShadowLog.getLogsForTag("Cocos2dxLuaJavaBridge").isEmpty());
		assertEquals("call 7 2\nrelease 7", lua());
		assertEquals("点击广告即可获得奖励", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void appSecretIsTheMd5OfTheSigningCertificate() throws Exception {
		// The expected value is built here the same way: lowercase two-digit hex of the
		// certificate's MD5.
		byte[] cert = { 1, 2, 3, (byte) 0xfe };
		shadowOf(larva.getPackageManager()).getInternalMutablePackageInfo(larva.getPackageName())
				.signatures = new Signature[] { new Signature(cert) };
		StringBuilder hex = new StringBuilder();
		for (byte b : MessageDigest.getInstance("MD5").digest(cert)) {
			hex.append(String.format("%02x", b));
		}
		Larva.getAppSecret();
		assertEquals("global checkAppSecret " + hex, lua());
	}

	@Test
	public void marketingPageAnswersWithTheDataAndBadJsonGivesZero() {
		Larva.getMarkData("gift", 9);
		assertEquals("call 9 gift\nrelease 9", lua());
		// Valid JSON passes through the stub's -1, while unparseable JSON gives 0.
		assertEquals(-1, Larva.getMarketingPage("{\"itemId\":\"gift\"}"));
		assertEquals(0, Larva.getMarketingPage("not json"));
	}

	@Test
	public void platformCallbackAndBackKeyCallTheLuaGlobal() {
		Larva.platformJavaCallLuaFunc("login", "ok");
		// The back key reaches Lua as exit_ with an empty value.
		larva.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("global PlatformJavaCallLuaFunc login_ok\nglobal PlatformJavaCallLuaFunc exit_", lua());
	}

	@Test
	@SuppressWarnings("removal")
	public void exitDialogsCancelTellsLuaNothingAndOkCallsLuaBackAndFinishes() {
		// The stub SGSDK.showExit shows nothing and returns false, so the dialog checked here
		// comes from Larva itself.
		Larva.exitGame(4);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定退出吗", shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		assertEquals("", lua());
		assertFalse(dialog.isShowing());
		Larva.exitGame(4);
		dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		// This manager allows every permission, so it can be installed and removed later, but
		// turns System.exit into a SecurityException carrying the status.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			// Either the click or the work that lua() runs must reach System.exit, or the test
			// fails.
			lua();
			fail("System.exit was not called");
		} catch (SecurityException expected) {
			assertEquals("exit 0", expected.getMessage());
		} finally {
			System.setSecurityManager(null);
		}
		// The OK path called Lua function 4 with an empty string, released it and finished the
		// activity.
		assertEquals("call 4 \nrelease 4", lua());
		assertTrue(larva.isFinishing());
	}
}
