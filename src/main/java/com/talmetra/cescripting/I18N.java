/*
 * Localized message keys for the plugin, each constant named after its key. The bundle is loaded
 * once in the static initializer. value looks the constant's name up in it and, when the bundle or
 * key is missing, returns flagged text built from the name instead.
 */
package com.talmetra.cescripting;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import org.corebounce.caf.I18Ncaf;

public enum I18N {
	RUNNING_scriptPath, DONE_WITH_scriptPath, ERROR_WHILE_RUNNING_scriptPath, REMOVE_SCRIPTS, SELECT_SCRIPT;

	private static final ResourceBundle RESOURCE_BUNDLE;

	static {
		RESOURCE_BUNDLE = getBundle();
	}

	/**
	 * Bundles are looked up under OSGI-INF/l10n/ with the standard locale suffix. On any failure
	 * this returns null and value() falls back to flagged text.
	 */
	static ResourceBundle getBundle() {
		try {
			return ResourceBundle.getBundle("I18N", Locale.getDefault(),
					new ResourceBundle.Control() {
						@Override
						public String toBundleName(String baseName,
								Locale locale) {
							String bundleName = super.toBundleName(baseName,
									locale);
							return "OSGI-INF/l10n/" + bundleName;
						}
					});
		} catch (Throwable e) {
			e.printStackTrace();
			return null;
		}
	}

	public String value() {
		if (RESOURCE_BUNDLE != null
				&& RESOURCE_BUNDLE.containsKey(this.toString())) {
			return RESOURCE_BUNDLE.getString(this.toString());
		} else {
			return I18Ncaf.flagText(this.toString());
		}
	}

	/**
	 * Same lookup as value(), but fills the MessageFormat placeholders with the arguments, so a
	 * pattern with {0} gets the script path passed by RunScriptCommand. The arguments are ignored
	 * on the fallback path.
	 */
	public String value(Object... arguments) {
		if (RESOURCE_BUNDLE != null
				&& RESOURCE_BUNDLE.containsKey(this.toString())) {
			return MessageFormat.format(RESOURCE_BUNDLE.getString(this
					.toString()), arguments);
		} else {
			return I18Ncaf.flagText(this.toString());
		}
	}
}
