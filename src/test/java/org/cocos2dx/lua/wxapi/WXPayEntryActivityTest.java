/*
 * Opens WXPayEntryActivity with pay-result extras, as the stub WXAPIFactory reads them, and checks
 * the result code that the stub vivo pay service f_2 logs. It also checks that the activity
 * finishes, and that only a failed payment shows a toast.
 */
package org.cocos2dx.lua.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {

	/** Opens the activity as WeChat does with a pay result; gives what vivo's pay service was handed. */
	private static String payResult(int errCode, String prepayId) {
		// Clearing first makes get(0) the line from this run only.
		ShadowLog.clear();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class)
				.putExtra("errCode", errCode).putExtra("prepayId", prepayId);
		// Finishing within setup is required, so no run may leave the activity open.
		assertTrue(Robolectric.buildActivity(WXPayEntryActivity.class, intent).setup().get().isFinishing());
		return ShadowLog.getLogsForTag("f_2").get(0).msg;
	}

	@Test
	public void payResultReachesVivoAndFinishes() {
		assertEquals("pay result -501", payResult(-1, null));
		// The stub text lookup returns the name itself, so the toast shows the string name.
		assertEquals("vivo_pay_weixin_failed", ShadowToast.getTextOfLatestToast());
		// After the reset, the later assertNull covers both remaining runs: a cancel (-2 gives
		// -500) and a success with a prepay id.
		ShadowToast.reset();
		assertEquals("pay result -500", payResult(-2, null));
		// The stub f_2.d answers every prepay token with -501.
		assertEquals("pay result -501", payResult(0, "prepay-1"));
		assertNull(ShadowToast.getLatestToast());
	}
}
