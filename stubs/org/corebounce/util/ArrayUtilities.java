/* Stand-in for the host framework's array helpers: each returns a new array, elements compared by equals. */
package org.corebounce.util;

import java.util.Arrays;
import java.util.Objects;

public class ArrayUtilities {

	public static <T> T[] addIfUniqueEquals(T[] array, T element) {
		if (Arrays.asList(array).contains(element)) {
			return array;
		}
		T[] result = Arrays.copyOf(array, array.length + 1);
		result[array.length] = element;
		return result;
	}

	public static <T> T[] removeEquals(T[] array, T element) {
		return Arrays.stream(array).filter(e -> !Objects.equals(e, element)).toArray(n -> Arrays.copyOf(array, n));
	}
}
