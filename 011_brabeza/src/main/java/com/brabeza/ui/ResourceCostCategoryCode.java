/*
 * Binds a UN/CEFACT resource cost category code to XML through JAXB: the element text maps to a
 * typed content value, and three list-describing attributes map to string fields. Setters store
 * values as given, while the attribute getters substitute a fallback when a field is null, so Java
 * callers never receive null for those attributes.
 */
package com.brabeza.ui;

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
 * With field access JAXB reads and writes the fields directly, so the getters' fallbacks affect
 * only Java callers; a null field is simply left out when marshalling.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ResourceCostCategoryCodeType", namespace = "urn:un:unece:uncefact:data:Standard:QualifiedDataType:8", propOrder = {
    "value"
})
public class ResourceCostCategoryCode {
    @XmlValue
    protected ResourceCostCategoryContentType value;
    // The collapsed-string adapter trims the attribute and folds internal whitespace runs into
    // single spaces on unmarshal.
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
    // Fallback values for getListVersionID (index 0) and getListID (index 1), built once when the
    // class loads.
    private static final String[] strings;

    static {
        String[] decoded = new String[2];
        decoded[0] = decodeString("");
        decoded[1] = decodeString("");
        strings = decoded;
    }

    public ResourceCostCategoryContentType getValue() {
        return this.value;
    }

    public void setValue(ResourceCostCategoryContentType value) {
        this.value = value;
    }

    // A null field means the attribute was absent or never set; the caller then gets strings[1]
    // instead.
    public String getListID() {
        if (null == this.listId) {
            return strings[1];
        } else {
            return this.listId;
        }
    }

    public void setListID(String value) {
        this.listId = value;
    }

    // Unlike the other two attribute getters, this fallback is a literal rather than an entry from
    // strings.
    public String getListAgencyID() {
        if (null == this.listAgencyId) {
            return "";
        } else {
            return this.listAgencyId;
        }
    }

    public void setListAgencyID(String value) {
        this.listAgencyId = value;
    }

    public String getListVersionID() {
        if (null == this.listVersionId) {
            return strings[0];
        } else {
            return this.listVersionId;
        }
    }

    public void setListVersionID(String value) {
        this.listVersionId = value;
    }

    // XOR each character with a rotating five-value key
    private static String decodeString(String s) {
        char[] chars = s.toCharArray();
        int i = 0;
        do {
            int key;
            // The key repeats every five characters, e.g. index 7 gives 7 % 5 = 2 and key 78.
            switch (i % 5) {
                case 0:
                    key = 76;
                    break;
                case 1:
                    key = 80;
                    break;
                case 2:
                    key = 78;
                    break;
                case 3:
                    key = 1;
                    break;
                default:
                    key = 91;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        } while (i < chars.length);
        // Interning makes equal decoded results share one canonical instance.
        return new String(chars).intern();
    }
}
