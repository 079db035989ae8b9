/*
 * JAX-RS endpoints that fetch the SwitchConfig service through the injected bundle context and
 * pass register, reset and update requests to it. Register and update return the exception message
 * instead of "success" when the call throws. The test endpoint only reports whether
 * setBundleContext has run yet.
 */
package launcher.impl;

import com.melvezo.config.SwitchConfig;

import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.QueryParam;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.springframework.osgi.context.BundleContextAware;

public class ControlRest implements BundleContextAware
{
	BundleContext context;
	
	private SwitchConfig getConfig() {
		ServiceReference<SwitchConfig> ref = context.getServiceReference(SwitchConfig.class);
		SwitchConfig config = context.getService(ref);
		// The reference is released before the caller uses the returned service, so every request
		// looks the service up again.
		context.ungetService(ref);
		return config;
	}
	
	@POST
	@Path("/register")
	public String register(@QueryParam("reservation") String reservation) {
		try
		{
			getConfig().registerSwitch(reservation);
		}
		catch(Exception ex)
		{
			return ex.getMessage();
		}
	    return "success";
	}
	
	@POST
	@Path("/reset")
	public String reset() {
		getConfig().reset();
	    return "success";
	}
	
	@POST
	@Path("/update")
	public String update() {
		try
		{
			getConfig().updateConfig();
		}
		catch(Exception ex)
		{
			return ex.getMessage();
		}
		return "success";
	}
	
	@GET
	@Path("/test")
	public String contextIsThere() {
		return context==null?"It is null":"It is alive";
	}

	@Override
	public void setBundleContext(BundleContext context) {
		this.context = context;
	}
}
