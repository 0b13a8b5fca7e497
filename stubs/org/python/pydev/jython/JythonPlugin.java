/* Stand-in for the Jython plug-in: hands on to Jython's PythonInterpreter. */
package org.python.pydev.jython;

import java.io.File;
import java.util.Arrays;
import java.util.Map;
import java.util.Properties;

import org.eclipse.core.runtime.Platform;
import org.python.core.PyList;
import org.python.core.PyString;
import org.python.core.PySystemState;
import org.python.util.PythonInterpreter;

public class JythonPlugin {

	public static final String DEFAULT__NAME__ = "__main__";

	public static File getCacheDir() {
		return new File(Platform.getLocation().toFile(), ".metadata/.jython");
	}

	/** An interpreter with its own sys.argv and __name__; the flags are not used. */
	public static IPythonInterpreter newPythonInterpreter(String[] argv, int flags, String name) {
		Properties properties = new Properties();
		properties.setProperty("python.cachedir", getCacheDir().getPath());
		PySystemState.initialize(System.getProperties(), properties);
		PySystemState sys = new PySystemState();
		sys.argv = new PyList(Arrays.asList(argv));
		PythonInterpreter interpreter = new PythonInterpreter(null, sys);
		interpreter.set("__name__", name);
		return () -> interpreter;
	}

	/** Runs the file; returns what it raised, or null. */
	public static Throwable exec(Map<String, Object> locals, IPythonInterpreter interpreter, File file,
			File[] pythonpath, String[] argv) {
		PythonInterpreter python = interpreter.get();
		locals.forEach(python::set);
		for (File folder : pythonpath) {
			python.getSystemState().path.append(new PyString(folder.getPath()));
		}
		try {
			python.execfile(file.getPath());
			return null;
		} catch (Throwable t) {
			return t;
		}
	}
}
