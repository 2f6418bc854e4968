package com.brabeza.schedule;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;
import com.brabeza.spv.uncefact.D09B.schema.ScheduleTaskTypeContentType;

/**
 * <p>Java class for ScheduleTaskTypeCodeType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ScheduleTaskTypeCodeType", namespace = "urn:un:unece:uncefact:data:Standard:QualifiedDataType:8", propOrder = {
    "value"
})
public class ScheduleTaskTypeCode {

    @XmlValue
    protected ScheduleTaskTypeContentType value;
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

    /**
     * Gets the value of the value property.
     */
    public ScheduleTaskTypeContentType getValue() {
        return value;
    }

    /**
     * Sets the value of the value property.
     */
    public void setValue(ScheduleTaskTypeContentType value) {
        this.value = value;
    }

    /**
     * Gets the value of the listId property, or its default when unset.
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
     */
    public void setListId(String value) {
        this.listId = value;
    }

    /**
     * Gets the value of the listAgencyId property, or an empty string when unset.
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
     */
    public void setListAgencyId(String value) {
        this.listAgencyId = value;
    }

    /**
     * Gets the value of the listVersionId property, or its default when unset.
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
     */
    public void setListVersionId(String value) {
        this.listVersionId = value;
    }

    private static final String[] strings;

    static
    {
        String[] local = new String[2];
        local[0] = decode("");
        local[1] = decode("");
        strings = local;
    }

    /**
     * XOR-decodes a string with a five-value repeating key.
     */
    private static String decode(String s)
    {
        char[] charArray = s.toCharArray();
        for (int j = 0; j < charArray.length; j++)
        {
            int key;
            switch (j % 5)
            {
                case 0:
                    key = 54;
                    break;
                case 1:
                    key = 85;
                    break;
                case 2:
                    key = 105;
                    break;
                case 3:
                    key = 107;
                    break;
                default:
                    key = 10;
                    break;
            }
            charArray[j] = (char) (charArray[j] ^ key);
        }
        return new String(charArray).intern();
    }
}
