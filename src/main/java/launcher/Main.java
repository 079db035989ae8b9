/*
 * Starts the framework that ServiceLoader finds and registers ShutdownService on it. It then
 * installs every jar of target/bundles and the launcher jar, and only after all are installed
 * starts those that are not fragments. main blocks until something stops the framework, whether
 * ShutdownService or a bundle.
 */
package launcher;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;

/**
 * Embeds the OSGi framework: starts it with the bundles of target/bundles and the launcher bundle,
 * offers ShutdownService, and ends the program once the framework has stopped.
 */
public class Main {

	public static void main(String[] args) throws Exception {
		// A timeout of 0 waits with no time limit.
		start().waitForStop(0);
		// the HTTP server leaves threads behind
		System.exit(0);
	}

	public static Framework start() throws Exception {
		Map<String, String> properties = new HashMap<String, String>();
		// The cache and the File Install directory are relative paths, so they depend on the
		// working directory.
		properties.put(Constants.FRAMEWORK_STORAGE, "target/felix-cache");
		properties.put("felix.fileinstall.dir", "conf");
		properties.put("felix.fileinstall.enableConfigSave", "false");
		// The system bundle exports these packages from the class path at the versions given, so
		// bundles importing those versions wire to the application's copies.
		properties.put(Constants.FRAMEWORK_SYSTEMPACKAGES_EXTRA, "launcher,"
				+ "javax.xml.ws;javax.xml.ws.handler;javax.xml.ws.handler.soap;javax.xml.ws.http;javax.xml.ws.soap;"
				+ "javax.xml.ws.spi;javax.xml.ws.spi.http;javax.xml.ws.wsaddressing;version=2.3.3,"
				+ "javax.xml.bind;javax.xml.bind.annotation;javax.xml.bind.annotation.adapters;javax.xml.bind.attachment;"
				+ "javax.xml.bind.helpers;javax.xml.bind.util;version=2.3.3,"
				+ "javax.jws;javax.jws.soap;version=2.1.0,javax.xml.soap;version=1.4.2,javax.activation;version=1.2.2,"
				+ "javax.annotation;javax.annotation.security;version=1.3.5");
		// This takes the first FrameworkFactory on the class path. With none there, next() throws
		// NoSuchElementException.
		Framework framework = ServiceLoader.load(FrameworkFactory.class).iterator().next().newFramework(properties);
		framework.start();
		BundleContext context = framework.getBundleContext();
		// The service is registered before any bundle starts, so it is there when bundles
		// activate.
		context.registerService(ShutdownService.class, new ShutdownService(framework), null);
		List<Bundle> bundles = new ArrayList<Bundle>();
		// listFiles returns null when target/bundles is missing, and the loop then throws
		// NullPointerException.
		for (File jar : new File("target/bundles").listFiles())
			bundles.add(context.installBundle(jar.toURI().toString()));
		bundles.add(context.installBundle(new File("target/miniswitch-launcher.jar").toURI().toString()));
		// Starting only after everything is installed lets each bundle resolve against all the
		// others. Fragments can't be started; they attach to their hosts when those resolve.
		for (Bundle bundle : bundles)
			if (bundle.getHeaders().get(Constants.FRAGMENT_HOST) == null)
				bundle.start();
		return framework;
	}
}
