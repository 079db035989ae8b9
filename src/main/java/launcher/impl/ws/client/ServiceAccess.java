package launcher.impl.ws.client;

import com.melvezo.service.miniswitch.ConfigRequest;
import com.melvezo.service.miniswitch.ConfigResponse;
import com.melvezo.service.miniswitch.ConfigService;
import com.melvezo.service.miniswitch.ConfigServicePortType;

import java.net.URL;

import javax.xml.ws.Service;

public class ServiceAccess {

	private interface Call<T> {
		T call(ConfigServicePortType port) throws Exception;
	}

	/**
	 * Calls the config service at configUrl. JAX-WS finds its provider through the thread's context
	 * class loader, so the call runs with the loader of the JAX-WS API. A fault is rethrown with the
	 * service's fault message.
	 */
	private <T> T call(String configUrl, Call<T> call) {
		Thread thread = Thread.currentThread();
		ClassLoader loader = thread.getContextClassLoader();
		thread.setContextClassLoader(Service.class.getClassLoader());
		try {
			return call.call(new ConfigService(new URL(configUrl + "?wsdl")).getConfigServicePort());
		} catch (Exception e) {
			throw new RuntimeException(e.getMessage(), e);
		} finally {
			thread.setContextClassLoader(loader);
		}
	}

	public ConfigResponse getConfiguration(String switchId, String nonce, String installationId, String configUrl) {
		ConfigRequest request = new ConfigRequest();
		request.setSwitchId(switchId);
		request.setRequestId(nonce);
		request.setInstallationId(installationId);
		return call(configUrl, port -> port.getConfiguration(request));
	}

	public String getRequestId(String switchId, String configUrl) {
		return call(configUrl, port -> port.getRequestId(switchId));
	}

	public void updateSwitchId(String configUrl, String oldId, String newId, String alias) {
		call(configUrl, port -> {
			port.updateSwitchID(oldId, newId, alias);
			return null;
		});
	}
}
