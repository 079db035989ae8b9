/*
 * Request wrapper for the getConfiguration operation; its single field carries the ConfigRequest
 * and is written as a child element named request.
 */
package com.melvezo.service.miniswitch;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getConfiguration", propOrder = {
    "request"
})
public class GetConfiguration
{

    protected ConfigRequest request;

    public ConfigRequest getRequest() {
        return request;
    }

    public void setRequest(ConfigRequest value) {
        this.request = value;
    }

}
