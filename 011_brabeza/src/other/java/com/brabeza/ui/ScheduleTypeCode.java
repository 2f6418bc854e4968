/*
 * Binds an XML element whose text is a schedule value and whose three optional attributes name the
 * code list, its agency and its version. JAXB reads and writes the fields directly, so the getter
 * fallbacks apply only to Java callers. An attribute that was never set stays absent from
 * marshalled XML even though its getter returns a default.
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
 * FIELD access makes JAXB bind the fields and ignore the getters, which is why the null fallbacks
 * in getListAgencyId and getListVersionId do not appear in the XML.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ScheduleTypeCodeType", namespace = "urn:un:unece:uncefact:data:Standard:QualifiedDataType:8", propOrder = {
        "value"
})
public class ScheduleTypeCode {
    // The element's text content, converted to and from ScheduleValue.
    @XmlValue
    protected ScheduleValue value;
    // CollapsedStringAdapter trims leading and trailing whitespace and collapses inner whitespace
    // runs to a single space when the attribute is read.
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
    // Fallback returned by getListVersionId; it is set once in the static block.
    private static final String DEFAULT_LIST_VERSION_ID;

    public ScheduleValue getValue() {
        return this.value;
    }

    public void setValue(ScheduleValue value) {
        this.value = value;
    }

    public String getListId() {
        return this.listId;
    }

    public void setListId(String listId) {
        this.listId = listId;
    }

    public String getListAgencyId() {
        // A missing agency attribute reads as an empty string, so callers can compare it without a
        // null check.
        return this.listAgencyId == null ? "" : this.listAgencyId;
    }

    public void setListAgencyId(String listAgencyId) {
        this.listAgencyId = listAgencyId;
    }

    public String getListVersionId() {
        // A missing version attribute reads as the class default rather than null.
        return this.listVersionId == null ? DEFAULT_LIST_VERSION_ID : this.listVersionId;
    }

    public void setListVersionId(String listVersionId) {
        this.listVersionId = listVersionId;
    }

    // Decodes the XOR-obfuscated default list version.
    static {
        char[] chars = "".toCharArray();
        int length = chars.length;
        int position = 0;
        int end = length;
        char[] buffer = chars;
        int ready;
        if (length <= 1) {
            ready = 0;
        } else {
            ready = 1;
        }
        while (true) {
            if (ready == 0) {
                char[] work = buffer;
                int at = position;
                while (true) {
                    char ch = work[at];
                    int key;
                    // Five keys cycle by position modulo 5, and each character is XORed with the
                    // key for its index.
                    switch (position % 5) {
                        case 0:
                            key = 99;
                            break;
                        case 1:
                            key = 11;
                            break;
                        case 2:
                            key = 85;
                            break;
                        case 3:
                            key = 78;
                            break;
                        default:
                            key = 21;
                            break;
                    }
                    work[at] = (char) (ch ^ key);
                    position++;
                    if (end != 0) {
                        break;
                    }
                    work = buffer;
                    at = end;
                }
                ready = 1;
                continue;
            }
            if (end <= position) {
                // The constant is assigned only once the position has reached the end of the
                // buffer.
                DEFAULT_LIST_VERSION_ID = new String(buffer).intern();
                break;
            }
            ready = 0;
        }
    }
}
