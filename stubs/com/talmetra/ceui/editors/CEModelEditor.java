/* Stand-in for the CAD host's scene editor: the scene of one workspace project, with its model. */
package com.talmetra.ceui.editors;

import com.talmetra.cemodel.CEModel;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;

public class CEModelEditor {

	private static CEModelEditor current;

	private final IProject project;
	private final CEModel model = new CEModel();

	private CEModelEditor(IProject project) {
		this.project = project;
	}

	/** The editor of the open scene, or null when none is open. */
	public static CEModelEditor getCurrentCEEditor() {
		return current;
	}

	/** Opens the project's scene; creates and opens a missing project, and refreshes it for files added outside. */
	public static void open(String projectName) throws CoreException {
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(projectName);
		if (!project.exists()) {
			project.create(null);
		}
		project.open(null);
		project.refreshLocal(IResource.DEPTH_INFINITE, null);
		current = new CEModelEditor(project);
	}

	public IProject getProject() {
		return project;
	}

	public CEModel getModel() {
		return model;
	}
}
