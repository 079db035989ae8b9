package com.melvezo.service.miniswitch;

import javax.xml.ws.WebFault;

/**
 * Fault thrown by the service operations. The message is the service's fault message, and the
 * fault detail is this package's Exception bean.
 */
@WebFault(name = "Exception", targetNamespace = "http://melvezo.com/service/miniswitch/")
public class Exception_Exception
    extends java.lang.Exception
{

    private static final long serialVersionUID = 1L;

    private Exception faultInfo;

    public Exception_Exception(String message, Exception faultInfo) {
        super(message);
        this.faultInfo = faultInfo;
    }

    public Exception getFaultInfo() {
        return faultInfo;
    }

}
