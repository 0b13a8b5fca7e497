/*
 * Stand-in for the CAD host application: starts the Eclipse runtime with Atomos, reads plugin.xml into commands,
 * a menu bar and key bindings, opens a scene and shows a window with that menu bar.
 */
package com.talmetra.ceui;

import com.talmetra.ceui.editors.CEModelEditor;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.felix.atomos.Atomos;
import org.eclipse.core.commands.Category;
import org.eclipse.core.commands.Command;
import org.eclipse.core.commands.CommandManager;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.IHandler;
import org.eclipse.core.commands.common.CommandException;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.jobs.IJobChangeEvent;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.core.runtime.jobs.JobChangeAdapter;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.bindings.keys.KeyStroke;
import org.eclipse.jface.bindings.keys.SWTKeySupport;
import org.eclipse.jface.window.ApplicationWindow;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.osgi.framework.Bundle;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.wiring.FrameworkWiring;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class Host extends ApplicationWindow {

	private static final CommandManager COMMANDS = new CommandManager();
	private static final Map<KeyStroke, String> KEYS = new HashMap<>();
	private static final MenuManager MENU_BAR = new MenuManager();
	private static Framework framework;

	private Host() {
		super(null);
		addMenuBar();
	}

	/** Starts the Eclipse runtime on the workspace, the workbench left out and core.resources last; loads plugin.xml. */
	public static void start(File workspace) throws Exception {
		framework = Atomos.newAtomos().newFramework(Map.of("osgi.instance.area", workspace.toURI().toString(),
				"osgi.configuration.area", new File(workspace, ".metadata/configuration").toURI().toString(),
				"eclipse.consoleLog", "true", "atomos.content.start", "false",
				"osgi.compatibility.eagerStart.LazyActivation", "false", "osgi.clean", "true"));
		framework.start();
		framework.adapt(FrameworkWiring.class).resolveBundles(null);
		Bundle resources = null;
		for (Bundle bundle : framework.getBundleContext().getBundles()) {
			if ("org.eclipse.core.resources".equals(bundle.getSymbolicName())) {
				resources = bundle;
			} else if (!"org.eclipse.ui.workbench".equals(bundle.getSymbolicName())
					&& bundle.getHeaders().get(Constants.FRAGMENT_HOST) == null) {
				bundle.start(Bundle.START_TRANSIENT);
			}
		}
		// With the extensions of all bundles registered, jobs wait while the workspace opens, as at a workbench start.
		Job.getJobManager().join(null, null);
		Job.getJobManager().suspend();
		resources.start(Bundle.START_TRANSIENT);
		Job.getJobManager().resume();
		Category category = COMMANDS.getCategory("com.talmetra.cescripting");
		category.define("Scripts", null);
		MenuManager menu = null;
		NodeList elements = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(Host.class.getResourceAsStream("/plugin.xml")).getElementsByTagName("*");
		for (int i = 0; i < elements.getLength(); i++) {
			Element element = (Element) elements.item(i);
			String id = element.getAttribute("commandId");
			switch (element.getTagName()) {
			case "command":
				if (id.isEmpty()) {
					Command command = COMMANDS.getCommand(element.getAttribute("id"));
					command.define(element.getAttribute("name"), null, category);
					command.setHandler((IHandler) newInstance(element.getAttribute("defaultHandler")));
				} else {
					menu.add(new Action(COMMANDS.getCommand(id).getName()) {
						@Override
						public void runWithEvent(Event event) {
							execute(id, event);
						}
					});
				}
				break;
			case "menu":
				MENU_BAR.add(menu = new MenuManager(element.getAttribute("label")));
				break;
			case "separator":
				menu.add(new Separator());
				break;
			case "dynamic":
				menu.add((IContributionItem) newInstance(element.getAttribute("class")));
				break;
			case "key":
				KEYS.put(KeyStroke.getInstance(element.getAttribute("sequence")), id);
			}
		}
	}

	private static Object newInstance(String className) throws Exception {
		return Class.forName(className).getConstructor().newInstance();
	}

	/** Executes the command with the SWT event as its trigger, as a menu item or key binding does. */
	public static void execute(String id, Event trigger) {
		Command command = COMMANDS.getCommand(id);
		try {
			command.executeWithChecks(new ExecutionEvent(command, Map.of(), trigger, null));
		} catch (CommandException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected MenuManager createMenuManager() {
		return MENU_BAR;
	}

	/** Arguments: the workspace folder and, optionally, the name of the project to open as the scene. */
	public static void main(String[] args) throws Exception {
		start(new File(args[0]));
		if (args.length > 1) {
			CEModelEditor.open(args[1]);
		}
		// As the progress view does.
		Job.getJobManager().addJobChangeListener(new JobChangeAdapter() {
			@Override
			public void done(IJobChangeEvent event) {
				if (event.getJob().isUser()) {
					System.out.println(event.getResult().getMessage());
				}
			}
		});
		Display.getDefault().addFilter(SWT.KeyDown, event -> {
			String id = KEYS.get(SWTKeySupport.convertAcceleratorToKeyStroke(
					SWTKeySupport.convertEventToUnmodifiedAccelerator(event)));
			if (id != null) {
				execute(id, event);
			}
		});
		Host host = new Host();
		host.setBlockOnOpen(true);
		host.open();
		ResourcesPlugin.getWorkspace().save(true, null);
		framework.stop();
		framework.waitForStop(0);
	}
}
