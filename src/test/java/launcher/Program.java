package launcher;

import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.CopyOnWriteArrayList;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.launch.Framework;

/** The program started as README starts it, through Main, with the config service stand-in. */
class Program {
	static Framework framework;
	static BundleContext context;
	static Process stub;
	/** the stand-in's output: a line for each call */
	static final List<String> calls = new CopyOnWriteArrayList<String>();

	static void start(String reservations) throws Exception {
		delete(new File("target/felix-cache"));
		if (reservations != null) {
			stub = new ProcessBuilder("java", "-cp", "target/classes" + File.pathSeparator + "target/lib/*",
					"stubs/ConfigServiceStub.java", "8090", reservations).redirectErrorStream(true).start();
			new Thread(() -> {
				try (BufferedReader lines = new BufferedReader(new InputStreamReader(stub.getInputStream()))) {
					for (String line; (line = lines.readLine()) != null;)
						calls.add(line);
				} catch (IOException e) {
				}
			}).start();
			waitFor(() -> calls.stream().anyMatch(line -> line.startsWith("config service at")));
		}
		framework = Main.start();
		context = framework.getBundleContext();
		// the REST interface is up and the configuration file has reached the program
		waitFor(() -> "It is alive".equals(request("GET", "/test")) && switchId() != null);
	}

	static void stop() throws Exception {
		if (framework.getState() == Bundle.ACTIVE)
			context.getService(context.getServiceReference(ShutdownService.class)).doShutdown();
		framework.waitForStop(60000);
		if (stub != null)
			stub.destroyForcibly().waitFor();
		delete(new File("target/felix-cache"));
	}

	/** The answer of the REST control interface, or null when it can't be reached. */
	static String request(String method, String path) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:8181" + path).openConnection();
			connection.setRequestMethod(method);
			try (InputStream in = connection.getInputStream(); Scanner all = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
				return all.hasNext() ? all.next() : "";
			}
		} catch (IOException e) {
			return null;
		}
	}

	/** The service registered under that class name (and filter), as the program's bundles see it. */
	static Object service(String className, String filter) throws Exception {
		return context.getService(context.getServiceReferences(className, filter)[0]);
	}

	/** Calls a method of an object whose class comes from a bundle. */
	static Object call(Object target, String method, Object... args) throws Exception {
		for (Method m : target.getClass().getMethods())
			if (m.getName().equals(method) && m.getParameterTypes().length == args.length)
				try {
					return m.invoke(target, args);
				} catch (IllegalArgumentException overload) {
				}
		throw new NoSuchMethodException(method);
	}

	static Bundle bundle(String symbolicName) {
		for (Bundle bundle : context.getBundles())
			if (bundle.getSymbolicName().equals(symbolicName))
				return bundle;
		return null;
	}

	static String switchId() throws Exception {
		return (String) call(service("com.melvezo.config.SwitchConfig", null), "getSwitchId");
	}

	interface Condition {
		boolean holds() throws Exception;
	}

	static void waitFor(Condition condition) throws Exception {
		for (int i = 0; i < 240 && !condition.holds(); i++)
			Thread.sleep(500);
		assertTrue(condition.holds());
	}

	private static void delete(File file) {
		File[] children = file.listFiles();
		if (children != null)
			for (File child : children)
				delete(child);
		file.delete();
	}
}
