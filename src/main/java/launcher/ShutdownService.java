/*
 * Stops the OSGi framework it was given when asked, printing the stack trace if stopping throws.
 */
package launcher;

import org.osgi.framework.BundleException;
import org.osgi.framework.launch.Framework;

public class ShutdownService {
	Framework framework;
	public ShutdownService(Framework framework) {
		this.framework = framework;
	}

	public void doShutdown() {
		try {
			framework.stop();
		} catch (BundleException e) {
			e.printStackTrace();
		}
	}
	
	
}
