/* Stand-in for the CAD host's lookup of a standard folder in the project of a scene. */
package com.talmetra.lang.cga;

import com.talmetra.ceui.editors.CEModelEditor;
import com.talmetra.cityengine.version.CEFolder;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.runtime.CoreException;

public class CEProjectFolders {

	public static IContainer getContainer(CEFolder folder, CEModelEditor editor, boolean create) {
		IFolder container = editor.getProject().getFolder(folder.name().toLowerCase());
		if (create && !container.exists()) {
			try {
				container.create(true, true, null);
			} catch (CoreException e) {
				throw new IllegalStateException(e);
			}
		}
		return container;
	}
}
