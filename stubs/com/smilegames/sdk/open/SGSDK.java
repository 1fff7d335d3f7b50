// Stand-in for the SmileGames SDK (an ad and billing service, not served): it takes no payment and
// shows no ad, answering unpaid and "no ad" through the callbacks it was given; it has no exit
// dialog and no marketing page.
package com.smilegames.sdk.open;

import android.app.Activity;
import android.content.Intent;

public class SGSDK {
	private static SGCallback payCallback;
	private static SGADCallback adCallback;

	public static void init(Activity activity, SGCallback callback) {
		payCallback = callback;
	}

	public static void init(Activity activity, SGADCallback callback) {
		adCallback = callback;
	}

	public static void pay(String productId) {
		payCallback.sgCallback(0, "unpaid", "", productId);
	}

	public static void showAD(SGADInfo info, int adType) {
		adCallback.sgADCallback(2, "no ad", "stand-in");
	}

	public static boolean showExit(SGExitCallback callback) {
		return false;
	}

	public static int getMarketingPage(String itemId) {
		return -1;
	}

	public static String getSGChannelId() {
		return "standin";
	}

	public static void showMoreGame() {
	}

	public static void onResume() {
	}

	public static void onPause() {
	}

	public static void onStop() {
	}

	public static void onRestart() {
	}

	public static void onDestroy() {
	}

	public static void onNewIntent(Intent intent) {
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
