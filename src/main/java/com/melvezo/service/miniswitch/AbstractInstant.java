/*
 * Root of an empty abstract type chain ending at DateTime; XmlSeeAlso makes JAXB also bind
 * AbstractDateTime whenever it binds this.
 */
package com.melvezo.service.miniswitch;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "abstractInstant")
@XmlSeeAlso({
    AbstractDateTime.class
})
public abstract class AbstractInstant {


}
