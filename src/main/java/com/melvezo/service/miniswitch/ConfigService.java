/*
 * Client-side entry point for the ConfigService web service: it resolves the service description
 * location once at class load, and each constructor hands that location or a caller's own to the
 * JAX-WS Service base. Callers then ask getConfigServicePort for a ConfigServicePortType proxy
 * that sends the SOAP calls.
 */
package com.melvezo.service.miniswitch;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceException;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "ConfigService",
                  targetNamespace = "http://melvezo.com/service/miniswitch/",
                  wsdlLocation = "file:/F:/Development/Attune/osgi-sandbox/launcher/../console-app/wsdl/ConfigService.wsdl")
public class ConfigService
    extends Service
{

    private final static URL CONFIGSERVICE_WSDL_LOCATION;
    private final static WebServiceException CONFIGSERVICE_EXCEPTION;
    private final static QName CONFIGSERVICE_QNAME = new QName( "http://melvezo.com/service/miniswitch/", "ConfigService" );

    static {
        // A bad URL is not thrown here but kept, so the class still loads and only the
        // default-location constructors fail later.
        URL url = null;
        WebServiceException e = null;
        try {
            url = new URL("file:/F:/Development/Attune/osgi-sandbox/launcher/../console-app/wsdl/ConfigService.wsdl");
        } catch (MalformedURLException ex) {
            e = new WebServiceException(ex);
        }
        CONFIGSERVICE_WSDL_LOCATION = url;
        CONFIGSERVICE_EXCEPTION = e;
    }

    /**
     * Uses the built-in description location, so it throws the stored WebServiceException if that
     * URL was malformed.
     */
    public ConfigService() {
        super( __getWsdlLocation(), CONFIGSERVICE_QNAME );
    }

    public ConfigService(WebServiceFeature... features) {
        super( __getWsdlLocation(), CONFIGSERVICE_QNAME, features );
    }

    /**
     * Constructors taking a URL skip the stored location and its error, letting callers point at
     * another description file.
     */
    public ConfigService(URL wsdlLocation) {
        super( wsdlLocation, CONFIGSERVICE_QNAME );
    }

    public ConfigService(URL wsdlLocation,
                         WebServiceFeature... features) {
        super( wsdlLocation, CONFIGSERVICE_QNAME, features );
    }

    public ConfigService(URL wsdlLocation, QName serviceName) {
        super( wsdlLocation, serviceName );
    }

    public ConfigService(URL wsdlLocation, QName serviceName,
                         WebServiceFeature... features) {
        super( wsdlLocation, serviceName, features );
    }

    /**
     * Returns a proxy for the ConfigServicePort port name, typed as ConfigServicePortType.
     */
    @WebEndpoint(name = "ConfigServicePort")
    public ConfigServicePortType getConfigServicePort() {
        return super.getPort(new QName("http://melvezo.com/service/miniswitch/",
                                       "ConfigServicePort"),
                             ConfigServicePortType.class);
    }

    @WebEndpoint(name = "ConfigServicePort")
    public ConfigServicePortType getConfigServicePort(WebServiceFeature... features) {
        return super.getPort(new QName("http://melvezo.com/service/miniswitch/",
                                       "ConfigServicePort"),
                             ConfigServicePortType.class,
                             features);
    }

    /**
     * Gate for the default constructors: rethrows the load-time failure, else returns the parsed
     * URL.
     */
    private static URL __getWsdlLocation() {
        if (CONFIGSERVICE_EXCEPTION != null) {
            throw CONFIGSERVICE_EXCEPTION;
        }
        return CONFIGSERVICE_WSDL_LOCATION;
    }

}
