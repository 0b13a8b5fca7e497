/* Stand-in for the host framework's workspace helpers. */
package org.corebounce.io;

import org.corebounce.threads.Exec;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;

public class WorkspaceResources {

	public static IWorkspaceRoot getWorkspaceRoot() {
		return ResourcesPlugin.getWorkspace().getRoot();
	}

	public static void refresh(IResource resource, Exec exec) throws CoreException {
		resource.refreshLocal(IResource.DEPTH_INFINITE, null);
	}
}
