/*
 * Registry JAXB consults to build this package's beans and to map the service's top-level element
 * names to them. The no-argument create methods return fresh beans, while the one-argument
 * overloads wrap a given bean in a JAXBElement carrying its global element name, so it can be
 * marshalled as a root element. ConfigServicePortType names this class in XmlSeeAlso, which is how
 * the binding learns the types listed here.
 */
package com.melvezo.service.miniswitch;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * The XmlRegistry mark is what makes JAXB scan this class's create methods and XmlElementDecl
 * entries.
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Element names used when wrapping beans for output; each must equal the name in the
     * XmlElementDecl of the method that uses it, which drives unmarshalling.
     */
    private final static QName _ConfigRequest_QNAME = new QName("http://melvezo.com/service/miniswitch/", "configRequest");
    private final static QName _Exception_QNAME = new QName("http://melvezo.com/service/miniswitch/", "Exception");
    private final static QName _UpdateSwitchIDResponse_QNAME = new QName("http://melvezo.com/service/miniswitch/", "UpdateSwitchIDResponse");
    private final static QName _ConfigResponse_QNAME = new QName("http://melvezo.com/service/miniswitch/", "configResponse");
    private final static QName _GetRequestIdResponse_QNAME = new QName("http://melvezo.com/service/miniswitch/", "getRequestIdResponse");
    private final static QName _GetRequestId_QNAME = new QName("http://melvezo.com/service/miniswitch/", "getRequestId");
    private final static QName _GetConfiguration_QNAME = new QName("http://melvezo.com/service/miniswitch/", "getConfiguration");
    private final static QName _UpdateSwitchID_QNAME = new QName("http://melvezo.com/service/miniswitch/", "UpdateSwitchID");
    private final static QName _GetConfigurationResponse_QNAME = new QName("http://melvezo.com/service/miniswitch/", "getConfigurationResponse");

    public ObjectFactory() {
    }

    /**
     * Plain factories return a new, empty bean with every field null; the lists in ConfigResponse
     * are created lazily by its getters.
     */
    public ConfigRequest createConfigRequest() {
        return new ConfigRequest();
    }

    /**
     * Within this package the bare name Exception means the package's own fault bean, not
     * java.lang.Exception, because same-package types shadow java.lang.
     */
    public Exception createException() {
        return new Exception();
    }

    public UpdateSwitchIDResponse createUpdateSwitchIDResponse() {
        return new UpdateSwitchIDResponse();
    }

    public GetRequestIdResponse createGetRequestIdResponse() {
        return new GetRequestIdResponse();
    }

    public ConfigResponse createConfigResponse() {
        return new ConfigResponse();
    }

    public GetRequestId createGetRequestId() {
        return new GetRequestId();
    }

    public GetConfiguration createGetConfiguration() {
        return new GetConfiguration();
    }

    public UpdateSwitchID createUpdateSwitchID() {
        return new UpdateSwitchID();
    }

    public GetConfigurationResponse createGetConfigurationResponse() {
        return new GetConfigurationResponse();
    }

    public BundleInformation createBundleInformation() {
        return new BundleInformation();
    }

    /**
     * DateTime is the only concrete type in the AbstractInstant chain, so it is the one bean of
     * that chain JAXB can build.
     */
    public DateTime createDateTime() {
        return new DateTime();
    }

    /**
     * Wraps value under the configRequest element name; the null scope argument marks it as a
     * global, not a class-local, declaration.
     */
    @XmlElementDecl(namespace = "http://melvezo.com/service/miniswitch/", name = "configRequest")
    public JAXBElement<ConfigRequest> createConfigRequest(ConfigRequest value) {
        return new JAXBElement<ConfigRequest>(_ConfigRequest_QNAME, ConfigRequest.class, null, value);
    }

    @XmlElementDecl(namespace = "http://melvezo.com/service/miniswitch/", name = "Exception")
    public JAXBElement<Exception> createException(Exception value) {
        return new JAXBElement<Exception>(_Exception_QNAME, Exception.class, null, value);
    }

    /**
     * UpdateSwitchIDResponse has no fields, so the wrapped element marshals with no child content.
     */
    @XmlElementDecl(namespace = "http://melvezo.com/service/miniswitch/", name = "UpdateSwitchIDResponse")
    public JAXBElement<UpdateSwitchIDResponse> createUpdateSwitchIDResponse(UpdateSwitchIDResponse value) {
        return new JAXBElement<UpdateSwitchIDResponse>(_UpdateSwitchIDResponse_QNAME, UpdateSwitchIDResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://melvezo.com/service/miniswitch/", name = "configResponse")
    public JAXBElement<ConfigResponse> createConfigResponse(ConfigResponse value) {
        return new JAXBElement<ConfigResponse>(_ConfigResponse_QNAME, ConfigResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://melvezo.com/service/miniswitch/", name = "getRequestIdResponse")
    public JAXBElement<GetRequestIdResponse> createGetRequestIdResponse(GetRequestIdResponse value) {
        return new JAXBElement<GetRequestIdResponse>(_GetRequestIdResponse_QNAME, GetRequestIdResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://melvezo.com/service/miniswitch/", name = "getRequestId")
    public JAXBElement<GetRequestId> createGetRequestId(GetRequestId value) {
        return new JAXBElement<GetRequestId>(_GetRequestId_QNAME, GetRequestId.class, null, value);
    }

    /**
     * Same pattern for each remaining element: the JAXBElement's declared type is the bean class,
     * so unmarshalling that root element yields that class.
     */
    @XmlElementDecl(namespace = "http://melvezo.com/service/miniswitch/", name = "getConfiguration")
    public JAXBElement<GetConfiguration> createGetConfiguration(GetConfiguration value) {
        return new JAXBElement<GetConfiguration>(_GetConfiguration_QNAME, GetConfiguration.class, null, value);
    }

    @XmlElementDecl(namespace = "http://melvezo.com/service/miniswitch/", name = "UpdateSwitchID")
    public JAXBElement<UpdateSwitchID> createUpdateSwitchID(UpdateSwitchID value) {
        return new JAXBElement<UpdateSwitchID>(_UpdateSwitchID_QNAME, UpdateSwitchID.class, null, value);
    }

    @XmlElementDecl(namespace = "http://melvezo.com/service/miniswitch/", name = "getConfigurationResponse")
    public JAXBElement<GetConfigurationResponse> createGetConfigurationResponse(GetConfigurationResponse value) {
        return new JAXBElement<GetConfigurationResponse>(_GetConfigurationResponse_QNAME, GetConfigurationResponse.class, null, value);
    }

}
