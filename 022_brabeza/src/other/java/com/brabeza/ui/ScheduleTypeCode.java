/*
 * JAXB mapping for a code whose element text is a ScheduleTypeCodeContent and whose three list
 * attributes map to listID, listAgencyID and listVersionID under the UN/CEFACT qualified data type
 * namespace. Getters supply defaults for absent agency and version attributes.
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

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
   name = "ScheduleTypeCodeType",
   namespace = "urn:un:unece:uncefact:data:Standard:QualifiedDataType:8",
   propOrder = {"value"}
)
public class ScheduleTypeCode {
   // Bound to the element's text content rather than to a child element.
   @XmlValue
   protected ScheduleTypeCodeContent value;
   // CollapsedStringAdapter trims the attribute and collapses runs of internal whitespace to
   // single spaces on unmarshal.
   @XmlAttribute(
      name = "listID"
   )
   @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
   @XmlSchemaType(
      name = "token"
   )
   protected String listId;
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
   // Returned by getListVersionId whenever no version attribute was set.
   private static final String defaultVersionId;

   static {
      defaultVersionId = decode("");
   }

   // Reverses the XOR masking applied to the stored default.
   private static String decode(String text) {
      // The mask cycles through 79, 47, 119, 68 and 92 by position.
      char[] chars = text.toCharArray();
      for(int index = 0; index < chars.length; index++) {
         int mask;
         switch(index % 5) {
         case 0:
            mask = 79;
            break;
         case 1:
            mask = 47;
            break;
         case 2:
            mask = 119;
            break;
         case 3:
            mask = 68;
            break;
         default:
            mask = 92;
            break;
         }
         chars[index] = (char)(chars[index] ^ mask);
      }
      return new String(chars).intern();
   }

   public ScheduleTypeCodeContent getValue() {
      return this.value;
   }

   public void setValue(ScheduleTypeCodeContent value) {
      this.value = value;
   }

   // Can return null, unlike the agency and version getters.
   public String getListId() {
      return this.listId;
   }

   public void setListId(String value) {
      this.listId = value;
   }

   public String getListAgencyId() {
      // A missing agency is reported as an empty string, never as null.
      return this.listAgencyId == null?"":this.listAgencyId;
   }

   public void setListAgencyId(String value) {
      this.listAgencyId = value;
   }

   public String getListVersionId() {
      // A null version falls back to defaultVersionId, so callers never receive null.
      return this.listVersionId == null?defaultVersionId:this.listVersionId;
   }

   public void setListVersionId(String value) {
      // Setting null restores the default reported by getListVersionId.
      this.listVersionId = value;
   }
}
