// Stand-in for the WeChat SDK's old package (a payment service, not served): reads the pay result
// that WeChat puts in the intent's extras "errCode" and "prepayId" and hands it on as a PayResp.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelpay.PayResp;

public class WXAPIFactory {
	public static IWXAPI createWXAPI(Context context, String appId) {
		// Ignores context and appId, and turns every intent with an errCode extra into a PayResp.
		// The WeChat SDK instead dispatches by the command type in the intent to onReq or onResp.
		return (intent, handler) -> {
			if (!intent.hasExtra("errCode")) {
				return false;
			}
			PayResp resp = new PayResp();
			resp.errCode = intent.getIntExtra("errCode", 0);
			resp.prepayId = intent.getStringExtra("prepayId");
			handler.onResp(resp);
			return true;
		};
	}
}
