/* Stand-in for the host framework's widget holder. */
package org.corebounce.ui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Widget;

public class Managed<T extends Widget> {

	private final T widget;

	public Managed(T widget) {
		this.widget = widget;
	}

	public T get() {
		return widget;
	}

	public void addSelectionListener(SelectionListener listener) {
		widget.addListener(SWT.Selection, event -> listener.widgetSelected(new SelectionEvent(event)));
	}
}
