// Stand-in for the WeChat SDK's old package (a payment service, not served): an answer from WeChat.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
	/**
	 * Only errCode is kept; the WeChat SDK's BaseResp also carries errStr, transaction and openId.
	 */
	public int errCode;

	public abstract int getType();
}
