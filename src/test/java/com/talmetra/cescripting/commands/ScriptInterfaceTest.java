/*
 * Tests the plug-in's stored script list and the Python-facing interfaces for the scripts menu and
 * for workspace projects. The list is checked for being saved to the instance preferences, for
 * staying unique, and for the boolean answers of add and remove. The menu interface is also driven
 * from a real Jython script run as a job. The project tests build project folders outside the
 * workspace, in the per-test temporary folder, and import them either linked in place or copied.
 */
package com.talmetra.cescripting.commands;

import static org.junit.jupiter.api.Assertions.*;

import com.talmetra.cescripting.Activator;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Platform;
import org.junit.jupiter.api.Test;
import org.python.pydev.jython.ScriptError;

class ScriptInterfaceTest extends HostTest {

	@Test
	void newActivatorReadsTheListBackFromTheSavedPreferences() throws Exception {
		Activator.getDefault().addScript("/s/kept.py");
		// A second Activator still sees the script, so adding it wrote the preference store and a
		// new instance reads that store back.
		assertArrayEquals(new String[] { "/s/kept.py" }, new Activator().getScripts());
		// The preference file lives in the workspace metadata and is named after the plug-in id.
		assertTrue(Files.readString(Platform.getLocation().toFile().toPath()
				.resolve(".metadata/.plugins/org.eclipse.core.runtime/.settings/com.talmetra.cescripting.prefs"))
				.contains("/s/kept.py"));
	}

	@Test
	void listStaysUniqueAndRemoveAnswersFalseOnlyForNullOrAnEmptyList() {
		Activator activator = Activator.getDefault();
		// The list is empty after the per-test clearing, so this remove answers false.
		assertFalse(activator.removeScripts(new String[] { "/s/a.py" }));
		activator.addScript("/s/a.py");
		// The second add of the same path is ignored.
		activator.addScript("/s/a.py");
		assertEquals(1, activator.getScripts().length);
		assertFalse(activator.removeScripts(null));
		// The list is not empty, so this answers true even though other.py is not in it.
		assertTrue(activator.removeScripts(new String[] { "/s/other.py" }));
	}

	@Test
	void pythonScriptChangesTheMenu() throws Throwable {
		// Adding and removing both answer true, and the listing comes back sorted whatever the
		// order of adding.
		String path = script("menu.py", "from com.talmetra.cescripting.commands import ScriptInterfaceScripting as S\n"
				+ "assert S.addScriptMenuItems(['/m/b.py', '/m/a.py', '/m/c.py'])\n"
				+ "assert S.removeScriptMenuItems(['/m/c.py'])\n"
				+ "assert list(S.listScriptMenuItems()) == ['/m/a.py', '/m/b.py']");
		// The script runs through the same job as a menu command does.
		assertTrue(finish(scheduled(() -> RunScriptCommand.runScript(path)).get(0)).isOK());
		assertArrayEquals(new String[] { "/m/a.py", "/m/b.py" }, Activator.getDefault().getScripts());
	}

	@Test
	void menuMethodsAnswerFalseForAnEmptyArray() {
		Activator.getDefault().addScript("/m/a.py");
		// The list is not empty, yet an empty array still makes both calls answer false.
		assertFalse(ScriptInterfaceScripting.addScriptMenuItems(new String[0]));
		assertFalse(ScriptInterfaceScripting.removeScriptMenuItems(new String[0]));
	}

	/** A project folder outside the workspace. */
	private String project(String name) throws Exception {
		Files.createDirectories(dir.resolve(name));
		script(name + "/data.txt", "");
		// The .project file names the project p; the folder path is returned, as the imports
		// expect.
		return new File(script(name + "/.project", "<projectDescription><name>p</name></projectDescription>"))
				.getParent();
	}

	private static IProject workspaceProject(String name) {
		return ResourcesPlugin.getWorkspace().getRoot().getProject(name);
	}

	@Test
	void projectsAreImportedRenamedListedAndRemoved() throws Exception {
		String linked = project("source");
		// Linked import: the project's location stays the folder outside the workspace.
		ScriptInterfaceProjects.importProject(linked, false, "alpha");
		assertEquals(new File(linked), workspaceProject("alpha").getLocation().toFile());
		// Copied import with no name: the project takes the folder's name, Copy, not the p from
		// .project, and its files are copied into the workspace.
		ScriptInterfaceProjects.importProject(project("Copy"), true, null);
		assertTrue(workspaceProject("Copy").getFile("data.txt").exists());
		String[] names = ScriptInterfaceProjects.listProjects();
		String[] sorted = names.clone();
		// Ignoring case, alpha comes before Copy; plain String order would put Copy first.
		Arrays.sort(sorted, String.CASE_INSENSITIVE_ORDER);
		assertArrayEquals(sorted, names);
		assertTrue(Arrays.asList(names).containsAll(Arrays.asList("Copy", "alpha")));
		ScriptInterfaceProjects.renameProject("Copy", "Copied");
		assertTrue(workspaceProject("Copied").exists() && !workspaceProject("Copy").exists());
		ScriptInterfaceProjects.removeProject("alpha");
		assertFalse(workspaceProject("alpha").exists());
		// Removing a linked project leaves the files in its outside folder on disk.
		assertTrue(new File(linked, "data.txt").exists());
	}

	@Test
	void importRefusesAnExistingCopyDestinationOrProjectName() throws Exception {
		String source = project("source");
		// An existing Taken folder in the workspace location blocks a copy there, and nothing is
		// copied into it.
		File taken = Platform.getLocation().append("Taken").toFile();
		taken.mkdirs();
		assertThrows(ScriptError.class, () -> ScriptInterfaceProjects.importProject(source, true, "Taken"));
		assertFalse(new File(taken, "data.txt").exists());
		ScriptInterfaceProjects.importProject(source, false, "Held");
		// Importing again under a project name that is already in the workspace also fails.
		assertThrows(ScriptError.class, () -> ScriptInterfaceProjects.importProject(source, false, "Held"));
		// Removed so that the project does not stay in the workspace that later tests share.
		ScriptInterfaceProjects.removeProject("Held");
	}
}
