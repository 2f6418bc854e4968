/*
 * Binds a UN/CEFACT code element whose text is a ResourcePlanMeasureTypeContentType value and
 * whose listID, listAgencyID and listVersionID attributes are strings. JAXB reads and writes the
 * fields directly, while the getters substitute defaults for missing attributes, so code using the
 * getters sees a value even when the XML carried none.
 */
package com.brabeza.schedule;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;
import com.brabeza.spv.uncefact.D09B.schema.ResourcePlanMeasureTypeContentType;

/**
 * <p>Java class for ResourcePlanMeasureTypeCodeType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ResourcePlanMeasureTypeCodeType", namespace = "urn:un:unece:uncefact:data:Standard:QualifiedDataType:8", propOrder = {
        "value"
})
public class ResourcePlanMeasureTypeCode {

    // Mapped to the element's text content rather than to a child element.
    @XmlValue
    protected ResourcePlanMeasureTypeContentType value;
    // The adapter collapses whitespace, trimming the ends and reducing inner runs to one space;
    // the field stays null when the attribute is absent.
    @XmlAttribute(name = "listID")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "token")
    protected String listId;
    // Collapsed like listId but without the token schema type.
    @XmlAttribute(name = "listAgencyID")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String listAgencyId;
    // Same whitespace collapsing and token type as listId.
    @XmlAttribute(name = "listVersionID")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "token")
    protected String listVersionId;

    // Defaults returned by the list ID and list version getters, filled in by the static block
    // below.
    private static final String[] strings;

    public ResourcePlanMeasureTypeContentType getValue() {
        return value;
    }

    public void setValue(ResourcePlanMeasureTypeContentType value) {
        this.value = value;
    }

    // Returns table entry 1 when the attribute was not set; because access is by field,
    // marshalling a null listId still omits the attribute.
    public String getListId() {
        if (listId == null) {
            return strings[1];
        } else {
            return listId;
        }
    }

    // Passing null clears the attribute, after which the getter again reports its default.
    public void setListId(String value) {
        this.listId = value;
    }

    // A missing agency reads as an empty string instead of null.
    public String getListAgencyId() {
        if (listAgencyId == null) {
            return "";
        } else {
            return listAgencyId;
        }
    }

    public void setListAgencyId(String value) {
        this.listAgencyId = value;
    }

    // A missing version falls back to table entry 0.
    public String getListVersionId() {
        if (listVersionId == null) {
            return strings[0];
        } else {
            return listVersionId;
        }
    }

    public void setListVersionId(String value) {
        this.listVersionId = value;
    }


    static {
        // Each entry is transformed per character with one of five masks chosen by position modulo
        // 5, then interned.
        String[] s = {"", ""};
        for (int i = 0; i < s.length; i++) {
            char[] chars = s[i].toCharArray();
            for (int j = 0; j < chars.length; j++) {
                int mask;
                switch (j % 5) {
                    case 0:
                        mask = 93;
                        break;
                    case 1:
                        mask = 79;
                        break;
                    case 2:
                        mask = 113;
                        break;
                    case 3:
                        mask = 124;
                        break;
                    default:
                        mask = 50;
                        break;
                }
                chars[j] = (char) (chars[j] ^ mask);
            }
            s[i] = new String(chars).intern();
        }

        strings = s;
    }
}
