/*
 * Builds the scripts menu from the stored list each time the menu is filled. Each entry is
 * labelled with its file name without the extension and runs its script through
 * RunScriptCommand.runScript. The first ten entries also get action definition ids ending in 0 to
 * 9, the same digit RunScriptCommand.execute reads back as the list index.
 */
package com.talmetra.cescripting.commands;

import com.talmetra.cescripting.Activator;

import java.util.ArrayList;
import java.util.List;

import org.corebounce.util.TextUtilities;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.ui.actions.CompoundContributionItem;

public class ScriptsMenu extends CompoundContributionItem {

	@Override
	protected IContributionItem[] getContributionItems() {
		List<IContributionItem> items = new ArrayList<IContributionItem>(16);
		int number = 0;
		for (final String script : Activator.getDefault().getScripts()) {
			Action action = new Action(TextUtilities.getFileNameWithoutExtension(script)) {
				@Override
				public void run() {
					RunScriptCommand.runScript(script);
				}
			};
			// Only single digits fit the one-character index parse, so entries from the eleventh
			// on get no command id.
			if (number < 10) {
				action.setActionDefinitionId("com.talmetra.cescripting.script" + number);
			}
			items.add(new ActionContributionItem(action));
			number++;
		}
		return items.toArray(new IContributionItem[items.size()]);
	}
}
