// Stand-in for the vivo union SDK's internals (a billing service, not served): its pay service, which
// logs the pay result handed to it and answers a WeChat prepay token as unpaid (-501).
package com.vivo.sdkplugin.payment;

import android.content.Context;
import android.util.Log;

public class f_2 {
	public static f_2 a(Context context) {
		return new f_2();
	}

	public void a(int resultCode) {
		Log.i("f_2", "pay result " + resultCode);
	}

	public int d(String token) {
		return -501;
	}
}
