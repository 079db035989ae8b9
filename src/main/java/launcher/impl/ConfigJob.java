/*
 * A Quartz job that takes the SwitchConfigImpl stored under "switch.config" in its job data map
 * and has it update its configuration.
 */
package launcher.impl;

import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

public class ConfigJob implements Job {

	@Override
	public void execute(JobExecutionContext context)
			throws JobExecutionException {
		SwitchConfigImpl config = (SwitchConfigImpl )context.getJobDetail().getJobDataMap().get("switch.config");
		config.updateConfig();
	}

}
