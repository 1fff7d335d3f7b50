// Stand-in for the WeChat SDK's old package (a payment service, not served): a pay result, type 5.
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class PayResp extends BaseResp {
	/**
	 * The WeChat SDK's PayResp also has returnKey and extData; this stub keeps only prepayId.
	 */
	public String prepayId;

	@Override
	public int getType() {
		return 5;
	}
}
