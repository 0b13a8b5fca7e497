/* Stand-in for the host framework's shared constants. */
package org.corebounce.util;

public class ClassUtilities {

	public static final String[] EMPTY_StringA = new String[0];
}
