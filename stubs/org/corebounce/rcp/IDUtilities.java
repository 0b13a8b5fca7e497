/* Stand-in for the host framework's plug-in id lookup: a plug-in's id is the package of its activator. */
package org.corebounce.rcp;

public class IDUtilities {

	public static String id(Class<?> activator) {
		return activator.getPackage().getName();
	}
}
