/*
 * Tests the scripting plug-in's commands through the host: the add-script and remove-scripts
 * dialogs, the scripts menu, the script commands by index, and the jobs that run Python scripts. A
 * dialog test first queues its driver with onDialog and then runs the command. The driver runs
 * once the opened dialog spins the event loop; it finds the dialog's shell by title, works its
 * control and closes the dialog if it is still open. Script runs are watched through
 * HostTest.scheduled, which collects the user jobs a call schedules, and finish, which waits for a
 * job's result.
 */
package com.talmetra.cescripting.commands;

import static org.junit.jupiter.api.Assertions.*;

import com.talmetra.cescripting.Activator;
import com.talmetra.cescripting.I18N;
import com.talmetra.ceui.Host;
import com.talmetra.ceui.editors.CEModelEditor;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.eclipse.core.resources.IFolder;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.*;
import org.junit.jupiter.api.Test;
import org.python.core.PyException;

class CommandsTest extends HostTest {

	/**
	 * Prefix of the plug-in's command ids; the tests append addScript, removeScripts or scriptN.
	 */
	private static final String ID = "com.talmetra.cescripting.";

	private static void select(Widget widget) {
		// The event carries no item or index, so a listener can only read the selection that the
		// caller set on the widget just before.
		widget.notifyListeners(SWT.Selection, new Event());
	}

	/** Drives the control of the type in the dialog titled so, then closes the dialog if it is still open. */
	private static <T extends Control> void onDialog(String title, Class<T> type, Consumer<T> driver) {
		// Queued rather than run now: it runs only when the display's event loop spins, which
		// happens inside the dialog opened by the command the caller runs next.
		Display.getDefault().asyncExec(() -> {
			for (Shell shell : Display.getDefault().getShells()) {
				if (title.equals(shell.getText())) {
					driver.accept(find(shell, type));
					// The driver may already have closed the dialog, for example by pressing its
					// default button; closing a disposed shell would throw.
					if (!shell.isDisposed()) {
						shell.close();
					}
				}
			}
		});
	}

	/**
	 * Depth-first search of the children; returns the first control of the type, or null when
	 * there is none.
	 */
	private static <T extends Control> T find(Composite parent, Class<T> type) {
		for (Control child : parent.getChildren()) {
			T found = type.isInstance(child) ? type.cast(child)
					: child instanceof Composite ? find((Composite) child, type) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	@Test
	void addScriptOffersThePythonFilesOfTheScriptsFolderAndStoresTheChosenLocation() throws Exception {
		// Opening the scene creates the Scene project, so the dialog has a project with a scripts
		// folder to start in.
		CEModelEditor.open("Scene");
		IFolder scripts = CEModelEditor.getCurrentCEEditor().getProject().getFolder("scripts");
		scripts.create(true, true, null);
		// c.txt is there to check that only the .py files are offered.
		for (String name : new String[] { "a.py", "b.py", "c.txt" }) {
			scripts.getFile(name).create(new ByteArrayInputStream(new byte[0]), true, null);
		}
		List<String> offered = new ArrayList<>();
		onDialog(I18N.SELECT_SCRIPT.value(), Tree.class, tree -> {
			// The dialog opens with the scripts folder selected; its parent item is the project,
			// which gives "Scene/scripts".
			TreeItem folder = tree.getSelection()[0];
			offered.add(folder.getParentItem().getText() + "/" + folder.getText());
			for (TreeItem item : folder.getItems()) {
				offered.add(item.getText());
			}
			// Item 1 is b.py, since the tree lists a.py and then b.py; the selection event lets
			// the dialog take up the choice before OK.
			tree.setSelection(folder.getItem(1));
			select(tree);
			select(tree.getShell().getDefaultButton());
		});
		Host.execute(ID + "addScript", new Event());
		assertEquals(List.of("Scene/scripts", "a.py", "b.py"), offered);
		// The stored entry is the file's absolute location on disk, not its workspace path.
		assertArrayEquals(new String[] { scripts.getFile("b.py").getLocation().toString() },
				Activator.getDefault().getScripts());
	}

	/**
	 * Queues the driver for the Remove scripts dialog, then runs the command that opens it.
	 */
	private static void removeScripts(Consumer<org.eclipse.swt.widgets.List> driver) {
		onDialog(I18N.REMOVE_SCRIPTS.value(), org.eclipse.swt.widgets.List.class, driver);
		Host.execute(ID + "removeScripts", new Event());
	}

	@Test
	void removeScriptsRemovesTheSelectedOnOkAndNothingOnCancelOrWithoutASelection() {
		String[] scripts = { "/s/a.py", "/s/b.py", "/s/c.py" };
		ScriptInterfaceScripting.addScriptMenuItems(scripts);
		// Selecting without pressing OK, then closing through onDialog, acts as a cancel: nothing
		// is removed.
		removeScripts(list -> {
			list.select(0);
			select(list);
		});
		assertArrayEquals(scripts, Activator.getDefault().getScripts());
		// OK with nothing selected also removes nothing.
		removeScripts(list -> select(list.getShell().getDefaultButton()));
		assertArrayEquals(scripts, Activator.getDefault().getScripts());
		removeScripts(list -> {
			// Indices 0 and 2 remove a.py and c.py, which leaves b.py.
			list.select(new int[] { 0, 2 });
			select(list);
			select(list.getShell().getDefaultButton());
		});
		assertArrayEquals(new String[] { "/s/b.py" }, Activator.getDefault().getScripts());
	}

	@Test
	void menuHasAnItemPerScriptWithCommandIdsForTheFirstTenAndRunsTheChosenOne() throws Throwable {
		// These ten files need not exist; a.py is added last yet shows first, so the menu is not
		// in the order of adding.
		for (int i = 1; i <= 10; i++) {
			Activator.getDefault().addScript(dir + "/script" + i + ".py");
		}
		String first = script("a.py", "");
		Activator.getDefault().addScript(first);
		Menu menu = new Menu(new Shell());
		new ScriptsMenu().fill(menu, 0);
		MenuItem[] items = menu.getItems();
		// One item per script: script1 to script10 plus a.
		assertEquals(11, items.length);
		assertEquals("a", items[0].getText());
		// Item 9 is bound to script9 and item 10 to no command, so command ids stop after ten
		// items.
		assertEquals(ID + "script9", ((ActionContributionItem) items[9].getData()).getAction().getActionDefinitionId());
		assertNull(((ActionContributionItem) items[10].getData()).getAction().getActionDefinitionId());
		// Selecting the item schedules one user job, whose finished status message ends with the
		// script's path.
		assertTrue(finish(scheduled(() -> select(items[0])).get(0)).getMessage().endsWith(first));
	}

	@Test
	void scriptCommandRunsTheScriptAtItsIndexAndNothingPastTheEnd() throws Throwable {
		// The script writes a file named after sys.argv[0], which shows both that it ran and that
		// argv[0] is its own path.
		String second = script("b.py", "import sys\nopen(sys.argv[0] + '.out', 'w').close()");
		ScriptInterfaceScripting.addScriptMenuItems(new String[] { script("a.py", ""), second });
		// script1 is index 1, the second script in sorted order, b.py.
		IStatus status = finish(scheduled(() -> Host.execute(ID + "script1", new Event())).get(0));
		assertEquals("Done with " + second, status.getMessage());
		assertTrue(status.isOK() && new File(second + ".out").exists());
		// Index 2 lies past the end of the two-script list, so no job is scheduled.
		assertEquals(List.of(), scheduled(() -> Host.execute(ID + "script2", new Event())));
	}

	@Test
	void scriptThatRaisesEndsWithAnErrorCarryingThePythonException() throws Throwable {
		String path = script("raises.py", "raise ValueError('broken')");
		IStatus status = finish(scheduled(() -> RunScriptCommand.runScript(path)).get(0));
		assertEquals(IStatus.ERROR, status.getSeverity());
		assertEquals("Error while running " + path, status.getMessage());
		// The error status keeps the PyException that Jython raised.
		assertInstanceOf(PyException.class, status.getException());
	}

	@Test
	void cancellingStopsALoopingScript() throws Throwable {
		// The script creates this marker before it loops, so the cancel comes only once the script
		// is surely running.
		File started = dir.resolve("started").toFile();
		String path = script("loop.py", "open('" + started + "', 'w').close()\nwhile True: pass");
		Job job = scheduled(() -> RunScriptCommand.runScript(path)).get(0);
		while (!started.exists()) {
			Thread.sleep(50);
		}
		job.cancel();
		finish(job);
		// Gives the stopped run time to end; the assertion then expects no live thread named by
		// the script's path.
		Thread.sleep(500);
		assertFalse(Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getName().equals(path)));
	}
}
