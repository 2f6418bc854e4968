/*
 * JAXB-bound type for a code value written as XML element text, with three optional attributes:
 * listID, listAgencyID and listVersionID. Field access binds the annotated fields directly, and
 * the getters supply defaults when an attribute is absent. A missing listAgencyID reads as "6".
 * The other two read from a two-entry table that the static block builds once at class load.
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
import com.brabeza.spv.uncefact.D09B.schema.CostManagementCodeContentType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CostManagementCodeType", namespace = "urn:un:unece:uncefact:data:Standard:QualifiedDataType:8", propOrder = {
    "value"
})
public class CostManagementCode {

    // The content is marshalled as the element's own text, and JAXB allows @XmlValue only next to
    // attributes, so no child-element fields can sit beside it.
    @XmlValue
    protected CostManagementCodeContentType value;
    // CollapsedStringAdapter trims the text and collapses internal whitespace runs on
    // unmarshalling, matching the token schema type.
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
    // getListId reads index 0 of this table and getListVersionId reads index 1.
    private static final String[] strings;
    static {
        // The loop is a two-step state machine: the pass with state -1 fills slot 0 and moves to
        // state 0 and slot 1, then the pass with state 0 fills slot 1, publishes the array and
        // exits.
        String[] strings2 = new String[2];
        int stringId = 0;
        String initStr = "".intern();
        int state = -1;
        clinit_loop: while (true) {
            int currentState = state;
            char[] stringChars = initStr.toCharArray();
            // each character is masked with a key chosen by its position
            for (int i = 0; i < stringChars.length; i++) {
                int key = 0;
                switch (i % 5) {
                    case 0: key = 12; break;
                    case 1: key = 67; break;
                    case 2: key = 86; break;
                    case 3: key = 54; break;
                    case 4: key = 85; break;
                }
                // XOR with the same key is its own inverse, so this one step both masks and
                // unmasks a character.
                stringChars[i] = (char) (stringChars[i] ^ key);
            }
            String keyStr = new String(stringChars).intern();
            switch (currentState) {
                case 0: {
                    strings2[stringId] = keyStr;
                    // The final field is assigned only on the last pass, after both slots are
                    // filled, so it is set exactly once.
                    strings = strings2;
                    break clinit_loop;
                }
                default: {
                    strings2[stringId] = keyStr;
                    initStr = "Hsot".intern();
                    state = 0;
                    stringId = 1;
                }
            }
        }
    }

    /**
     * Gets the value of the value property.
     * 
     * @return
     *     possible object is
     *     {@link CostManagementCodeContentType }
     *     
     */
    public CostManagementCodeContentType getValue() {
        return value;
    }

    public void setValue(CostManagementCodeContentType value) {
        this.value = value;
    }

    public String getListId() {
        // Null means the attribute was absent or never set. The default is returned without being
        // stored, so with field access a later marshal still omits the attribute.
        if (listId == null) {
            return strings[0];
        } else {
            return listId;
        }
    }

    public void setListId(String value) {
        this.listId = value;
    }

    public String getListAgencyId() {
        // The fallback is a literal here rather than a table entry, and like the other defaults it
        // is not written back to the field.
        if (listAgencyId == null) {
            return "6";
        } else {
            return listAgencyId;
        }
    }

    public void setListAgencyId(String value) {
        this.listAgencyId = value;
    }

    public String getListVersionId() {
        if (listVersionId == null) {
            return strings[1];
        } else {
            return listVersionId;
        }
    }

    public void setListVersionId(String value) {
        this.listVersionId = value;
    }

}
