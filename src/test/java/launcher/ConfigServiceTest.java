/*
 * The class starts one program and config service for all tests, and the tests depend on each
 * other. NAME_ASCENDING runs test1 to test7 in that order, so the registration in test2 is what
 * the update, reset, properties and TLS tests work on. start builds a self-signed server keystore
 * with keytool and points the JVM's trust store at it before the program starts. Later tests check
 * the config service's call log in Program.calls.
 */
package launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Date;
import java.util.Properties;
import java.util.concurrent.CompletableFuture;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509KeyManager;
import javax.net.ssl.X509TrustManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.osgi.framework.Bundle;

/** The jobs that go through the config service stand-in, in the order a switch meets them. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ConfigServiceTest {
	/**
	 * This is the store password for the keystore made in start and read again in
	 * test6TlsIdentity.
	 */
	static final char[] PASSWORD = "changeit".toCharArray();

	@BeforeClass
	public static void start() throws Exception {
		// a server identity for the TLS test, trusted through the JDK's default trust
		String keystore = "target/tls-server.p12";
		// The file is removed first because keytool -genkeypair fails when the alias already
		// exists in the store.
		new java.io.File(keystore).delete();
		assertEquals(0, new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "server",
				"-keyalg", "RSA", "-dname", "CN=localhost", "-keystore", keystore, "-storetype", "PKCS12",
				"-storepass", new String(PASSWORD)).inheritIO().start().waitFor());
		// These are set before the program starts, so the JDK's default trust, read when first
		// needed, accepts the certificate that test6's server presents.
		System.setProperty("javax.net.ssl.trustStore", keystore);
		System.setProperty("javax.net.ssl.trustStorePassword", new String(PASSWORD));
		Program.start("stubs/reservations.properties");
	}

	@AfterClass
	public static void stop() throws Exception {
		Program.stop();
	}

	@Test
	public void test1FaultsBeforeRegistration() throws Exception {
		// The REST answer carries the service's fault text: first an unknown reservation, then an
		// update for a switch id the service never registered.
		assertEquals("Unknown reservation nope", Program.request("POST", "/register?reservation=nope"));
		assertEquals("Switch " + Program.switchId() + " is not registered", Program.request("POST", "/update"));
		Properties properties = (Properties) Program.service(Properties.class.getName(), "(name=vcaproperties)");
		// Before any config bundle exists, reading a switch property must throw instead of
		// returning null.
		try {
			properties.getProperty("switchId");
			fail("a switch property before registration");
		} catch (RuntimeException expected) {
		}
	}

	@Test
	public void test2Register() throws Exception {
		assertEquals("success", Program.request("POST", "/register?reservation=lab-1"));
		String switchId = Program.switchId();
		assertNotNull(Program.bundle("com.melvezo.miniswitch." + switchId));
		// After lab-1's bundle entries are applied, mimepull is expected to be active and
		// stax2-api not active.
		assertEquals(Bundle.ACTIVE, Program.bundle("org.jvnet.mimepull").getState());
		assertNotEquals(Bundle.ACTIVE, Program.bundle("stax2-api").getState());
		Object config = Program.service("com.melvezo.config.SwitchConfig", null);
		assertEquals("lab-switch", Program.call(config, "getSwitchAlias"));
		// The lab-1 reservation values must reach SwitchConfig: the alias, port 2201, update time
		// 4:30 and the hidden property list.
		assertEquals(2201, Program.call(config, "getAssignedPort"));
		Date updateTime = (Date) Program.call(config, "getUpdateTime");
		// getHours and getMinutes give local time without zero padding, so 04:30 reads as "4:30".
		assertEquals("4:30", updateTime.getHours() + ":" + updateTime.getMinutes());
		assertEquals(Arrays.asList("admin.password"), Program.call(config, "hiddenProperties"));
		X509KeyManager keyManager = (X509KeyManager) Program.call(Program.service("org.springframework.context.ApplicationContext",
				"(org.springframework.context.service.name=com.melvezo.miniswitch.launcher)"), "getBean", "keyManager");
		// The launcher's key manager must present a certificate whose subject is the registered
		// switch id.
		X509Certificate certificate = keyManager.getCertificateChain(keyManager.chooseClientAlias(new String[] { "RSA" }, null, null))[0];
		assertEquals("CN=" + switchId, certificate.getSubjectX500Principal().getName());
	}

	@Test
	public void test3Update() throws Exception {
		// Each update installs a fresh config bundle, so the same symbolic name must come back
		// with a different bundle id.
		long configBundle = Program.bundle("com.melvezo.miniswitch." + Program.switchId()).getBundleId();
		assertEquals("success", Program.request("POST", "/update"));
		assertNotEquals(configBundle, Program.bundle("com.melvezo.miniswitch." + Program.switchId()).getBundleId());
	}

	@Test
	public void test4Reset() throws Exception {
		assertEquals("success", Program.request("POST", "/reset"));
		assertTrue(Program.calls.contains("getRequestId " + Program.switchId()));
		// Only calls logged after this point are counted below.
		int calls = Program.calls.size();
		assertEquals("success", Program.request("POST", "/update"));
		// the nonce from getRequestId is current: one call, no handshake
		assertEquals(1, Program.calls.subList(calls, Program.calls.size()).stream().filter(line -> line.startsWith("getConfiguration")).count());
	}

	@Test
	public void test5SwitchProperties() throws Exception {
		Properties properties = (Properties) Program.service(Properties.class.getName(), "(name=vcaproperties)");
		assertEquals("lab", properties.getProperty("site"));
		assertEquals(Program.switchId(), properties.getProperty("switchId"));
		assertEquals("lab-switch", properties.getProperty("switchAlias"));
		Object adjust = Program.service("launcher.services.DynamicPropertiesAdjust", null);
		// Overrides both shadow configured keys and add new ones. clearOverride drops both, so
		// "owner", set only by an override, reads as null again.
		Program.call(adjust, "override", "site", "bench");
		Program.call(adjust, "override", "owner", "bench");
		assertEquals("bench", properties.getProperty("site"));
		Program.call(adjust, "clearOverride");
		assertEquals("lab", properties.getProperty("site"));
		assertNull(properties.getProperty("owner"));
		// a switch that the service has given no alias
		Object config = Program.service("com.melvezo.config.SwitchConfig", null);
		// The cast makes null a single argument instead of a null varargs array.
		Program.call(config, "setSwitchAlias", (Object) null);
		assertNull(properties.getProperty("switchAlias"));
		// The alias is put back because later tests still read it.
		Program.call(config, "setSwitchAlias", "lab-switch");
	}

	@Test
	public void test6TlsIdentity() throws Exception {
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream("target/tls-server.p12")) {
			keys.load(in, PASSWORD);
		}
		KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keyManagers.init(keys, PASSWORD);
		SSLContext server = SSLContext.getInstance("TLS");
		// This trust manager accepts any chain, because the test checks only which certificate the
		// client presents.
		server.init(keyManagers.getKeyManagers(), new TrustManager[] { new X509TrustManager() {
			public void checkClientTrusted(X509Certificate[] chain, String authType) {
			}

			public void checkServerTrusted(X509Certificate[] chain, String authType) {
			}

			public X509Certificate[] getAcceptedIssuers() {
				return new X509Certificate[0];
			}
		} }, null);
		// Port 0 picks a free port. The socket is bound to loopback with a backlog of one.
		try (SSLServerSocket listener = (SSLServerSocket) server.getServerSocketFactory().createServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			// Without required client auth the server never asks, and the client would present no
			// certificate.
			listener.setNeedClientAuth(true);
			CompletableFuture<Void> client = CompletableFuture.runAsync(() -> {
				// The client uses the JVM's default context, so the test sees whatever identity
				// the program installed there.
				try (SSLSocket socket = (SSLSocket) SSLContext.getDefault().getSocketFactory().createSocket("127.0.0.1", listener.getLocalPort())) {
					socket.startHandshake();
					// read blocks until the server side closes, which keeps the client connected
					// while the server reads the session.
					socket.getInputStream().read();
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			});
			try (SSLSocket accepted = (SSLSocket) listener.accept()) {
				X509Certificate presented = (X509Certificate) accepted.getSession().getPeerCertificates()[0];
				assertEquals("CN=" + Program.switchId(), presented.getSubjectX500Principal().getName());
			}
			// get rethrows a failure of the client thread, wrapped in ExecutionException.
			client.get();
		}
	}

	@Test
	public void test7AvailableBundleUninstalled() throws Exception {
		assertEquals("success", Program.request("POST", "/register?reservation=lab-2"));
		// Registering under lab-2 must uninstall mimepull, which lab-1's list had installed.
		assertNull(Program.bundle("org.jvnet.mimepull"));
	}
}
