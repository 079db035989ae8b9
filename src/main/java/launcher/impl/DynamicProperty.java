/*
 * A Properties object that reloads its contents from a file inside the SwitchConfig service's
 * config bundle on each entrySet, get, getProperty and refresh call. Each reload loads the file,
 * then lays the override map on top, then writes switchId and switchAlias from the given
 * SwitchConfig. A null alias removes switchAlias. clearOverride drops the overridden keys, and the
 * next reload restores the file's values for them.
 */
package launcher.impl;

import com.melvezo.config.SwitchConfig;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import launcher.services.DynamicPropertiesAdjust;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DynamicProperty extends Properties implements DynamicPropertiesAdjust
{
	private static final long serialVersionUID = 1L;
	String uri;
	BundleContext context;
	SwitchConfig switchConfig;
	/**
	 * Entries re-applied after every file load until clearOverride runs.
	 */
	Map<String, String> overrides = new HashMap<String, String>();

	
	public DynamicProperty(BundleContext context, String uri, SwitchConfig switchConfig)
	{
		this.uri = uri;
		this.context = context;
		this.switchConfig = switchConfig;
	}
	
	private void reloadProperties()
	{
		ServiceReference<SwitchConfig> ref = context.getServiceReference(SwitchConfig.class);
		SwitchConfig config = context.getService(ref);
		try
		{
			// load adds to the existing table without clearing it, so a key dropped from the file
			// keeps its old value.
			try (InputStream instream = config.getConfigBundle().getEntry(uri).openStream()) {
				load(instream);
			}
		}
		catch(Exception ex)
		{
			// A missing entry or config bundle also fails here and surfaces as an unchecked
			// exception.
			throw new RuntimeException(ex);
		}
		finally
		{
			context.ungetService(ref);
		}
		
		putAll(overrides);
		setProperty("switchId", switchConfig.getSwitchId());
		if(switchConfig.getSwitchAlias()!=null)
			setProperty("switchAlias", switchConfig.getSwitchAlias());
		else
			remove("switchAlias");
	}

	@Override
	public Set<Map.Entry<Object, Object>> entrySet() {
		reloadProperties();
		return super.entrySet();
	}

	static Logger LOG = LoggerFactory.getLogger(DynamicProperty.class);

	@Override
	public synchronized Object get(Object key) {
		reloadProperties();
		LOG.info("fetching object "+key.toString());
		return super.get(key);
	}

	@Override
	public String getProperty(String key) {
		reloadProperties();
		LOG.info("fetching "+key);
		return super.getProperty(key);
	}

	@Override
	public String getProperty(String key, String defaultValue) {
		reloadProperties();
		LOG.info("fetching "+key);
		return super.getProperty(key, defaultValue);
	}

	@Override
	public synchronized void override(String key, String value) {
		overrides.put(key, value);
	}

	@Override
	public synchronized void clearOverride() {
		// The keys are removed from the table itself because clearing the map alone would leave
		// keys absent from the file in place.
		keySet().removeAll(overrides.keySet());
		overrides.clear();
	}

	@Override
	public void refresh()
	{
		reloadProperties();
	}
}
