/*
 * Plugin activator that also keeps the list of script paths shown in the scripts menu. The list is
 * read lazily from plugin preferences under one key and cached in a field. Adding and removing
 * update the cache, write it back packed into one string and save preferences right away, so the
 * stored list follows each change.
 */
package com.talmetra.cescripting;

import java.util.Arrays;

import org.corebounce.rcp.IDUtilities;
import org.corebounce.rcp.Log;
import org.corebounce.rcp.preferences.PluginPreferences;
import org.corebounce.util.ArrayUtilities;
import org.corebounce.util.ClassUtilities;
import org.corebounce.util.TextUtilities;
import org.eclipse.ui.plugin.AbstractUIPlugin;

public class Activator extends AbstractUIPlugin {

	public static final String ID = IDUtilities.id(Activator.class);
	/**
	 * Set by the constructor, so the last instance built wins; getDefault builds one if none
	 * exists yet.
	 */
	private static Activator plugin;

	public Activator() {
		setPlugin(this);
	}

	public Log log = Log.get(this);

	private static void setPlugin(Activator plugin) {
		Activator.plugin = plugin;
	}

	public static Activator getDefault() {
		if (plugin == null) {
			System.err.println(Activator.class.getName()
					+ ".getDefault called before plugin initialization.");
			setPlugin(new Activator());
		}
		return plugin;
	}

	private static final String KEY_SCRIPTS = "scripts";

	/**
	 * Cache of the script list; null until getScripts first runs, and never null after that.
	 */
	private String[] scripts;

	public void addScript(String script) {
		scripts = ArrayUtilities.addIfUniqueEquals(getScripts(), script);
		// Sorting keeps both the menu and the stored value in natural string order.
		Arrays.sort(scripts);
		PluginPreferences.get(this).setValue(KEY_SCRIPTS,
				TextUtilities.pack(scripts));
		PluginPreferences.save(this);
	}

	public String[] getScripts() {
		if (scripts == null) {
			String list = PluginPreferences.get(this).getString(
					KEY_SCRIPTS);
			if (list != null) {
				scripts = TextUtilities.unpack(list);
			}
		}
		if (scripts == null) {
			scripts = ClassUtilities.EMPTY_StringA;
		}
		return scripts;
	}

	/**
	 * The parameter shadows the field, so this.scripts below is the cache. Returns false when no
	 * array is given or the stored list is empty; otherwise it saves and returns true, even if no
	 * path matched.
	 */
	public boolean removeScripts(String[] scripts) {
		if (scripts == null || getScripts().length == 0) {
			return false;
		}
		for (String script : scripts) {
			this.scripts = ArrayUtilities.removeEquals(getScripts(), script);
		}
		PluginPreferences.get(this).setValue(KEY_SCRIPTS,
				TextUtilities.pack(this.scripts));
		PluginPreferences.save(this);
		return true;
	}
}
