/* Stand-in for the host framework's selection listener, whose callers override what they handle. */
package org.corebounce.ui;

import org.eclipse.swt.events.SelectionAdapter;

public class DefaultSelectionListener extends SelectionAdapter {
}
