// Stand-in for the SmileGames SDK (an ad and billing service, not served): its ad callback.
package com.smilegames.sdk.open;

public interface SGADCallback {
	void sgADCallback(int ret, String msg, String err);
}
