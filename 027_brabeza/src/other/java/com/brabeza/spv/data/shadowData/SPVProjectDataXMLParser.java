package com.brabeza.spv.data.shadowData;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * A SAX parser implementation to construct a {@link SPVProjectData} object with the content of a ShadowData XML file.
 * 
 */
public class SPVProjectDataXMLParser extends DefaultHandler {

	private SPVProjectData project;
	private TaskData task;
	private Annotation annotation;
	private boolean readingText;

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		if (strings[3].equals(qName)) {
			project = new SPVProjectData();
			return;
		}
		if (strings[4].equals(qName)) {
			task = new TaskData();
			int taskId = Integer.parseInt(attributes.getValue(strings[7]));
			task.setId(taskId);
			if (project != null) {
				project.addTask(task);
			} else {
				throw new SAXException(strings[2]);
			}
			return;
		}
		if (strings[1].equals(qName)) {
			annotation = new Annotation();
			annotation.setContent(attributes.getValue(strings[6]));
			if (task == null) {
				throw new SAXException(strings[5]);
			}
		} else if (strings[0].equals(qName)) {
			readingText = true; // starting the node from which we get values between tags
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		// characters are reported for any element, so collect them only while the flag is set and an annotation
		// is being built.
		if (readingText && annotation != null) {
			StringBuffer text = new StringBuffer(annotation.getAttachmentPath() == null ? "" : annotation.getAttachmentPath());
			/*
			 * NOTES: the start offset must be respected, as the character array passed by the SAX parser may hold
			 * other content of the document outside the given range.
			 */
			for (int i = 0; i < length; i++) {
				text.append(ch[start + i]);
			}

			annotation.setAttachmentPath(text.toString());
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		if (strings[0].equals(qName)) {
			readingText = false;
		}
		if (strings[1].equals(qName)) {
			// add the created annotation to the current task
			task.addAnnotation(annotation);
		}
	}

	/**
	 * Restores an entry of the masked string table.
	 */
	private static String unmask(final String masked) {
		char[] chars = masked.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int mask;
			switch (i % 5) {
				case 0:
					mask = 36;
					break;
				case 1:
					mask = 22;
					break;
				case 2:
					mask = 50;
					break;
				case 3:
					mask = 107;
					break;
				default:
					mask = 51;
					break;
			}
			chars[i] = (char) (chars[i] ^ mask);
		}
		return new String(chars).intern();
	}

	private static final String[] strings = new String[] { unmask(""), unmask(""), unmask(""), unmask(""), unmask(""),
			unmask(""), unmask(""), unmask("") };
}
