/*
 * Runs a stored Python script through the Jython interpreter as a user job. execute maps the
 * command id to an index in the script list. runScript schedules a job that starts the script on
 * its own low-priority daemon thread, polls until that thread ends or the monitor is cancelled,
 * and returns the status the thread left in a shared one-element array.
 */
package com.talmetra.cescripting.commands;

import com.talmetra.cemodel.CEModel;
import com.talmetra.cescripting.Activator;
import com.talmetra.cescripting.I18N;
import com.talmetra.ceui.commands.CEAbstractCommand;

import java.io.File;
import java.util.HashMap;

import org.corebounce.threads.JobUtilities;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.swt.widgets.Event;
import org.python.pydev.jython.IPythonInterpreter;
import org.python.pydev.jython.JythonPlugin;

public class RunScriptCommand extends CEAbstractCommand {

	@Override
	protected boolean executeWithNullModel() {
		return true;
	}

	@Override
	public void execute(Event event, CEModel model) {
		// The last character of the command id is the script index. For example, "...script3"
		// gives '3' - '0' = 3, the fourth script. Ids outside the list are ignored.
		int number = getId().charAt(getId().length() - 1) - '0';
		// Both bounds are checked because a non-digit last character can give a negative or large
		// value.
		if (number < Activator.getDefault().getScripts().length && number >= 0) {
			runScript(Activator.getDefault().getScripts()[number]);
		}
	}

	static void runScript(final String scriptPath) {
		JobUtilities.scheduleUser(JobUtilities.Priority.LONG, null, new Job(scriptPath) {
			@Override
			protected IStatus run(IProgressMonitor m) {
				m.beginTask(I18N.RUNNING_scriptPath.value(scriptPath), IProgressMonitor.UNKNOWN);
				// A one-element array lets the anonymous thread replace the status. It starts as
				// OK and becomes an ERROR status if exec returns a throwable or anything is
				// thrown.
				final IStatus[] results = new IStatus[1];
				results[0] = new Status(IStatus.OK, Activator.ID, I18N.DONE_WITH_scriptPath.value(scriptPath));
				Thread t = new Thread(scriptPath) {
					@Override
					public void run() {
						try {
							IPythonInterpreter interpreter = JythonPlugin.newPythonInterpreter(
									new String[] { scriptPath }, 0, JythonPlugin.DEFAULT__NAME__);
							Throwable result = JythonPlugin.exec(new HashMap<String, Object>(), interpreter,
									new File(scriptPath), new File[] { JythonPlugin.getCacheDir() }, new String[0]);
							if (result != null) {
								results[0] = new Status(IStatus.ERROR, Activator.ID,
										I18N.ERROR_WHILE_RUNNING_scriptPath.value(scriptPath), result);
							}
						} catch (Throwable t) {
							results[0] = new Status(IStatus.ERROR, Activator.ID,
									I18N.ERROR_WHILE_RUNNING_scriptPath.value(scriptPath), t);
						}
					}
				};
				t.setDaemon(true);
				t.setPriority(Thread.MIN_PRIORITY);
				t.start();
				// The job's thread loops here. On cancel the script thread is stopped and the
				// current status is returned: OK unless an error was already recorded.
				while (t.isAlive()) {
					if (m.isCanceled()) {
						t.stop();
						break;
					}
				}
				m.done();
				return results[0];
			}
		});
	}
}
