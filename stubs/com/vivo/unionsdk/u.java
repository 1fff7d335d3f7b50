// Stand-in for the vivo union SDK's internals (a billing service, not served): its texts. It has none,
// so a text is its string name.
package com.vivo.unionsdk;

public class u {
	public static String a(String name) {
		return name;
	}
}
