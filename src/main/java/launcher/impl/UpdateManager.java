/*
 * Only stores the Framework passed to its constructor.
 */
package launcher.impl;

import org.osgi.framework.launch.Framework;

public class UpdateManager {
	Framework framework;
	
	public UpdateManager(Framework framework) {
		this.framework = framework;
	}
}
