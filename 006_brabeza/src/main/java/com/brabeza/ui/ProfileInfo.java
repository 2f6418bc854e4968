/*
 * Holds five text fields of profile data with plain getters and setters. toString joins them into
 * one string, each value following a fixed prefix from the decoded strings table, in label, owner,
 * location, category, notes order.
 */
package com.brabeza.ui;

/**
 * profile metadata
 */
public class ProfileInfo {
	private String label;
	private String owner;
	private String location;
	private String category;
	private String notes;
	
	private static final String[] strings = decode(new String[] { 
		"", 
		"", 
		"", 
		"", 
		""
	});

	// strings are stored encoded and decoded once on class load
	private static String[] decode(String[] values) {
		for (int i = 0; i < values.length; i++) {
			char[] chars = values[i].toCharArray();
			for (int j = 0; j < chars.length; j++) {
				int key;
				// The keys repeat every five characters, so the fifth character uses 59 and the
				// sixth starts again at 99.
				switch (j % 5) {
					case 0:
						key = 99;
						break;
					case 1:
						key = 109;
						break;
					case 2:
						key = 6;
						break;
					case 3:
						key = 105;
						break;
					default:
						key = 59;
						break;
				}
				chars[j] = (char) (chars[j] ^ key);
			}
			values[i] = new String(chars).intern();
		}
		return values;
	}

	public String getLabel() { return label; }
	public void setLabel(String label) { this.label = label; }
	public String getOwner() { return owner; }
	public void setOwner(String owner) { this.owner = owner; }
	public String getLocation() { return location; }
	public void setLocation(String location) { this.location = location; }
	public String getCategory() { return category; }
	public void setCategory(String category) { this.category = category; }
	public String getNotes() { return notes; }
	public void setNotes(String notes) { this.notes = notes; }
	
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		// String concatenation turns an unset field into the text "null" rather than failing.
		buffer.append(strings[1] + label);
		buffer.append(strings[4] + owner);
		buffer.append(strings[2] + location);
		buffer.append(strings[3] + category);
		buffer.append(strings[0] + notes);
		return buffer.toString();
	}
}
