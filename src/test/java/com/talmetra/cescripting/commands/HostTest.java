/*
 * Base of the command tests: it starts the host once for the whole run, empties the plug-in's
 * script list before each test, writes scripts into a per-test temporary folder and collects the
 * jobs that an action schedules.
 */
package com.talmetra.cescripting.commands;

import com.talmetra.cescripting.Activator;
import com.talmetra.ceui.Host;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.jobs.IJobChangeEvent;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.core.runtime.jobs.JobChangeAdapter;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.function.Executable;
import org.junit.jupiter.api.io.TempDir;

/** Starts the host once on a workspace under target/; each test begins with no scripts. */
abstract class HostTest {

	private static boolean started;

	@TempDir
	Path dir;

	@BeforeAll
	static void startHost() throws Exception {
		if (!started) {
			// A new folder on each run, so no workspace state carries over from an earlier run.
			Host.start(Files.createTempDirectory(Path.of("target"), "workspace").toFile());
			started = true;
		}
	}

	@BeforeEach
	void clearScripts() {
		Activator.getDefault().removeScripts(Activator.getDefault().getScripts());
	}

	String script(String name, String code) throws Exception {
		// Returns the file's path as a string, the form in which scripts are stored and run.
		return Files.writeString(dir.resolve(name), code).toString();
	}

	/** The user jobs that the action schedules. */
	static List<Job> scheduled(Executable action) throws Throwable {
		// Copy-on-write because the job manager calls the listener from its own threads while the
		// test reads the list.
		List<Job> jobs = new CopyOnWriteArrayList<>();
		JobChangeAdapter listener = new JobChangeAdapter() {
			@Override
			public void scheduled(IJobChangeEvent event) {
				// Only user jobs count, which leaves out the platform's system jobs.
				if (event.getJob().isUser()) {
					jobs.add(event.getJob());
				}
			}
		};
		Job.getJobManager().addJobChangeListener(listener);
		action.execute();
		// The listener is removed once the action returns, so only jobs scheduled during the call
		// are collected.
		Job.getJobManager().removeJobChangeListener(listener);
		return jobs;
	}

	static IStatus finish(Job job) throws InterruptedException {
		// Waits up to a minute; a job still running after that gives a null result.
		job.join(60000, null);
		return job.getResult();
	}
}
