/*
 * Bundle activator that builds the SwitchConfigImpl and registers it as a ManagedService under pid
 * miniswitch.launcher and as the SwitchConfig service. It then registers a DynamicProperty over
 * target.properties as a Properties service named vcaproperties and as DynamicPropertiesAdjust,
 * sets up trust, and schedules a daily Quartz ConfigJob. When the config calls back through
 * RestartInterface after an update, the job is deleted and scheduled again so that a changed
 * update time takes effect.
 */
package launcher.impl;

import com.melvezo.config.SwitchConfig;
import com.melvezo.crypto.ssl.MiniswitchTrustManager;

import java.util.Hashtable;
import java.util.Properties;

import launcher.services.DynamicPropertiesAdjust;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.service.cm.ManagedService;
import org.quartz.DailyTimeIntervalScheduleBuilder;
import org.quartz.DailyTimeIntervalTrigger;
import org.quartz.JobBuilder;
import org.quartz.JobDetail;
import org.quartz.JobKey;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.TimeOfDay;
import org.quartz.TriggerBuilder;
import org.quartz.impl.StdSchedulerFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Launcher implements BundleActivator {
	private static Logger LOG = LoggerFactory.getLogger(Launcher.class);

	SwitchConfigImpl switchConfig;
	
	@Override
	public void start(BundleContext context) throws Exception {
		LOG.info("Starting miniswitch launcher");
		// restart is set by a field initializer, so it already exists when start passes it here.
		switchConfig = new SwitchConfigImpl(context, restart);
		Hashtable<String, String> properties = new Hashtable<String, String>();
		properties.put("service.pid", "miniswitch.launcher");
		context.registerService(ManagedService.class, switchConfig, properties);
		context.registerService(SwitchConfig.class, switchConfig, null);
		properties = new Hashtable<String, String>();
		properties.put("name", "vcaproperties");

		DynamicProperty dp = new DynamicProperty(context, "com/melvezo/miniswitch/config/target.properties", switchConfig);
		context.registerService(Properties.class, dp, properties);
		context.registerService(DynamicPropertiesAdjust.class, dp, null);
		MiniswitchTrustManager.initTrust();
		startScheduler();
	}
	
	/**
	 * Called by SwitchConfigImpl at the end of each configuration update.
	 */
	RestartInterface restart = new RestartInterface() {
		
		@Override
		public void configReloaded() {
			stopScheduler();
			startScheduler();
		}
	};

	@Override
	public void stop(BundleContext context) throws Exception {
		stopScheduler();
		scheduler.shutdown();
	}

	// this is the scheduler stuff

	private Scheduler scheduler = null;

	JobKey updateJobKey = new JobKey("updateBundleJob");

	private void startScheduler() {
		try {
			scheduler = StdSchedulerFactory.getDefaultScheduler();
			if(!scheduler.isStarted()) {
				LOG.debug("Starting the scheduler");
				scheduler.start();
			}
			
			JobDetail job = JobBuilder.newJob(ConfigJob.class).withIdentity(updateJobKey).build();
			
			job.getJobDataMap().put("switch.config", this.switchConfig);

			// The stored update time of day is used, with 03:00 as the default when none has been
			// received.
			TimeOfDay tod = null;
			if(switchConfig.getUpdateTime()!=null) {
				tod = new TimeOfDay(switchConfig.getUpdateTime().getHours(), switchConfig.getUpdateTime().getMinutes());
			}
			else {
				tod = new TimeOfDay(3,0);
			}
			
			// Starts at tod each day with a one-minute interval, and endingDailyAfterCount(2) caps
			// each day at two firings.
			DailyTimeIntervalTrigger trigger =
					TriggerBuilder.newTrigger().withSchedule(DailyTimeIntervalScheduleBuilder.
							dailyTimeIntervalSchedule().
							onEveryDay().
							startingDailyAt(tod).
							withIntervalInMinutes(1).
							withRepeatCount(1).
							endingDailyAfterCount(2)
							).build();
			
			// Quartz rejects a second job under updateJobKey, so the callback must delete the old
			// job before this runs again.
			scheduler.scheduleJob(job, trigger);
			scheduler.start();
		} catch (SchedulerException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Only the update job is removed. The default scheduler keeps running and startScheduler
	 * fetches the same one again.
	 */
	private void stopScheduler() {
		try {
			if(scheduler.isStarted())
				scheduler.deleteJob(updateJobKey);
		} catch (SchedulerException e) {
			throw new RuntimeException(e);
		}
	}
	
	public interface RestartInterface {
		void configReloaded();
	}
}
