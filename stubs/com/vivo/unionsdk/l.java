// Stand-in for the vivo union SDK's internals (a billing service, not served): its log.
package com.vivo.unionsdk;

import android.util.Log;

public class l {
	public static void a(String tag, String msg) {
		Log.d(tag, msg);
	}
}
