package com.brabeza.spv.uncefact.D09B.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * <p>Java class for IDType complex type: an identifier held as the element text.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "IDType", namespace = "urn:un:unece:uncefact:data:Specification:UnqualifiedDataType:8", propOrder = {
    "value"
})
public class IDType {

    // The reader parses some IDs as numbers (unique IDs, calendar references) and matches others
    // as text (outline nodes, data node prefixes), so the text is kept unchanged.
    @XmlValue
    protected String value;

    /**
     * Gets the value of the value property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getValue() {
        return value;
    }

}
