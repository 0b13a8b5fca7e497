/* Stand-in for the CAD host's standard project folders. */
package com.talmetra.cityengine.version;

public enum CEFolder {
	SCRIPTS
}
