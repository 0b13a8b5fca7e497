/*
 * Script-callable methods that edit the scripts menu list held by Activator. Each method forwards
 * to Activator's add, remove or get. The add and remove methods turn null or empty input and any
 * throwable into false, so scripts get a boolean instead of an exception.
 */
package com.talmetra.cescripting.commands;

import com.talmetra.cescripting.Activator;

import org.corebounce.script.ScriptArgument;
import org.corebounce.script.ScriptMethod;

public class ScriptInterfaceScripting {

	@ScriptMethod(name = "addScriptMenuItems", description = "Adds one or more scripts to the script menu.", returnDescription = "True if all scripts have been successfully added, false otherwise.", isThreadSave = false)
	public static boolean addScriptMenuItems(
			@ScriptArgument(name = "scriptPath", description = "Absolute filesystem path to the script.") String[] scriptPaths) {
		// Paths are added one at a time, and each add saves preferences. If one throws, the
		// earlier ones stay added and false is returned.
		if (scriptPaths == null || scriptPaths.length == 0) {
			return false;
		}
		try {
			for (String scriptPath : scriptPaths) {
				Activator.getDefault().addScript(scriptPath);
			}
			return true;
		} catch (Throwable t) {
			return false;
		}
	}

	@ScriptMethod(name = "removeScriptMenuItems", description = "Removes one or more scripts from the scripts menu.", returnDescription = "True if all scripts have been successfully removed, false otherwise.", isThreadSave = false)
	public static boolean removeScriptMenuItems(
			@ScriptArgument(name = "scriptPaths", description = "List of absolute filesystem paths.") String[] scriptPaths) {
		if (scriptPaths == null || scriptPaths.length == 0) {
			return false;
		}
		try {
			// Passes on removeScripts' own result, which is true whenever the stored list is
			// non-empty, even if none of the paths matched.
			return Activator.getDefault().removeScripts(scriptPaths);
		} catch (Throwable t) {
			return false;
		}
	}

	@ScriptMethod(name = "listScriptMenuItems", description = "Lists the current content of the script menu.", returnDescription = "Retuns a (potentially empty) list of absolute filesystem paths.", isThreadSave = false)
	public static String[] listScriptMenuItems() {
		// Returns Activator's cached array itself, which is never null.
		return Activator.getDefault().getScripts();
	}
}
