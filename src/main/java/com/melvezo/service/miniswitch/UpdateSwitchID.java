package com.melvezo.service.miniswitch;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Request wrapper for UpdateSwitchID: the old switch id, the new one and the switch alias.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "UpdateSwitchID", propOrder = {
    "arg0",
    "arg1",
    "arg2"
})
public class UpdateSwitchID
{

    protected String arg0;
    protected String arg1;
    protected String arg2;

}
