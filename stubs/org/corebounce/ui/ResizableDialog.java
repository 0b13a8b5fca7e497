/* Stand-in for the host framework's resizable dialog. */
package org.corebounce.ui;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Shell;

public abstract class ResizableDialog extends Dialog {

	public ResizableDialog(Shell shell) {
		super(shell);
		setShellStyle(getShellStyle() | SWT.RESIZE);
	}

	protected abstract Point getDefaultSize();

	@Override
	protected Point getInitialSize() {
		return getDefaultSize();
	}
}
