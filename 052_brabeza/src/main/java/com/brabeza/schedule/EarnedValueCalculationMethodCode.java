/*
 * JAXB-bound type for an earned-value calculation method code. The code is the element's text
 * content, and three optional list attributes identify the code list. Field access means JAXB
 * reads and writes the fields directly, so the getters' fallbacks never reach the XML, and an
 * unset attribute stays absent when marshalled. The getters fall back when an attribute is absent:
 * listAgencyId falls back to an empty string, and the other two to entries of the static defaults
 * array.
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
import com.brabeza.spv.uncefact.D09B.schema.EarnedValueCalculationMethodContentType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EarnedValueCalculationMethodCodeType", namespace = "urn:un:unece:uncefact:data:Standard:QualifiedDataType:8", propOrder = {
    "value"
})
public class EarnedValueCalculationMethodCode {

    @XmlValue
    protected EarnedValueCalculationMethodContentType value;
    // CollapsedStringAdapter trims the value and collapses runs of whitespace on unmarshal, so a
    // token written with surrounding spaces is stored without them.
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


    public EarnedValueCalculationMethodContentType getValue() {
        return value;
    }


    public void setValue(EarnedValueCalculationMethodContentType value) {
        this.value = value;
    }


    // A null attribute yields defaults[0]; an explicitly set value, even an empty one, is returned
    // unchanged.
    public String getListId() {
        if (listId == null) {
            return defaults[0];
        } else {
            return listId;
        }
    }


    public void setListId(String value) {
        this.listId = value;
    }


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


    // Falls back to defaults[1] when the attribute is unset.
    public String getListVersionId() {
        if (listVersionId == null) {
            return defaults[1];
        } else {
            return listVersionId;
        }
    }


    public void setListVersionId(String value) {
        this.listVersionId = value;
    }

    // Filled once in the static block below; class initialisation guarantees this happens before
    // any getter can run.
    private static final String[] defaults;

    static {
        String[] strings = new String[2];
        strings[0] = decode("");
        strings[1] = decode("");
        defaults = strings;
    }

    // strings are stored XOR-encoded
    private static String decode(String text) {
        // Each character is XORed with one of five keys chosen by its index modulo 5, and the
        // result is interned.
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 95;
                    break;
                case 1:
                    key = 63;
                    break;
                case 2:
                    key = 108;
                    break;
                case 3:
                    key = 35;
                    break;
                default:
                    key = 100;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
