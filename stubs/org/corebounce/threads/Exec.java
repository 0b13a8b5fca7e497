/* Stand-in for the host framework's execution modes. */
package org.corebounce.threads;

public enum Exec {
	SYNC
}
