package com.brabeza.schedule;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;
import com.brabeza.spv.uncefact.D09B.schema.ResourceCostCategoryContentType;

/**
 * <p>Java class for ResourceCostCategoryCodeType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ResourceCostCategoryCodeType", namespace = "urn:un:unece:uncefact:data:Standard:QualifiedDataType:8", propOrder = {
    "value"
})
public class ResourceCostCategoryCode {

    @XmlValue
    protected ResourceCostCategoryContentType value;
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

    private static final String[] ATTRIBUTE_DEFAULTS = { decode(""), decode("") };

    /**
     * Gets the value of the value property.
     *
     * @return
     *     possible object is
     *     {@link ResourceCostCategoryCodeContent }
     *
     */
    public ResourceCostCategoryContentType getValue() {
        return value;
    }

    /**
     * Sets the value of the value property.
     *
     * @param value
     *     allowed object is
     *     {@link ResourceCostCategoryCodeContent }
     *
     */
    public void setValue(ResourceCostCategoryContentType value) {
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
        	return (ATTRIBUTE_DEFAULTS[0]);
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
        	return ("");
        }
        return listAgencyId;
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
        	return (ATTRIBUTE_DEFAULTS[1]);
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

    // Unmasks an embedded literal by XOR with a repeating five-value key.
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        int index = 0;
        do {
            int mask;
            switch (index % 5) {
                case 0:
                    mask = 68;
                    break;
                case 1:
                    mask = 59;
                    break;
                case 2:
                    mask = 15;
                    break;
                case 3:
                    mask = 55;
                    break;
                default:
                    mask = 47;
                    break;
            }
            chars[index] = (char) (chars[index] ^ mask);
            index++;
        } while (index < chars.length);
        return new String(chars).intern();
    }
}
