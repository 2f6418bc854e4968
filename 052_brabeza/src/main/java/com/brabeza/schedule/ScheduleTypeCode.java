/*
 * JAXB mapping for a coded schedule type: the content-type value is the element's text, and three
 * list attributes qualify it. The getters for agency and version supply fallbacks when those
 * attributes are missing, so callers get no null for them. The list ID and the value are returned
 * as stored and may be null.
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
import com.brabeza.spv.uncefact.D09B.schema.ScheduleTypeCodeContentType;

@XmlAccessorType(value = XmlAccessType.FIELD)
@XmlType(name = "ScheduleTypeCodeType", namespace = "urn:un:unece:uncefact:data:Standard:QualifiedDataType:8", propOrder = {"value"})
public class ScheduleTypeCode {
    // Because this field is @XmlValue it is written as the element body, so propOrder names only
    // this field.
    @XmlValue
    protected ScheduleTypeCodeContentType value;
    // CollapsedStringAdapter trims the attribute and collapses inner whitespace when reading,
    // which matches the token schema type.
    @XmlAttribute(name = "listID")
    @XmlJavaTypeAdapter(value = CollapsedStringAdapter.class)
    @XmlSchemaType(name = "token")
    protected String listId;
    @XmlAttribute(name = "listAgencyID")
    @XmlJavaTypeAdapter(value = CollapsedStringAdapter.class)
    protected String listAgencyId;
    @XmlAttribute(name = "listVersionID")
    @XmlJavaTypeAdapter(value = CollapsedStringAdapter.class)
    @XmlSchemaType(name = "token")
    protected String listVersionId;
    // Computed once at class load and returned by getListVersionId whenever no version was read or
    // set.
    private static final String defaultListVersionId = decodeString("");

    public ScheduleTypeCodeContentType getValue() {
        return this.value;
    }

    public void setValue(ScheduleTypeCodeContentType codeValue) {
        this.value = codeValue;
    }

    public String getListId() {
        return this.listId;
    }

    public void setListId(String string) {
        this.listId = string;
    }

    // A null agency becomes an empty string for callers. The field itself stays null, so
    // marshalling still leaves the attribute out.
    public String getListAgencyId() {
        if (this.listAgencyId == null) {
            return "";
        }
        return this.listAgencyId;
    }

    public void setListAgencyId(String string) {
        this.listAgencyId = string;
    }

    // The fallback is returned only to callers and is never stored, so an unset version is still
    // left out of the marshalled XML.
    public String getListVersionId() {
        if (this.listVersionId == null) {
            return defaultListVersionId;
        }
        return this.listVersionId;
    }

    public void setListVersionId(String string) {
        this.listVersionId = string;
    }

    // decodes an obfuscated string constant
    private static String decodeString(String s) {
        char[] chars = s.toCharArray();
        int i = 0;
        // Each character is XORed with a key selected by its index modulo 5, and the result is
        // interned.
        do {
            char c;
            switch (i % 5) {
                case 0:
                    c = '`';
                    break;
                case 1:
                    c = '\016';
                    break;
                case 2:
                    c = 'd';
                    break;
                case 3:
                    c = 'G';
                    break;
                default:
                    c = '\032';
                    break;
            }
            chars[i] = (char) (chars[i] ^ c);
            i++;
        } while (i < chars.length);
        return new String(chars).intern();
    }
}
