// Stand-in for the SmileGames SDK (an ad and billing service, not served): its pay callback.
package com.smilegames.sdk.open;

public interface SGCallback {
	void sgCallback(int ret, String msg, String orderid, String itemid);
}
