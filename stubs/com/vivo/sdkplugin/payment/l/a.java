// Stand-in for the vivo union SDK's internals (a billing service, not served): its settings.
package com.vivo.sdkplugin.payment.l;

public class a {
	// WeChat app id; none is set in this build
	public static String g;
}
