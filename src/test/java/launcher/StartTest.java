/*
 * Starts the program with no config service and checks that every bundle is active, that the REST
 * test answer and the published services are there, and that the switch id was generated. It then
 * checks that shutdown leaves the framework RESOLVED.
 */
package launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.Properties;

import javax.net.ssl.X509KeyManager;

import org.junit.Test;
import org.osgi.framework.Bundle;

public class StartTest {

	@Test
	public void startsServesAndShutsDown() throws Exception {
		// A null reservations file means no config service process is started.
		Program.start(null);
		try {
			for (Bundle bundle : Program.context.getBundles())
				assertEquals(bundle.getSymbolicName(), Bundle.ACTIVE, bundle.getState());
			assertEquals("It is alive", Program.request("GET", "/test"));
			assertNotNull(Program.service("org.osgi.service.cm.ManagedService", "(service.pid=miniswitch.launcher)"));
			// what Config Admin hands over while it holds no configuration for the pid
			Program.call(Program.service("org.osgi.service.cm.ManagedService", "(service.pid=miniswitch.launcher)"), "updated", (Object) null);
			assertTrue(Program.service(Properties.class.getName(), "(name=vcaproperties)") instanceof Properties);
			assertNotNull(Program.service("launcher.services.DynamicPropertiesAdjust", null));
			Object spring = Program.service("org.springframework.context.ApplicationContext",
					"(org.springframework.context.service.name=com.melvezo.miniswitch.launcher)");
			assertTrue(Program.call(spring, "getBean", "keyManager") instanceof X509KeyManager);
			// Before registration the switch id must be twelve lowercase hex digits.
			assertTrue(Program.switchId().matches("[0-9a-f]{12}"));
			// The launcher bundle must have written vca.config to its data area by now.
			assertTrue(Program.bundle("com.melvezo.miniswitch.launcher").getBundleContext().getDataFile("vca.config").exists());
		} finally {
			Program.stop();
		}
		// A stopped OSGi framework returns to RESOLVED.
		assertEquals(Bundle.RESOLVED, Program.framework.getState());
	}
}
