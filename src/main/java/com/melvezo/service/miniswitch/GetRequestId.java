/*
 * Request wrapper for getRequestId holding one switchid string; with field access, the lowercase
 * field name sets the XML element name switchid.
 */
package com.melvezo.service.miniswitch;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getRequestId", propOrder = {
    "switchid"
})
public class GetRequestId
{

    protected String switchid;

    public String getSwitchid() {
        return switchid;
    }

    public void setSwitchid(String value) {
        this.switchid = value;
    }

}
