/*
 * Maps an XML element whose text content is a ScheduleTypeCodeContentType and whose listID,
 * listAgencyID and listVersionID attributes are whitespace-collapsed strings. Field access means
 * JAXB reads and writes the fields directly and bypasses the getters, so an absent attribute stays
 * null on the object and is left out again when marshalling. Only the getters put in fallbacks: an
 * empty string for the agency and a fixed default for the version.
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
import com.brabeza.spv.uncefact.D09B.schema.ScheduleTypeCodeContentType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ScheduleTypeCodeType", namespace = "urn:un:unece:uncefact:data:Standard:QualifiedDataType:8", propOrder = {
		"value"
})
public class ScheduleTypeCode {

	// Bound as the element's text rather than as a child element.
	@XmlValue
	protected ScheduleTypeCodeContentType value;
	// CollapsedStringAdapter trims the value and folds inner runs of whitespace to single spaces
	// when unmarshalling.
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
	// Decoded once at class load and returned by getListVersionId whenever no version was set.
	private static final String defaultListVersion = decode("");

	// Same scheme as the other decoders, with the five position keys 103, 94, 69, 127 and 118.
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 103;
					break;
				case 1:
					key = 94;
					break;
				case 2:
					key = 69;
					break;
				case 3:
					key = 127;
					break;
				default:
					key = 118;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	public ScheduleTypeCodeContentType getValue() {
		return value;
	}

	public void setValue(ScheduleTypeCodeContentType value) {
		this.value = value;
	}

	public String getListId() {
		return listId;
	}

	public void setListId(String value) {
		this.listId = value;
	}

	// Callers never get null here, even though the field itself may still be null.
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

	// A null field falls back to defaultListVersion. A value set explicitly, even an empty one, is
	// returned as is.
	public String getListVersionId() {
		if (listVersionId == null) {
			return defaultListVersion;
		} else {
			return listVersionId;
		}
	}

	public void setListVersionId(String value) {
		this.listVersionId = value;
	}

}
