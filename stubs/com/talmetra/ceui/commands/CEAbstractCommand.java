/* Stand-in for the CAD host's command handler base: runs with the trigger's event and the open scene's model. */
package com.talmetra.ceui.commands;

import com.talmetra.cemodel.CEModel;
import com.talmetra.ceui.editors.CEModelEditor;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.swt.widgets.Event;

public abstract class CEAbstractCommand extends AbstractHandler {

	private String id;

	@Override
	public Object execute(ExecutionEvent event) {
		id = event.getCommand().getId();
		CEModelEditor editor = CEModelEditor.getCurrentCEEditor();
		CEModel model = editor == null ? null : editor.getModel();
		if (model != null || executeWithNullModel()) {
			execute((Event) event.getTrigger(), model);
		}
		return null;
	}

	public abstract void execute(Event event, CEModel model);

	protected boolean executeWithNullModel() {
		return false;
	}

	public String getId() {
		return id;
	}
}
