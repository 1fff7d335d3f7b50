// Stand-in for the SmileGames SDK (an ad and billing service, not served): its exit dialog's callback.
package com.smilegames.sdk.open;

public interface SGExitCallback {
	void sgExitCallback(boolean ret);
}
