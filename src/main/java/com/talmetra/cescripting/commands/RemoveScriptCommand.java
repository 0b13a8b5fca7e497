/*
 * Command that shows the stored script paths in a multi-select list dialog and removes the
 * selected ones when the user confirms. The list's selection listener copies the chosen paths into
 * a field as the user clicks. After OK, that field is passed to Activator.removeScripts, which
 * updates and saves preferences.
 */
package com.talmetra.cescripting.commands;

import com.talmetra.cemodel.CEModel;
import com.talmetra.cescripting.Activator;
import com.talmetra.cescripting.I18N;
import com.talmetra.ceui.commands.CEAbstractCommand;

import org.corebounce.ui.DefaultSelectionListener;
import org.corebounce.ui.Managed;
import org.corebounce.ui.ResizableDialog;
import org.corebounce.ui.WorkbenchUtilities;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.List;

public class RemoveScriptCommand extends CEAbstractCommand {

	@Override
	protected boolean executeWithNullModel() {
		return true;
	}

	String[] selection;
	@Override
	public void execute(Event event, CEModel model) {
		// Cleared on every run so a selection left from an earlier dialog is never removed; if OK
		// is pressed with nothing selected, null is passed and removeScripts returns false.
		selection = null;
		ResizableDialog dialog = new ResizableDialog(
				WorkbenchUtilities.getActiveShell(true)) {
			@Override
			protected Point getDefaultSize() {
				return new Point(300, 200);
			}
			@Override
			protected Control createDialogArea(Composite parent) {
				Composite composite = (Composite) super
						.createDialogArea(parent);
				composite.setLayout(new FillLayout());
				Managed<List> list = new Managed<List>(new List(composite,
						SWT.BORDER | SWT.V_SCROLL | SWT.MULTI));
				for (String s : Activator.getDefault().getScripts()) {
					list.get().add(s);
				}
				list.addSelectionListener(new DefaultSelectionListener() {
					@Override
					public void widgetSelected(SelectionEvent e) {
						selection = list.get().getSelection();
					}
				});
				return composite;
			}
		};
		// create() must come before getShell() so the title is set on a shell that already exists.
		dialog.create();
		dialog.getShell().setText(I18N.REMOVE_SCRIPTS.value());
		if (dialog.open() == Dialog.OK) {
			Activator.getDefault().removeScripts(selection);
		}
	}
}
