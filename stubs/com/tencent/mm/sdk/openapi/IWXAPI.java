// Stand-in for the WeChat SDK's old package (a payment service, not served): the app's link to WeChat.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

public interface IWXAPI {
	/**
	 * Only handleIntent is declared; the WeChat SDK's IWXAPI also has registerApp, sendReq and
	 * more.
	 */
	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
