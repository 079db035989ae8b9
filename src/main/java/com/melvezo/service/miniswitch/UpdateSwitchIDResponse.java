/*
 * Empty reply wrapper for updateSwitchID, which returns nothing; JAXB needs it only to recognize
 * the reply.
 */
package com.melvezo.service.miniswitch;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "UpdateSwitchIDResponse")
public class UpdateSwitchIDResponse
{


}
