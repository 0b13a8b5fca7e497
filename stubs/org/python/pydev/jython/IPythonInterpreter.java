/* Stand-in for the Jython plug-in's interpreter handle. */
package org.python.pydev.jython;

import org.python.util.PythonInterpreter;

public interface IPythonInterpreter {

	PythonInterpreter get();
}
