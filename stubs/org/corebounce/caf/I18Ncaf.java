/* Stand-in for the host framework's message helper: the flagged text shown for a missing message. */
package org.corebounce.caf;

public class I18Ncaf {

	public static String flagText(String key) {
		return "!" + key + "!";
	}
}
