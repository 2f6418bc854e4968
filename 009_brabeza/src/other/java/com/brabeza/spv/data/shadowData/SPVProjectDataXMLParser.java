/*
 * SAX handler that builds an SPVProjectData while tracking the current task, the current
 * annotation and whether it is inside a text element. startElement creates the project on one
 * element name, a task whose id comes from an attribute on another, and an annotation whose author
 * comes from an attribute on a third. characters collects the annotation text, and endElement adds
 * the finished annotation to its task. A task before the project, or an annotation before any
 * task, raises a SAXException.
 */
package com.brabeza.spv.data.shadowData;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SPVProjectDataXMLParser extends DefaultHandler {

	private SPVProjectData projectData;
	private TaskData currentTask; 
	private Annotation currentAnnotation;
	private boolean inText;


	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes)
			throws SAXException {

		if (strings[5].equals(qName)) {
			projectData = new SPVProjectData();
			return;
		}

		if (strings[7].equals(qName)) {
			currentTask = new TaskData();
			// Integer.parseInt throws NumberFormatException, not SAXException, when the id
			// attribute is missing or not numeric.
			currentTask.setUniqueId(Integer.parseInt(attributes.getValue(strings[2])));
			if (projectData != null) {
				projectData.addTask(currentTask);
			}
			else {
				// The task was already built, but it is dropped because no project element has
				// been seen yet.
				throw new SAXException(strings[4]); 
			}
			return;
		}

		if (strings[1].equals(qName)) {
			currentAnnotation = new Annotation();
			currentAnnotation.setAuthor(attributes.getValue(strings[6]));
			// The author is read before this check, so the annotation is built even when it is
			// then rejected.
			if (currentTask == null) {
				throw new SAXException(strings[3]);
			}
		}
		else if (strings[0].equals(qName)) {
			inText = true;
		}
	}


	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		if (inText && currentAnnotation != null) {
			// A parser may split one text node across several characters calls, so each chunk is
			// appended to the existing text; chunks "ab" then "cd" give "abcd".
			StringBuffer sb = new StringBuffer(currentAnnotation.getText() == null ? "" : currentAnnotation.getText());
			for (int i=0; i < length; i++) {
				sb.append(ch[start + i]);
			}
			currentAnnotation.setText(sb.toString());
		}
	}


	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		if (strings[0].equals(qName)) {
			inText = false;
		}

		// currentTask is non-null here because startElement throws when an annotation appears with
		// no task.
		if (strings[1].equals(qName)) {
			currentTask.addAnnotation(currentAnnotation);
		}
	}


	private static final String[] strings;
	static {
		String[] encoded = { "", "", "", "", "", "", "", "" };
		strings = new String[encoded.length];
		for (int n = 0; n < encoded.length; n++) {
			strings[n] = decode(encoded[n]);
		}
	}

	// Reverses the XOR scrambling applied to the string literals.
	private static String decode(String text) {
		// The mask is chosen by the character's position modulo 5, so index 7 uses the same mask
		// as index 2.
		char[] chars = text.toCharArray();
		for (int n = 0; n < chars.length; n++) {
			int mask;
			switch (n % 5) {
				case 0:
					mask = 19;
					break;
				case 1:
					mask = 116;
					break;
				case 2:
					mask = 24;
					break;
				case 3:
					mask = 59;
					break;
				default:
					mask = 52;
					break;
			}
			chars[n] = (char) (chars[n] ^ mask);
		}
		return new String(chars).intern();
	}
}
