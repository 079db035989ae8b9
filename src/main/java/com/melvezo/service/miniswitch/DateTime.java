/*
 * Concrete end of the AbstractInstant type chain; it adds no fields, so it marshals empty.
 */
package com.melvezo.service.miniswitch;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "dateTime")
public class DateTime
    extends BaseDateTime
{


}
