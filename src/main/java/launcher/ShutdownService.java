package launcher;

import org.osgi.framework.BundleException;
import org.osgi.framework.launch.Framework;

public class ShutdownService {
	Framework frameWork;
	public ShutdownService(Framework frameWork) {
		this.frameWork = frameWork;
	}

	public void doShutdown() {
		try {
			frameWork.stop();
		} catch (BundleException e) {
			e.printStackTrace();
		}
	}
	
	
}
