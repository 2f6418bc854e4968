package com.brabeza.ui;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CostManagementCodeType", namespace = "urn:un:unece:uncefact:data:Standard:QualifiedDataType:8", propOrder = {
    "value"
})
public class CostManagementCode {

    @XmlValue
    protected AssignmentKind value;
    @XmlAttribute(name = "listID")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "token")
    protected String listId;
    @XmlAttribute(name = "listAgencyID")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String listAgencyId;
    @XmlAttribute(name = "listVersionID")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "token")
    protected String listVersionId;
    private static final String[] strings;

    // XOR-decodes the default attribute values
    static {
        final String[] encoded = { "", "" };
        final String[] decoded = new String[encoded.length];
        for (int n = 0; n < encoded.length; n++) {
            final char[] chars = encoded[n].toCharArray();
            int index = 0;
            do {
                int key;
                switch (index % 5) {
                    case 0:
                        key = 46;
                        break;
                    case 1:
                        key = 70;
                        break;
                    case 2:
                        key = 12;
                        break;
                    case 3:
                        key = 127;
                        break;
                    default:
                        key = 13;
                        break;
                }
                chars[index] = (char) (chars[index] ^ key);
                index++;
            } while (index < chars.length);
            decoded[n] = new String(chars).intern();
        }
        strings = decoded;
    }

    /**
     * Gets the value of the value property.
     * 
     * @return
     *     possible object is
     *     {@link AssignmentKind }
     *     
     */
    public AssignmentKind getValue() {
        return value;
    }

    /**
     * Sets the value of the value property.
     * 
     * @param value
     *     allowed object is
     *     {@link AssignmentKind }
     *     
     */
    public void setValue(AssignmentKind value) {
        this.value = value;
    }

    /**
     * Gets the value of the listId property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getListId() {
        if (listId == null) {
            return strings[0];
        } else {
            return listId;
        }
    }

    /**
     * Sets the value of the listId property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setListId(String value) {
        this.listId = value;
    }

    /**
     * Gets the value of the listAgencyId property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getListAgencyId() {
        if (listAgencyId == null) {
            return "";
        } else {
            return listAgencyId;
        }
    }

    /**
     * Sets the value of the listAgencyId property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setListAgencyId(String value) {
        this.listAgencyId = value;
    }

    /**
     * Gets the value of the listVersionId property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getListVersionId() {
        if (listVersionId == null) {
            return strings[1];
        } else {
            return listVersionId;
        }
    }

    /**
     * Sets the value of the listVersionId property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setListVersionId(String value) {
        this.listVersionId = value;
    }

}
