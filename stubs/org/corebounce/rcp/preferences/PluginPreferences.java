/* Stand-in for the host framework's plug-in preferences: the plug-in's instance-scope store, saved in the workspace. */
package org.corebounce.rcp.preferences;

import java.io.IOException;
import java.io.UncheckedIOException;

import org.corebounce.rcp.IDUtilities;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.ui.preferences.ScopedPreferenceStore;

public class PluginPreferences {

	public static ScopedPreferenceStore get(Plugin plugin) {
		return new ScopedPreferenceStore(InstanceScope.INSTANCE, IDUtilities.id(plugin.getClass()));
	}

	public static void save(Plugin plugin) {
		try {
			get(plugin).save();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
