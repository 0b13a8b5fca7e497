/* Stand-in for the host framework's plug-in log, of which the plug-in only asks for its instance. */
package org.corebounce.rcp;

public class Log {

	public static Log get(Object plugin) {
		return new Log();
	}
}
