package com.melvezo.service.miniswitch;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Result of getConfiguration. The propOrder lists elements alphabetically, and an incoming
 * document is expected in that same order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "configResponse", propOrder = {
    "assignedPort",
    "availableBundles",
    "configId",
    "hiddenPropertiesList",
    "renewDate",
    "responseId",
    "switchAlias",
    "switchId",
    "updateTime"
})
public class ConfigResponse {

    // A boxed Integer, so an absent element stays null instead of becoming 0.
    protected Integer assignedPort;
    // With nillable set, a null list entry is written as an xsi:nil element rather than skipped.
    @XmlElement(nillable = true)
    protected List<BundleInformation> availableBundles;
    protected String configId;
    @XmlElement(nillable = true)
    protected List<String> hiddenPropertiesList;
    // renewDate uses the empty DateTime schema type, so no date value is carried through it. The
    // actual timestamp travels in updateTime.
    protected DateTime renewDate;
    protected String responseId;
    protected String switchAlias;
    protected String switchId;
    // Mapped to xsd:dateTime. The calendar may hold no timezone, and in that case none is written.
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar updateTime;

    /**
     * Gets the value of the assignedPort property.
     *
     * @return
     *     possible object is
     *     {@link Integer }
     *
     */
    public Integer getAssignedPort() {
        return assignedPort;
    }

    /**
     * Sets the value of the assignedPort property.
     *
     * @param value
     *     allowed object is
     *     {@link Integer }
     *
     */
    public void setAssignedPort(Integer value) {
        this.assignedPort = value;
    }

    /**
     * Gets the value of the availableBundles property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the availableBundles property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getAvailableBundles().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link BundleInformation }
     *
     *
     */
    public List<BundleInformation> getAvailableBundles() {
        // Lazily created, so this getter never returns null. Calling it on a response without
        // bundles creates and stores an empty list. Serialisation then writes the same output as
        // when the list was absent.
        if (availableBundles == null) {
            availableBundles = new ArrayList<>();
        }
        return this.availableBundles;
    }

    /**
     * Gets the value of the configId property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getConfigId() {
        return configId;
    }

    /**
     * Sets the value of the configId property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setConfigId(String value) {
        this.configId = value;
    }

    /**
     * Gets the value of the hiddenPropertiesList property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the hiddenPropertiesList property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getHiddenPropertiesList().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     *
     *
     */
    public List<String> getHiddenPropertiesList() {
        // Same lazy creation as availableBundles. Callers add to the returned live list, because
        // no setter exists.
        if (hiddenPropertiesList == null) {
            hiddenPropertiesList = new ArrayList<>();
        }
        return this.hiddenPropertiesList;
    }

    /**
     * Gets the value of the renewDate property.
     *
     * @return
     *     possible object is
     *     {@link DateTime }
     *
     */
    public DateTime getRenewDate() {
        return renewDate;
    }

    /**
     * Sets the value of the renewDate property.
     *
     * @param value
     *     allowed object is
     *     {@link DateTime }
     *
     */
    public void setRenewDate(DateTime value) {
        this.renewDate = value;
    }

    /**
     * Gets the value of the responseId property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getResponseId() {
        return responseId;
    }

    /**
     * Sets the value of the responseId property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setResponseId(String value) {
        this.responseId = value;
    }

    /**
     * Gets the value of the switchAlias property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getSwitchAlias() {
        return switchAlias;
    }

    /**
     * Sets the value of the switchAlias property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setSwitchAlias(String value) {
        this.switchAlias = value;
    }

    /**
     * Gets the value of the switchId property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getSwitchId() {
        return switchId;
    }

    /**
     * Sets the value of the switchId property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setSwitchId(String value) {
        this.switchId = value;
    }

    /**
     * Gets the value of the updateTime property.
     *
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *
     */
    public XMLGregorianCalendar getUpdateTime() {
        return updateTime;
    }

    /**
     * Sets the value of the updateTime property.
     *
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *
     */
    public void setUpdateTime(XMLGregorianCalendar value) {
        this.updateTime = value;
    }

}
