/* Stand-in for the host framework's workbench helpers. */
package org.corebounce.ui;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public class WorkbenchUtilities {

	public static Shell getActiveShell(boolean dialogParent) {
		return Display.getDefault().getActiveShell();
	}
}
