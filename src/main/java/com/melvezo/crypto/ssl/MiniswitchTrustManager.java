package com.melvezo.crypto.ssl;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;

public class MiniswitchTrustManager {

	/**
	 * Makes the JVM's default SSLContext present the switch's identity from the shared
	 * MiniswitchKeyManager, with the JDK's default trust.
	 */
	public static void initTrust() throws Exception {
		SSLContext sslContext = SSLContext.getInstance("TLS");
		sslContext.init(new KeyManager[] { MiniswitchKeyManager.getInstance() }, null, null);
		SSLContext.setDefault(sslContext);
		HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
	}
}
