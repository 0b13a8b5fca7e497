/* Stand-in for the Jython plug-in's error raised to a script. */
package org.python.pydev.jython;

public class ScriptError extends Exception {

	private static final long serialVersionUID = 1L;

	public ScriptError(String message) {
		super(message);
	}
}
