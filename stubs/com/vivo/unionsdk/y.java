// Stand-in for the vivo union SDK's internals (a billing service, not served): the app type it knows
// for a package; it knows none, so 0.
package com.vivo.unionsdk;

import android.content.Context;

public class y {
	public static int b(Context context, String packageName) {
		return 0;
	}
}
