/* Stand-in for the CAD host's scene model, of which the plug-in only checks that one is open. */
package com.talmetra.cemodel;

public class CEModel {
}
