package com.melvezo.service.miniswitch;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Bundle entry carried in ConfigResponse.availableBundles. The propOrder fixes the element order
 * on the wire, so it must match the schema sequence even if the fields are reordered.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "bundleInformation", propOrder = {
    "action",
    "bundleCode",
    "bundleName",
    "url",
    "version"
})
public class BundleInformation {

    // All fields are plain strings and may be null when the element is absent. Field access means
    // JAXB reads these directly, not through the accessors.
    protected String action;
    protected String bundleCode;
    protected String bundleName;
    protected String url;
    protected String version;

    /**
     * Gets the value of the action property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getAction() {
        return action;
    }

    /**
     * Sets the value of the action property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setAction(String value) {
        this.action = value;
    }

    /**
     * Gets the value of the bundleCode property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getBundleCode() {
        return bundleCode;
    }

    /**
     * Sets the value of the bundleCode property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setBundleCode(String value) {
        this.bundleCode = value;
    }

    /**
     * Gets the value of the bundleName property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getBundleName() {
        return bundleName;
    }

    /**
     * Sets the value of the bundleName property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setBundleName(String value) {
        this.bundleName = value;
    }

    /**
     * Gets the value of the url property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getUrl() {
        return url;
    }

    /**
     * Sets the value of the url property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setUrl(String value) {
        this.url = value;
    }

    /**
     * Gets the value of the version property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getVersion() {
        return version;
    }

    /**
     * Sets the value of the version property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setVersion(String value) {
        this.version = value;
    }

}
