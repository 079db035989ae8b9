/*
 * Response wrapper for getConfiguration; the proxy unwraps its result field to give callers the
 * ConfigResponse, which stays null if the reply omits that element.
 */
package com.melvezo.service.miniswitch;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getConfigurationResponse", propOrder = {
    "result"
})
public class GetConfigurationResponse
{

    protected ConfigResponse result;

    public ConfigResponse getResult() {
        return result;
    }

    public void setResult(ConfigResponse value) {
        this.result = value;
    }

}
