/*
 * Keeps this switch's identity and provisioning state in step with a remote configuration service.
 * When Config Admin delivers settings, updated stores the endpoint and ports, and initConfig
 * restores the saved parameters, derives the switch ID from MAC addresses and finds the bundle
 * named after it. doUpdate, reached from updateConfig and registerSwitch, requests a configuration
 * and swaps in the returned config bundle, loading the client certificate and key pair from it. It
 * then applies bundle actions and calls the restart callback. Parameter changes are saved by
 * serializing the whole parameter object to the vca.config data file.
 */
package launcher.impl;

import com.melvezo.config.SwitchConfig;
import com.melvezo.crypto.encode.ConfigidEncoder;
import com.melvezo.crypto.ssl.MiniswitchKeyManager;
import com.melvezo.service.miniswitch.BundleInformation;
import com.melvezo.service.miniswitch.ConfigResponse;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.NetworkInterface;
import java.net.URL;
import java.security.KeyPair;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.List;

import launcher.impl.ws.client.ServiceAccess;

import org.apache.commons.codec.binary.Hex;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.BundleException;
import org.osgi.framework.Constants;
import org.osgi.framework.InvalidSyntaxException;
import org.osgi.framework.ServiceReference;
import org.osgi.framework.wiring.FrameworkWiring;
import org.osgi.service.cm.ConfigurationException;
import org.osgi.service.cm.ManagedService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.ApplicationContext;

public class SwitchConfigImpl implements ManagedService, SwitchConfig {
	Calendar lastUpdate;
	BundleContext context;
	/**
	 * The service endpoint from Config Admin, used for configuration requests, ID changes and
	 * resets.
	 */
	String configUrl;
	private String sshdServerAddress;
	private Integer sshdServerPort;
	private Integer localHttpPort;
	
	/**
	 * Everything that must survive restarts, written and read as one serialized object. Changing
	 * its fields affects whether earlier files can still be read.
	 */
	private static class ConfigParameters implements Serializable {
		private static final long serialVersionUID = 1L;
		/**
		 * The last response ID from the service. It is sent with each configuration request and
		 * used as the key when a config ID is decoded.
		 */
		private String nonce;
		private String switchId;
		private Integer assignedPort;
		private String switchAlias;
		private X509Certificate certificate;
		private KeyPair keypair;
		private Date updateTime;
		private List<String> hiddenPropertiesList = new ArrayList<String>();
		
		public String getNonce() {
			return nonce;
		}
		
		public void setNonce(String nonce) {
			this.nonce = nonce;
		}
		
		public String getSwitchId() {
			return switchId;
		}
		
		public void setSwitchId(String switchId) {
			this.switchId = switchId;
		}
		
		public Integer getAssignedPort() {
			return assignedPort;
		}
		
		public void setAssignedPort(Integer assignedPort) {
			this.assignedPort = assignedPort;
		}
		
		public String getSwitchAlias() {
			return switchAlias;
		}
		
		public void setSwitchAlias(String switchAlias) {
			this.switchAlias = switchAlias;
		}
		
		public X509Certificate getCertificate() {
			return certificate;
		}
		
		public void setCertificate(X509Certificate certificate) {
			this.certificate = certificate;
		}
		
		public KeyPair getKeypair() {
			return keypair;
		}
		
		public void setKeypair(KeyPair keypair) {
			this.keypair = keypair;
		}
		
		public Date getUpdateTime() {
			return updateTime;
		}
		
		public void setUpdateTime(Date updateTime) {
			this.updateTime = updateTime;
		}

		public List<String> getHiddenPropertiesList() {
			return hiddenPropertiesList;
		}
		
	}
	/**
	 * readConfig replaces this object completely when a saved file is read.
	 */
	ConfigParameters config = new ConfigParameters();
	/**
	 * The installed bundle whose symbolic name ends in the switch ID. DynamicProperty reads its
	 * properties from this bundle.
	 */
	Bundle configBundle;

	
	static Logger LOG = LoggerFactory.getLogger(SwitchConfigImpl.class);

	Launcher.RestartInterface restart;

	public SwitchConfigImpl(BundleContext context, Launcher.RestartInterface restart)
	{
		this.context = context;
		this.restart = restart;
	}

	private void initConfig()
	{
		File dataFile = context.getDataFile("vca.config");
		if(dataFile.exists())
			readConfig();
		String currentId[] = calcSwitchId();
		if(currentId.length == 0 )
			throw new RuntimeException("Could not calculate a unique switch ID");
		// When a saved ID matches no current interface, the service is told the old and new IDs
		// first. The new ID is stored only after that call succeeds, so a failure leaves the old
		// ID on disk.
		if(config.getSwitchId()!=null)
		{
			boolean found = false;
			for (String id : currentId) {
				if(id.equals(config.getSwitchId())) {
					found = true;
					break;
				}
			}
			if(!found) {
				try {
					updateSwitchId(config.getSwitchId(), currentId[0], config.getSwitchAlias());
					config.setSwitchId(currentId[0]);
					writeConfig();
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		}
		else {
			// On first run the first candidate becomes the ID, and the nonce is cleared so the
			// first request goes without one.
			config.setSwitchId(currentId[0]);
			config.nonce = null;
			writeConfig();
		}

		// configBundle stays null when no bundle carries the switch-ID name.
		for(Bundle bc : context.getBundles())
			if(bc.getSymbolicName().equals("com.melvezo.miniswitch."+config.getSwitchId()))
			{
				configBundle = bc;
				break;
			}
	}
	
	private void readConfig()
	{
		File dataFile = context.getDataFile("vca.config");

		try (ObjectInputStream ins = new ObjectInputStream( new FileInputStream(dataFile))) {
			config = (ConfigParameters)ins.readObject();
		}
		catch(Exception ex)
		{
			// an unreadable stored config is ignored; the current one is kept
		}
	}
	
	private void writeConfig()
	{
		File dataFile = context.getDataFile("vca.config");
		try (ObjectOutputStream outs = new ObjectOutputStream(new FileOutputStream(dataFile))) {
			outs.writeObject(config);
		}
		catch(Exception ex)
		{
			throw new RuntimeException(ex);
		}
	}

	private void doUpdate(String installationId)
	{
		updateSecurity();
		ServiceAccess access = new ServiceAccess();
		// At most two requests are made. If the first returns no config ID, its response ID
		// becomes the nonce for the second.
		int retry = 2;
		ConfigResponse response = null;
		while(retry-->0)
		{
			response = access.getConfiguration(config.getSwitchId(), config.getNonce(), installationId, configUrl);
			if(response.getConfigId()!=null)
			{
				break;
			}
			config.setNonce(response.getResponseId());
		}
		try {
			// A null or empty config ID skips only the bundle swap. The alias, nonce, port, update
			// time, hidden list and bundle actions below are still applied.
			if(response.getConfigId()!=null&&response.getConfigId().length()>0)
			{
				// The old config bundle is stopped and uninstalled first. A failure is logged and
				// installation still goes ahead.
				for(Bundle bc : context.getBundles())
					if(bc.getSymbolicName().equals("com.melvezo.miniswitch."+config.getSwitchId()))
					{
						LOG.info("Uninstalling existing config");
						try {
							bc.stop();
							bc.uninstall();
						} catch (BundleException e) {
							LOG.error("Bundle uninstall error", e);
						}
						break;
					}
				ConfigidEncoder encoder = new ConfigidEncoder();
				// Decoded with the nonce that was sent in the successful request, before
				// setRequestId replaces it with this response's ID.
				String configUrl = encoder.decodeConfig(response.getConfigId(), config.getNonce());

				setRequestId( response.getResponseId());
				try {
					configBundle = context.installBundle(configUrl);
					if(configBundle!=null)
					{				
						processUpdate(configBundle);
					}
				} catch (BundleException e) {
					LOG.error("install bundle",e);
				}
			}
			config.setSwitchAlias(response.getSwitchAlias());
			config.setNonce(response.getResponseId());
			config.setAssignedPort(response.getAssignedPort());
			if(response.getUpdateTime()!=null)
				config.setUpdateTime(response.getUpdateTime().toGregorianCalendar().getTime());
			if(response.getHiddenPropertiesList()!=null)
			{
				config.getHiddenPropertiesList().clear();
				config.getHiddenPropertiesList().addAll(response.getHiddenPropertiesList());
			}
			processBundleActions(response.getAvailableBundles());
			// This runs even when no new config bundle arrived, so the launcher reschedules with
			// any new update time.
			restart.configReloaded();
			
		}
		finally {
			// Whatever was changed above is saved even when a later step throws.
			writeConfig();
		}
	}
	
	@Override
	public void updateConfig()
	{
		doUpdate(null);
	}
	
	/**
	 * Matches both the symbolic name and the exact version string, and returns null when no bundle
	 * matches.
	 */
	private Bundle getBundle(String name, String version)
	{
		for(Bundle b : context.getBundles())
		{
			if(b.getSymbolicName().equals(name)&&b.getVersion().toString().equals(version))
				return b;
		}
		return null;
	}
	
	/**
	 * Any listed bundle already present at that name and version is stopped first. "Available"
	 * means uninstall it if present. Any other action updates the bundle from its URL or installs
	 * it, and "Active" also queues it for starting after the framework refresh.
	 */
	private void processBundleActions(List<BundleInformation> availableBundles)
	{
		ArrayList<Bundle> localBundles = new ArrayList<Bundle>();
		if(availableBundles==null) return;
		try {
			for(BundleInformation bi : availableBundles)
			{
				Bundle localBundle = getBundle(bi.getBundleName(), bi.getVersion());
				if(localBundle != null)
					localBundle.stop();
				if(bi.getAction().equals("Available"))
				{
					if(localBundle != null) {
						localBundle.uninstall();
					}
					continue;
				}
				if(localBundle != null)
				{
					URL url = new URL(bi.getUrl());
					localBundle.update(url.openStream());
				}
				else {
					localBundle = context.installBundle(bi.getUrl());
				}
				if(bi.getAction().equals("Active"))
				{
					localBundles.add(localBundle);
				}			
			}
			Bundle systemBundle = context.getBundle(Constants.SYSTEM_BUNDLE_ID);
			FrameworkWiring fw = systemBundle.adapt(FrameworkWiring.class);
			// Passing null lets the framework choose the bundles that are pending. Refreshing is
			// asynchronous, so the pause gives it time before the starts.
			fw.refreshBundles(null);
			try {
				Thread.sleep(5000);
			} catch (InterruptedException e) { }
			for(Bundle bundle : localBundles) {
				// A failing start waits 5 s and tries again, and a failure on the third pass is
				// rethrown.
				int retry = 3;
				while(retry-->0) {
					try
					{
						bundle.start();
					}
					catch( BundleException be) {
						if(retry == 0)
							throw be;
						try {
							Thread.sleep(5000);
						} catch (InterruptedException e1) {
						}
					}
				}
			}
		} catch (BundleException be)
		{
			throw new RuntimeException(be);
		}
		catch( IOException be)
		{
			throw new RuntimeException(be);
		}
	}
	
	/**
	 * One candidate per interface that is up, physical, not loopback and has a hardware address.
	 * Each byte is replaced by the running XOR of 0xff with the bytes so far, then the result is
	 * hex-encoded. For example, 01:02 gives fe (ff^01) and then fc (fe^02), so "fefc".
	 */
	private static String[] calcSwitchId()
	{
		ArrayList<String> candidateList = new ArrayList<String>();
		try {
			for (Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces(); interfaces.hasMoreElements();) 
			{
				NetworkInterface localInterface = interfaces.nextElement();
				byte [] macaddr = localInterface.getHardwareAddress();
				
				if(macaddr!=null&&localInterface.isUp()&&!localInterface.isVirtual()&&!localInterface.isLoopback())
				{
					byte seed = (byte)0xff;
					for(int i=0; i < macaddr.length; i++)
					{
						seed ^= macaddr[i];
						macaddr[i]=seed;
					}
					candidateList.add( Hex.encodeHexString(macaddr));
				}
			}
			if(candidateList.size() == 0)
				throw new RuntimeException("At least one network card with a unique mac address is required");
			String [] result = new String[candidateList.size()];
			for(int i=0;i < candidateList.size(); i++)
				result[i] = candidateList.get(i);
			return result;
		}
		catch( Exception e)
		{
			throw new RuntimeException(e);
		}		
	}
	
	private void updateSwitchId(String oldId, String newId, String alias) throws Exception
	{
		ServiceAccess access = new ServiceAccess();
		access.updateSwitchId(configUrl, oldId, newId, alias);
	}

	@Override
	public void updated(Dictionary properties) throws ConfigurationException {
		// Config Admin passes null when the pid has no configuration, and nothing changes then.
		if(properties == null)
			return;
		// configUrl has to be set before initConfig, which may send an ID change to it. A missing
		// port value makes parseInt throw before initConfig runs.
		configUrl = (String) properties.get("miniswitch.config.url");
		sshdServerAddress = (String)properties.get("miniswitch.config.sshdServer");
		sshdServerPort = Integer.parseInt((String)properties.get("miniswitch.config.sshdPort"));
		localHttpPort = Integer.parseInt((String)properties.get("miniswitch.config.httpPort"));
		initConfig();
	}

	/**
	 * Reads the client certificate and key pair as serialized objects from two entries of the new
	 * config bundle, then passes them to the key manager.
	 */
	private void processUpdate(Bundle config) {
		try (ObjectInputStream objIn = new ObjectInputStream(config.getEntry("com/melvezo/x509certificate").openConnection().getInputStream()) ) {
			this.config.setCertificate((X509Certificate)objIn.readObject());
		} catch (IOException | ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
		try (ObjectInputStream objIn = new ObjectInputStream(config.getEntry("com/melvezo/security.class").openConnection().getInputStream()) ) {
			this.config.setKeypair((KeyPair)objIn.readObject());
		} catch (IOException | ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
		LOG.info("Got new client certificate "+this.config.getCertificate().getIssuerX500Principal().getName());

		updateSecurity();
	}

	public void setRequestId(String requestId) {
		config.setNonce(requestId);
		writeConfig();
	}
	
	public String getNonce()
	{
		return config.getNonce();
	}

	@Override
	public String getSwitchId() {
		return config.getSwitchId();
	}

	public X509Certificate getCertificate() {
		return config.getCertificate();
	}

	public KeyPair getKeypair() {
		return config.getKeypair();
	}

	/**
	 * Gives the certificate, key pair and switch ID to the keyManager bean of the launcher's
	 * Spring context. With several matching contexts the last one iterated wins, and with none
	 * nothing is set.
	 */
	private void updateSecurity() {
		try {
			Collection<ServiceReference<ApplicationContext>> refs = context.getServiceReferences(ApplicationContext.class,"(org.springframework.context.service.name=com.melvezo.miniswitch.launcher)");
			ServiceReference<ApplicationContext> bestRef = null;
		    for (ServiceReference<ApplicationContext> ref : refs)
		    {
		    	bestRef = ref;
		    }
		    if(bestRef!=null)
		    {
				LOG.info("Setting trust Manager certificate");
		    	ApplicationContext appCtx = context.getService(bestRef);
		    	try {
					MiniswitchKeyManager keyManager = (MiniswitchKeyManager)appCtx.getBean("keyManager");
					keyManager.setInformation(config.getCertificate(), config.getKeypair(), config.getSwitchId());
		    	} finally
		    	{
		    		context.ungetService(bestRef);
		    	}
		    }
		} catch (InvalidSyntaxException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public void reset() {
		// Fetches a fresh request ID from the service, then stores and saves it as the nonce.
		ServiceAccess sa = new ServiceAccess();
		setRequestId(sa.getRequestId(config.getSwitchId(), configUrl));
	}

	public String getConfigURL() {
		return configUrl;
	}

	@Override
	public Bundle getConfigBundle() {
		return configBundle;
	}

	@Override
	public void registerSwitch(String installationId)
	{
		doUpdate(installationId);
	}

	@Override
	public String getSwitchAlias()
	{
		return this.config.getSwitchAlias();
	}

	public void setSwitchAlias(String switchAlias)
	{
		this.config.setSwitchAlias(switchAlias);
	}

	public Integer getAssignedPort() {
		return config.getAssignedPort();
	}

	public String getSshdServerAddress() {
		return sshdServerAddress;
	}

	public Integer getSshdServerPort() {
		return sshdServerPort;
	}

	public Integer getLocalHttpPort() {
		return localHttpPort;
	}

	public Date getUpdateTime()
	{
		return config.getUpdateTime();
	}

	public List<String> hiddenProperties()
	{
		return this.config.getHiddenPropertiesList();
	}

}
