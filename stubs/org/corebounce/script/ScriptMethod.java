/* Stand-in for the host framework's annotation of a method of the Python scripting interface. */
package org.corebounce.script;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ScriptMethod {
	String name();

	String description();

	String returnDescription();

	boolean isThreadSave();
}
