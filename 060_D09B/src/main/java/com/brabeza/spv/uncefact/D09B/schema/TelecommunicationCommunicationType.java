package com.brabeza.spv.uncefact.D09B.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for TelecommunicationCommunicationType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TelecommunicationCommunicationType", propOrder = {
    "completeNumber",
    "countryNumberCode",
    "extensionNumber"
})
public class TelecommunicationCommunicationType {

    // FIELD access and the propOrder above fix the written order as CompleteNumber, then
    // CountryNumberCode, then ExtensionNumber. CompleteNumber is marked required, but its setter
    // accepts null, so the caller must fill it.
    @XmlElement(name = "CompleteNumber", required = true)
    protected TextType completeNumber;
    // This element and ExtensionNumber are optional, and a null leaves each one out of the output.
    @XmlElement(name = "CountryNumberCode")
    protected CodeType countryNumberCode;
    @XmlElement(name = "ExtensionNumber")
    protected TextType extensionNumber;

    /**
     * Gets the value of the completeNumber property.
     * 
     * @return
     *     possible object is
     *     {@link TextType }
     *     
     */
    public TextType getCompleteNumber() {
        return completeNumber;
    }

    /**
     * Sets the value of the completeNumber property.
     * 
     * @param value
     *     allowed object is
     *     {@link TextType }
     *     
     */
    public void setCompleteNumber(TextType value) {
        this.completeNumber = value;
    }

    /**
     * Gets the value of the countryNumberCode property.
     * 
     * @return
     *     possible object is
     *     {@link CodeType }
     *     
     */
    public CodeType getCountryNumberCode() {
        return countryNumberCode;
    }

    /**
     * Sets the value of the countryNumberCode property.
     * 
     * @param value
     *     allowed object is
     *     {@link CodeType }
     *     
     */
    public void setCountryNumberCode(CodeType value) {
        this.countryNumberCode = value;
    }

    /**
     * Gets the value of the extensionNumber property.
     * 
     * @return
     *     possible object is
     *     {@link TextType }
     *     
     */
    public TextType getExtensionNumber() {
        return extensionNumber;
    }

    /**
     * Sets the value of the extensionNumber property.
     * 
     * @param value
     *     allowed object is
     *     {@link TextType }
     *     
     */
    public void setExtensionNumber(TextType value) {
        this.extensionNumber = value;
    }

}
