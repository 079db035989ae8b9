/*
 * Service contract that JAX-WS turns into SOAP calls through the proxy from
 * ConfigService.getConfigServicePort. Each operation's arguments are wrapped in a request bean
 * (GetConfiguration, UpdateSwitchID, GetRequestId) and its result is read back from the matching
 * response bean's result field, with UpdateSwitchIDResponse carrying nothing. getConfiguration
 * sends a ConfigRequest and gets a ConfigResponse, getRequestId sends a switch id string and gets
 * a string, and updateSwitchID sends three positional strings and returns nothing. A service fault
 * comes back as the checked Exception_Exception, and each operation declares its own input, output
 * and fault action URIs for WS-Addressing.
 */
package com.melvezo.service.miniswitch;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.Action;
import javax.xml.ws.FaultAction;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

/**
 * The name and namespace here must match the port type in the service description; parameters use
 * an empty namespace, so they are written unqualified inside the namespaced wrapper element.
 */
@WebService(name = "ConfigServicePortType",
            targetNamespace = "http://melvezo.com/service/miniswitch/")
@XmlSeeAlso({
    // Points JAXB at ObjectFactory so the request, response and fault beans it creates are known
    // to the binding context when the proxy is built.
    ObjectFactory.class
})
public interface ConfigServicePortType {

    /**
     *
     * @param request
     * @return
     *     returns com.melvezo.service.miniswitch.ConfigResponse
     * @throws Exception_Exception
     */
    @WebMethod
    @WebResult(name = "result",
               targetNamespace = "")
    @RequestWrapper(localName = "getConfiguration",
                    targetNamespace = "http://melvezo.com/service/miniswitch/",
                    className = "com.melvezo.service.miniswitch.GetConfiguration")
    @ResponseWrapper(localName = "getConfigurationResponse",
                     targetNamespace = "http://melvezo.com/service/miniswitch/",
                     className = "com.melvezo.service.miniswitch.GetConfigurationResponse")
    @Action(input = "http://melvezo.com/service/miniswitch/ConfigServicePortType/getConfigurationRequest",
            output = "http://melvezo.com/service/miniswitch/ConfigServicePortType/getConfigurationResponse",
            fault = {
        @FaultAction(className = Exception_Exception.class,
                     value = "http://melvezo.com/service/miniswitch/ConfigServicePortType/getConfiguration/Fault/Exception")
    })
    public ConfigResponse getConfiguration(
        @WebParam(name = "request",
                  targetNamespace = "")
        ConfigRequest request)
        throws Exception_Exception;

    /**
     *
     * @param arg0
     * @param arg1
     * @param arg2
     * @throws Exception_Exception
     */
    @WebMethod(operationName = "UpdateSwitchID")
    @RequestWrapper(localName = "UpdateSwitchID",
                    targetNamespace = "http://melvezo.com/service/miniswitch/",
                    className = "com.melvezo.service.miniswitch.UpdateSwitchID")
    @ResponseWrapper(localName = "UpdateSwitchIDResponse",
                     targetNamespace = "http://melvezo.com/service/miniswitch/",
                     className = "com.melvezo.service.miniswitch.UpdateSwitchIDResponse")
    @Action(input = "http://melvezo.com/service/miniswitch/ConfigServicePortType/UpdateSwitchIDRequest",
            output = "http://melvezo.com/service/miniswitch/ConfigServicePortType/UpdateSwitchIDResponse",
            fault = {
        @FaultAction(className = Exception_Exception.class,
                     value = "http://melvezo.com/service/miniswitch/ConfigServicePortType/UpdateSwitchID/Fault/Exception")
    })
    public void updateSwitchID(
        @WebParam(name = "arg0",
                  targetNamespace = "")
        String arg0,
        @WebParam(name = "arg1",
                  targetNamespace = "")
        String arg1,
        @WebParam(name = "arg2",
                  targetNamespace = "")
        String arg2)
        throws Exception_Exception;

    /**
     *
     * @param switchid
     * @return
     *     returns java.lang.String
     * @throws Exception_Exception
     */
    @WebMethod
    @WebResult(name = "result",
               targetNamespace = "")
    @RequestWrapper(localName = "getRequestId",
                    targetNamespace = "http://melvezo.com/service/miniswitch/",
                    className = "com.melvezo.service.miniswitch.GetRequestId")
    @ResponseWrapper(localName = "getRequestIdResponse",
                     targetNamespace = "http://melvezo.com/service/miniswitch/",
                     className = "com.melvezo.service.miniswitch.GetRequestIdResponse")
    @Action(input = "http://melvezo.com/service/miniswitch/ConfigServicePortType/getRequestIdRequest",
            output = "http://melvezo.com/service/miniswitch/ConfigServicePortType/getRequestIdResponse",
            fault = {
        @FaultAction(className = Exception_Exception.class,
                     value = "http://melvezo.com/service/miniswitch/ConfigServicePortType/getRequestId/Fault/Exception")
    })
    public String getRequestId(
        @WebParam(name = "switchid",
                  targetNamespace = "")
        String switchid)
        throws Exception_Exception;

}
