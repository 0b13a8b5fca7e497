/*
 * Static project methods exposed to scripts through ScriptMethod annotations, working on the
 * Eclipse workspace. importProject can first copy a project folder into the workspace root; it
 * then builds or loads a project description, creates the project and opens it. importProject,
 * removeProject and renameProject each finish with a synchronous refresh of the workspace root.
 * listProjects returns project names sorted without regard to case.
 */
package com.talmetra.cescripting.commands;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;

import org.corebounce.io.IOUtilities;
import org.corebounce.io.WorkspaceResources;
import org.corebounce.script.ScriptArgument;
import org.corebounce.script.ScriptMethod;
import org.corebounce.threads.Exec;
import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.python.pydev.jython.ScriptError;

public class ScriptInterfaceProjects {

	/**
	 * Tells whether the .project path lies in a folder directly under the platform location. For
	 * /ws/p/.project, removing two segments gives /ws, which is compared with the platform
	 * location; paths with fewer than two segments give false.
	 */
	private static boolean isDefaultLocation(IPath locationPath) {
		if (locationPath.segmentCount() < 2) {
			return false;
		}
		File locationDir = locationPath.removeLastSegments(2).toFile();
		File defaultLocationDir = Platform.getLocation().toFile();
		return locationDir.equals(defaultLocationDir);
	}

	@ScriptMethod(name = "importProject", description = "Adds one project to the workspace and changes the name.", returnDescription = "True if the project has been renamed and added successfully, false otherwise.", isThreadSave = false)
	public static void importProject(
			@ScriptArgument(name = "projectPath", description = "Absolute filesystem path to the project.") String projectPath,
			@ScriptArgument(name = "copy", description = "Should the data be copied instead of linked.", defaultValue = ScriptArgument.Value.FALSE) boolean copy,
			@ScriptArgument(name = "newName", description = "The name of the project after import.", defaultValue = ScriptArgument.Value.NULL) String newName)
			throws IOException, CoreException, ScriptError {
		// Without a name, the folder's last path segment is used, so /data/city gives "city".
		if (newName == null) {
			newName = new File(projectPath).getName();
		}
		IWorkspace workspace = ResourcesPlugin.getWorkspace();
		// The copy goes to the workspace root joined with newName, and an existing destination
		// aborts before anything is written. After copying, projectPath points at the copy, so the
		// location check below runs on the copied folder.
		if (copy) {
			File source = new File(projectPath);
			File dest = new File(workspace.getRoot().getLocation().toString(), newName);
			if (dest.exists()) {
				throw new ScriptError("Copy destination already exists.");
			}
			dest.mkdirs();
			IOUtilities.copy(source, dest);
			projectPath = dest.getAbsolutePath();
		}
		IPath locationPath = new Path(projectPath + "/" + IProjectDescription.DESCRIPTION_FILE_NAME);
		IProjectDescription description = null;
		// Inside the default location a fresh description named newName is made. Elsewhere the
		// existing .project file is loaded, keeping its settings, and creation uses the handle
		// named newName.
		if (isDefaultLocation(locationPath)) {
			description = workspace.newProjectDescription(newName);
		} else {
			description = workspace.loadProjectDescription(locationPath);
		}
		IProject project = workspace.getRoot().getProject(newName);
		// The name check comes after any copy, so a copied folder stays on disk when this throws.
		if (project.exists()) {
			throw new ScriptError("Project with the given name already exists.");
		}
		project.create(description, null);
		project.open(null);
		WorkspaceResources.refresh(WorkspaceResources.getWorkspaceRoot(), Exec.SYNC);
	}

	@ScriptMethod(name = "removeProject", description = "Removes the project from the workspace (not from disk).", returnDescription = "True if the project has been removed, false otherwise.", isThreadSave = false)
	public static void removeProject(
			@ScriptArgument(name = "projectName", description = "Name of the project.") String projectName)
			throws CoreException {
		IWorkspace workspace = ResourcesPlugin.getWorkspace();
		IWorkspaceRoot workspaceRoot = workspace.getRoot();
		// getProject returns a handle whether or not the project exists; nothing is checked here,
		// so a failure surfaces from close or delete as a CoreException.
		IProject project = workspaceRoot.getProject(projectName);
		project.close(null);
		project.delete(false, null);
		WorkspaceResources.refresh(WorkspaceResources.getWorkspaceRoot(), Exec.SYNC);
	}

	@ScriptMethod(name = "renameProject", description = "Renames a currently loaded project.", returnDescription = "True if the project has been renamed, false otherwise.", isThreadSave = false)
	public static void renameProject(
			@ScriptArgument(name = "currentName", description = "Current name of the project.") String currentName,
			@ScriptArgument(name = "newName", description = "New name of the project.") String newName)
			throws CoreException {
		IWorkspace workspace = ResourcesPlugin.getWorkspace();
		IWorkspaceRoot workspaceRoot = workspace.getRoot();
		IProject project = workspaceRoot.getProject(currentName);
		// Moving to a one-segment path renames the project within the workspace, with force set to
		// false.
		project.move(new Path(newName), false, null);
		WorkspaceResources.refresh(WorkspaceResources.getWorkspaceRoot(), Exec.SYNC);
	}

	@ScriptMethod(name = "listProjects", description = "Returns all loaded project names.", returnDescription = "The names of all currently loaded projects.", isThreadSave = false)
	public static String[] listProjects() {
		IWorkspace workspace = ResourcesPlugin.getWorkspace();
		IWorkspaceRoot workspaceRoot = workspace.getRoot();
		IProject[] projects = workspaceRoot.getProjects(IContainer.NONE);

		String[] result = new String[projects.length];
		for (int i = 0; i < projects.length; i++) {
			result[i] = projects[i].getName();
		}
		// Gives case-insensitive order, so "alpha", "Beta", "city" come out in that order instead
		// of "Beta" first.
		Arrays.sort(result, new IgnoreCaseComparator());
		return result;
	}

	/**
	 * Lowercases both strings and compares them. Names that differ only in case compare as 0, and
	 * since the object sort is stable, they keep their order from getProjects.
	 */
	private static class IgnoreCaseComparator implements Comparator<Object> {
		public int compare(Object o1, Object o2) {
			String s1 = (String) o1;
			String s2 = (String) o2;
			s1 = s1.toLowerCase();
			s2 = s2.toLowerCase();
			return s1.compareTo(s2);
		}
	}
}
