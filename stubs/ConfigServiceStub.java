/*
 * Stand-in for the remote config service (ConfigServicePortType), which is another program that
 * can't be had here. It publishes the project's own service interface on 127.0.0.1 with the JAX-WS
 * RI, keeps its state in memory, takes its reservations from a properties file (see
 * stubs/reservations.properties) and serves each registered switch's config bundle, built on
 * request with a fresh key pair and certificate, at /bundles/<switch id>.jar.
 *
 * Run from the project root after the build:
 *   java -cp "target/classes:target/lib/*" stubs/ConfigServiceStub.java 8090 stubs/reservations.properties
 * Each call is printed on a line of its own.
 */
import com.melvezo.service.miniswitch.BundleInformation;
import com.melvezo.service.miniswitch.ConfigRequest;
import com.melvezo.service.miniswitch.ConfigResponse;
import com.melvezo.service.miniswitch.ConfigServicePortType;
import com.melvezo.service.miniswitch.Exception_Exception;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Serializable;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.HexFormat;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.jws.WebService;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.ws.Endpoint;

@WebService(serviceName = "ConfigService", portName = "ConfigServicePort",
		targetNamespace = "http://melvezo.com/service/miniswitch/",
		endpointInterface = "com.melvezo.service.miniswitch.ConfigServicePortType")
public class ConfigServiceStub implements ConfigServicePortType {

	private static final char[] PASSWORD = "changeit".toCharArray();

	private final DatatypeFactory datatypes;
	private final Properties reservations;
	private final String baseUrl;
	/** switch id to reservation */
	private final Map<String, String> registrations = new ConcurrentHashMap<>();
	/** switch id to the nonce last issued */
	private final Map<String, String> nonces = new ConcurrentHashMap<>();

	ConfigServiceStub(Properties reservations, String baseUrl) throws Exception {
		this.datatypes = DatatypeFactory.newInstance();
		this.reservations = reservations;
		this.baseUrl = baseUrl;
	}

	public static void main(String[] args) throws Exception {
		Properties reservations = new Properties();
		try (Reader in = new FileReader(args[1])) {
			reservations.load(in);
		}
		String baseUrl = "http://127.0.0.1:" + args[0];
		ConfigServiceStub stub = new ConfigServiceStub(reservations, baseUrl);
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
		Endpoint.create(stub).publish(server.createContext("/config"));
		server.createContext("/bundles/", stub::serveBundle);
		server.start();
		System.out.println("config service at " + baseUrl + "/config");
	}

	@Override
	public String getRequestId(String switchid) {
		System.out.println("getRequestId " + switchid);
		return issueNonce(switchid);
	}

	@Override
	public ConfigResponse getConfiguration(ConfigRequest request) throws Exception_Exception {
		String switchId = request.getSwitchId();
		System.out.println("getConfiguration " + switchId + " " + request.getInstallationId());
		if (request.getInstallationId() != null) {
			if (reservation(request.getInstallationId(), "alias") == null)
				throw fault("Unknown reservation " + request.getInstallationId());
			registrations.put(switchId, request.getInstallationId());
		}
		String reservation = registrations.get(switchId);
		if (reservation == null)
			throw fault("Switch " + switchId + " is not registered");
		boolean current = request.getRequestId() != null && request.getRequestId().equals(nonces.get(switchId));
		ConfigResponse response = new ConfigResponse();
		response.setResponseId(issueNonce(switchId));
		if (!current)
			return response;
		response.setConfigId(encode(baseUrl + "/bundles/" + switchId + ".jar", request.getRequestId()));
		response.setSwitchId(switchId);
		response.setSwitchAlias(reservation(reservation, "alias"));
		response.setAssignedPort(Integer.valueOf(reservation(reservation, "port")));
		String updateTime = reservation(reservation, "updateTime");
		if (updateTime != null) {
			String[] hourMinute = updateTime.split(":");
			GregorianCalendar calendar = new GregorianCalendar();
			calendar.set(GregorianCalendar.HOUR_OF_DAY, Integer.parseInt(hourMinute[0]));
			calendar.set(GregorianCalendar.MINUTE, Integer.parseInt(hourMinute[1]));
			response.setUpdateTime(datatypes.newXMLGregorianCalendar(calendar));
		}
		String hidden = reservation(reservation, "hidden");
		if (hidden != null)
			response.getHiddenPropertiesList().addAll(Arrays.asList(hidden.split(",")));
		for (int i = 1; reservation(reservation, "bundle." + i) != null; i++) {
			String[] fields = reservation(reservation, "bundle." + i).split(",");
			BundleInformation bundle = new BundleInformation();
			bundle.setAction(fields[0]);
			bundle.setBundleName(fields[1]);
			bundle.setVersion(fields[2]);
			bundle.setUrl(fields[3]);
			response.getAvailableBundles().add(bundle);
		}
		return response;
	}

	@Override
	public void updateSwitchID(String arg0, String arg1, String arg2) throws Exception_Exception {
		System.out.println("UpdateSwitchID " + arg0 + " " + arg1 + " " + arg2);
		String reservation = registrations.remove(arg0);
		if (reservation == null)
			throw fault("Unknown switch " + arg0);
		registrations.put(arg1, reservation);
	}

	private String reservation(String reservation, String key) {
		return reservations.getProperty(reservation + "." + key);
	}

	private String issueNonce(String switchId) {
		String nonce = UUID.randomUUID().toString();
		nonces.put(switchId, nonce);
		return nonce;
	}

	private static Exception_Exception fault(String message) {
		com.melvezo.service.miniswitch.Exception info = new com.melvezo.service.miniswitch.Exception();
		info.setMessage(message);
		return new Exception_Exception(message, info);
	}

	/** The config id: hex of the URL under AES/ECB/PKCS5Padding, keyed by the SHA-256 of the nonce. */
	private static String encode(String url, String nonce) {
		try {
			byte[] hash = MessageDigest.getInstance("SHA-256").digest(nonce.getBytes(StandardCharsets.UTF_8));
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Arrays.copyOf(hash, 16), "AES"));
			return HexFormat.of().formatHex(cipher.doFinal(url.getBytes(StandardCharsets.UTF_8)));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	private void serveBundle(HttpExchange exchange) throws IOException {
		String switchId = exchange.getRequestURI().getPath().replaceAll("^/bundles/|\\.jar$", "");
		System.out.println("bundle " + switchId);
		String reservation = registrations.get(switchId);
		if (reservation == null) {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		byte[] jar = configBundle(switchId, reservation);
		exchange.sendResponseHeaders(200, jar.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(jar);
		}
	}

	/** The config bundle: a fresh key pair, its certificate for CN=<switch id>, and target.properties. */
	private byte[] configBundle(String switchId, String reservation) throws IOException {
		Manifest manifest = new Manifest();
		Attributes attributes = manifest.getMainAttributes();
		attributes.put(Attributes.Name.MANIFEST_VERSION, "1.0");
		attributes.putValue("Bundle-ManifestVersion", "2");
		attributes.putValue("Bundle-SymbolicName", "com.melvezo.miniswitch." + switchId);
		attributes.putValue("Bundle-Version", "1.0.0");
		Properties target = new Properties();
		String prefix = reservation + ".property.";
		for (String key : reservations.stringPropertyNames())
			if (key.startsWith(prefix))
				target.setProperty(key.substring(prefix.length()), reservations.getProperty(key));
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (JarOutputStream jar = new JarOutputStream(bytes, manifest)) {
			KeyStore keys = keyStore("CN=" + switchId);
			X509Certificate certificate = (X509Certificate) keys.getCertificate("switch");
			entry(jar, "com/melvezo/x509certificate", certificate);
			entry(jar, "com/melvezo/security.class", new KeyPair(certificate.getPublicKey(), (PrivateKey) keys.getKey("switch", PASSWORD)));
			jar.putNextEntry(new JarEntry("com/melvezo/miniswitch/config/target.properties"));
			target.store(jar, null);
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			throw new IOException(e);
		}
		return bytes.toByteArray();
	}

	private static void entry(JarOutputStream jar, String name, Serializable object) throws IOException {
		jar.putNextEntry(new JarEntry(name));
		ObjectOutputStream out = new ObjectOutputStream(jar);
		out.writeObject(object);
		out.flush();
	}

	/** A new RSA key pair and self-signed certificate under alias "switch", made by the JDK's keytool. */
	private static KeyStore keyStore(String dname) throws Exception {
		File file = File.createTempFile("switch", ".p12");
		file.delete();
		try {
			Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
					"-alias", "switch", "-keyalg", "RSA", "-dname", dname, "-keystore", file.getPath(),
					"-storetype", "PKCS12", "-storepass", new String(PASSWORD)).inheritIO().start();
			if (keytool.waitFor() != 0)
				throw new IOException("keytool failed");
			KeyStore keys = KeyStore.getInstance("PKCS12");
			try (InputStream in = new FileInputStream(file)) {
				keys.load(in, PASSWORD);
			}
			return keys;
		} finally {
			file.delete();
		}
	}
}
