/*
 * Request bean passed to getConfiguration inside GetConfiguration; JAXB reads and writes its three
 * string fields directly.
 */
package com.melvezo.service.miniswitch;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder fixes the XML child order as switchId, requestId, installationId; a field left null is
 * left out of the message.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "configRequest", propOrder = {
    "switchId",
    "requestId",
    "installationId"
})
public class ConfigRequest
{

    protected String switchId;
    protected String requestId;
    protected String installationId;

    public String getSwitchId() {
        return switchId;
    }

    public void setSwitchId(String value) {
        this.switchId = value;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String value) {
        this.requestId = value;
    }

    public String getInstallationId() {
        return installationId;
    }

    public void setInstallationId(String value) {
        this.installationId = value;
    }

}
