package com.brabeza.schedule;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;
import com.brabeza.spv.uncefact.D09B.schema.SecurityClassificationTypeContentType;

/**
 * <p>Java class for SecurityClassificationTypeCodeType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SecurityClassificationTypeCodeType", namespace = "urn:un:unece:uncefact:data:Standard:QualifiedDataType:8", propOrder = {
    "value"
})
public class SecurityClassificationCode {

    @XmlValue
    protected SecurityClassificationTypeContentType value;
    @XmlAttribute(name = "listID")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "token")
    protected String listID;
    @XmlAttribute(name = "listAgencyID")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String listAgencyID;
    @XmlAttribute(name = "listVersionID")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "token")
    protected String listVersionID;
    private static final String[] strings;

    static {
        // XOR-decodes the default attribute values
        String[] encoded = { "", "" };
        String[] decoded = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            char[] chars = encoded[index].toCharArray();
            int pos = 0;
            do {
                int key;
                switch (pos % 5) {
                case 0:
                    key = 30;
                    break;
                case 1:
                    key = 75;
                    break;
                case 2:
                    key = 67;
                    break;
                case 3:
                    key = 119;
                    break;
                default:
                    key = 12;
                    break;
                }
                chars[pos] = (char) (chars[pos] ^ key);
                pos++;
            } while (pos < chars.length);
            decoded[index] = new String(chars).intern();
        }
        strings = decoded;
    }

    /**
     * Gets the value.
     *
     * @return
     *     possible object is
     *     {@link SecurityClassificationCodeContent }
     */
    public SecurityClassificationTypeContentType getValue() {
        return value;
    }

    /**
     * Sets the value.
     *
     * @param value
     *     allowed object is
     *     {@link SecurityClassificationCodeContent }
     */
    public void setValue(SecurityClassificationTypeContentType value) {
        this.value = value;
    }

    /**
     * Gets the value of the listID property.
     *
     *     possible object is
     *     {@link String }
     */
    public String getListID() {
        if (listID == null) {
            return strings[0];
        } else {
            return listID;
        }
    }

    /**
     * Sets the value of the listID property.
     *
     *     allowed object is
     *     {@link String }
     */
    public void setListID(String value) {
        this.listID = value;
    }

    /**
     * Gets the value of the listAgencyID property.
     *
     *     possible object is
     *     {@link String }
     */
    public String getListAgencyID() {
        if (listAgencyID == null) {
            return "";
        } else {
            return listAgencyID;
        }
    }

    /**
     * Sets the value of the listAgencyID property.
     *     allowed object is
     *     {@link String }
     */
    public void setListAgencyID(String value) {
        this.listAgencyID = value;
    }

    /**
     * Gets the value of the listVersionID property.
     *     possible object is
     *     {@link String }
     */
    public String getListVersionID() {
        if (listVersionID == null) {
            return strings[1];
        } else {
            return listVersionID;
        }
    }

    /**
     * Sets the value of the listVersionID property.
     *
     *     allowed object is
     *     {@link String }
     */
    public void setListVersionID(String value) {
        this.listVersionID = value;
    }

}
