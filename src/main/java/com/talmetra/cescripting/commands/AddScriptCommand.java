/*
 * Command that lets the user pick one Python file from the workspace and adds its file-system path
 * to the stored script list. The single-selection dialog is filtered on the .py extension and
 * opened on the container returned for the scripts folder of the current editor.
 */
package com.talmetra.cescripting.commands;

import com.talmetra.cemodel.CEModel;
import com.talmetra.cescripting.Activator;
import com.talmetra.cescripting.I18N;
import com.talmetra.ceui.commands.CEAbstractCommand;
import com.talmetra.ceui.editors.CEModelEditor;
import com.talmetra.cityengine.version.CEFolder;
import com.talmetra.lang.cga.CEProjectFolders;

import org.corebounce.io.WorkspaceResources;
import org.corebounce.ui.WorkbenchUtilities;
import org.corebounce.ui.WorkspaceFileDialog;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;

public class AddScriptCommand extends CEAbstractCommand {

	@Override
	public void execute(Event event, CEModel model) {
		WorkspaceFileDialog dialog = new WorkspaceFileDialog(
				WorkbenchUtilities.getActiveShell(true), SWT.SINGLE,
				I18N.SELECT_SCRIPT.value(), WorkspaceResources.getWorkspaceRoot(),
				CEProjectFolders.getContainer(CEFolder.SCRIPTS, CEModelEditor.getCurrentCEEditor(), true),
				new String[] { ".py" });
		if (dialog.open() == Dialog.OK) {
			IResource r = (IResource) dialog.getSingleResult();
			// Only files are added, and the stored value is the absolute location, which
			// RunScriptCommand later hands to the interpreter.
			if (r instanceof IFile) {
				Activator.getDefault().addScript(
						r.getLocation().toString());
			}
		}
	}
}
