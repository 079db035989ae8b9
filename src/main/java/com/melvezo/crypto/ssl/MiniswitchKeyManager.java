/*
 * Holds one certificate and key pair, which callers set through setInformation on the shared
 * instance. The client methods hand them out only under the current switch id as alias, and only
 * when the requested key types include the private key's algorithm. The server methods always
 * return null. Every method that reads or writes the three fields is synchronized, so a reader
 * sees either all of the old identity or all of the new one.
 */
package com.melvezo.crypto.ssl;

import java.net.Socket;
import java.security.KeyPair;
import java.security.Principal;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.Arrays;

import javax.net.ssl.X509KeyManager;

/**
 * Presents the switch's certificate and private key, under the switch id as alias, as the client
 * identity of the JVM's https connections.
 */
public class MiniswitchKeyManager implements X509KeyManager {

	private static final MiniswitchKeyManager INSTANCE = new MiniswitchKeyManager();

	private X509Certificate certificate;
	private KeyPair keypair;
	private String switchId;

	public static MiniswitchKeyManager getInstance() {
		return INSTANCE;
	}

	public synchronized void setInformation(X509Certificate certificate, KeyPair keypair, String switchId) {
		this.certificate = certificate;
		this.keypair = keypair;
		this.switchId = switchId;
	}

	@Override
	public synchronized String[] getClientAliases(String keyType, Principal[] issuers) {
		// This reuses chooseClientAlias with the single key type, so both methods agree. With no
		// socket it has nothing else to use.
		String alias = chooseClientAlias(new String[] { keyType }, issuers, null);
		return alias == null ? null : new String[] { alias };
	}

	@Override
	public synchronized String chooseClientAlias(String[] keyType, Principal[] issuers, Socket socket) {
		// Nothing is offered before setInformation, or when the requested types lack the key's
		// algorithm. For example, ["EC"] against an RSA key gives null.
		if (certificate == null || keypair == null || !Arrays.asList(keyType).contains(keypair.getPrivate().getAlgorithm()))
			return null;
		return switchId;
	}

	@Override
	public String[] getServerAliases(String keyType, Principal[] issuers) {
		return null;
	}

	@Override
	public String chooseServerAlias(String keyType, Principal[] issuers, Socket socket) {
		return null;
	}

	@Override
	public synchronized X509Certificate[] getCertificateChain(String alias) {
		// The alias must equal the current switch id. An alias handed out before setInformation
		// changed the id therefore gets null.
		return alias != null && alias.equals(switchId) && certificate != null ? new X509Certificate[] { certificate } : null;
	}

	@Override
	public synchronized PrivateKey getPrivateKey(String alias) {
		return alias != null && alias.equals(switchId) && keypair != null ? keypair.getPrivate() : null;
	}
}
