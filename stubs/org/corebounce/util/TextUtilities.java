/* Stand-in for the host framework's text helpers. */
package org.corebounce.util;

import java.io.File;

public class TextUtilities {

	/** No path holds a NUL character, so it separates the packed strings. */
	public static String pack(String[] strings) {
		return String.join("\0", strings);
	}

	public static String[] unpack(String packed) {
		return packed.isEmpty() ? ClassUtilities.EMPTY_StringA : packed.split("\0", -1);
	}

	public static String getFileNameWithoutExtension(String path) {
		String name = new File(path).getName();
		int dot = name.lastIndexOf('.');
		return dot > 0 ? name.substring(0, dot) : name;
	}
}
