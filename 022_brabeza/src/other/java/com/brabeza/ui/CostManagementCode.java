/*
 * JAXB binding for the XML type CostManagementCodeType in the UN/CEFACT qualified data type
 * namespace. The element's text maps to value, and the listID, listAgencyID and listVersionID
 * attributes map to the three string fields. Each attribute goes through CollapsedStringAdapter,
 * which trims and collapses whitespace. The getters fill in defaults when an attribute is absent:
 * listId and listVersionId from two decoded strings, and listAgencyId with "". Because JAXB uses
 * field access here, those defaults reach callers of the getters but never the marshalled XML.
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

/**
 * FIELD access makes JAXB read and write the fields directly, bypassing the getters and setters
 * and their defaults.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
        name = "CostManagementCodeType",
        namespace = "urn:un:unece:uncefact:data:Standard:QualifiedDataType:8",
        propOrder = {"value"}
)
public class CostManagementCode {
    // Holds the element's character content; propOrder lists only this because the other fields
    // are attributes.
    @XmlValue
    protected CostManagementCodeValue value;
    // Declared as an xs:token, matching the whitespace collapsing done by the adapter.
    @XmlAttribute(
            name = "listID"
    )
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(
            name = "token"
    )
    protected String listId;
    // Collapsed like the others but carries no XmlSchemaType, so its schema type is left to JAXB's
    // default for String.
    @XmlAttribute(
            name = "listAgencyID"
    )
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String listAgencyId;
    @XmlAttribute(
            name = "listVersionID"
    )
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(
            name = "token"
    )
    protected String listVersionId;
    // Index 0 is the default listID and index 1 the default listVersionID.
    private static final String[] strings;

    static {
        String[] array = new String[2];
        String[] target = array;
        int index = 0;
        String encoded = "";
        // State -1 fills index 0 and moves to state 0, which fills index 1 and publishes the
        // array.
        int state = -1;
        l1:
        while (true) {
            String value = decodeString(encoded);
            switch (state) {
                case 0:
                    target[index] = value;
                    strings = array;
                    break l1;
                default:
                    target[index] = value;
                    target = array;
                    index = 1;
                    encoded = "";
                    state = 0;
            }
        }
    }

    // Strings are stored XOR-masked with a five-value key.
    private static String decodeString(String encoded) {
        char[] chars = encoded.toCharArray();
        // The key runs 69, 93, 34, 52, 114 by index mod 5.
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 69;
                    break;
                case 1:
                    key = 93;
                    break;
                case 2:
                    key = 34;
                    break;
                case 3:
                    key = 52;
                    break;
                default:
                    key = 114;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars).intern();
    }

    public CostManagementCodeValue getValue() {
        return this.value;
    }

    public void setValue(CostManagementCodeValue value) {
        this.value = value;
    }

    public String getListId() {
        // A null field, meaning the attribute was absent or set to null, yields the default
        // instead of null.
        return this.listId == null ? strings[0] : this.listId;
    }

    public void setListId(String value) {
        this.listId = value;
    }

    public String getListAgencyId() {
        // Returns "" rather than null when the attribute is missing.
        return this.listAgencyId == null ? "" : this.listAgencyId;
    }

    public void setListAgencyId(String value) {
        this.listAgencyId = value;
    }

    public String getListVersionId() {
        // Same null fallback as getListId, using the second decoded default.
        return this.listVersionId == null ? strings[1] : this.listVersionId;
    }

    public void setListVersionId(String value) {
        // Passing null restores the default seen through the getter and drops the attribute on
        // marshalling.
        this.listVersionId = value;
    }
}
