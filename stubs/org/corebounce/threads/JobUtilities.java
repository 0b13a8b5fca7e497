/* Stand-in for the host framework's job helpers. */
package org.corebounce.threads;

import org.eclipse.core.runtime.jobs.ISchedulingRule;
import org.eclipse.core.runtime.jobs.Job;

public class JobUtilities {

	public enum Priority {
		LONG(Job.LONG);

		final int value;

		Priority(int value) {
			this.value = value;
		}
	}

	public static void scheduleUser(Priority priority, ISchedulingRule rule, Job job) {
		job.setUser(true);
		job.setPriority(priority.value);
		job.setRule(rule);
		job.schedule();
	}
}
