/*
 * Response wrapper for getRequestId; JAX-WS hands its result string straight to the caller, so it
 * is null when the element is absent.
 */
package com.melvezo.service.miniswitch;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getRequestIdResponse", propOrder = {
    "result"
})
public class GetRequestIdResponse
{

    protected String result;

    public String getResult() {
        return result;
    }

    public void setResult(String value) {
        this.result = value;
    }

}
