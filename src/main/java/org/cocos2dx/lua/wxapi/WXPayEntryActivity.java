/*
 * Activity that WeChat opens with a pay result: onCreate registers it with VivoPayUtils as both
 * context and WeChat event handler, and onResp forwards each answer there.
 */
package org.cocos2dx.lua.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.vivo.unionsdk.open.VivoPayUtils;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		VivoPayUtils.weiXinPayInit(this, this);
	}

	@Override
	public void onResp(BaseResp resp) {
		VivoPayUtils.weiXinPayResponse(this, resp);
	}
}
