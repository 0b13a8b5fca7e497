/* Stand-in for the host framework's annotation of an argument of the Python scripting interface. */
package org.corebounce.script;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ScriptArgument {
	/** Python default values of an optional argument. */
	interface Value {
		String FALSE = "False";
		String NULL = "None";
	}

	String name();

	String description();

	String defaultValue() default "";
}
