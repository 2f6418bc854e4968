/*
 * SAX handler that builds an SPVProjectData from XML while tracking the current project, task and
 * annotation as elements open. Element and attribute names come from the strings table. A task
 * element needs an open project and an annotation element needs an open task; otherwise a
 * SAXException stops the parse. Text inside the text element is appended to the current annotation
 * across characters calls, and the annotation is attached to its task when its element closes.
 */
package com.brabeza.spv.data.shadowData;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SPVProjectDataXMLParser extends DefaultHandler {

    private SPVProjectData project;
    private TaskData task;
    private Annotation annotation;

    private boolean inText;

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        if (strings[7].equals(qName))
        {
            // Each project element starts a fresh project, and later tasks are added to it.
            project = new SPVProjectData();
            return;
        }
        if (strings[2].equals(qName))
        {
            task = new TaskData();
            // A missing or non-numeric id attribute makes Integer.parseInt throw
            // NumberFormatException.
            task.setId(Integer.parseInt(attributes.getValue(strings[5])));
            if (project != null)
            {
                project.addTask(task);
            }
            else
            {
                throw new SAXException(strings[4]);
            }
            return;
        }
        if (strings[0].equals(qName))
        {
            // The annotation is created and labelled before the task check, and the check throws
            // if no task has opened yet.
            annotation = new Annotation();
            annotation.setLabel(attributes.getValue(strings[3]));
            if (task == null) {
                throw new SAXException(strings[6]);
            }
        }
        else if (strings[1].equals(qName))
        {
            inText = true;
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        if (inText && annotation != null)
        {
            // SAX may split one text run into several calls, so chunks are appended; "ab" then
            // "cd" gives "abcd", and null existing text counts as empty.
            StringBuffer stringBuffer = new StringBuffer(annotation.getText() == null ? "" : annotation.getText());
            for (int i = 0; i < length; i++)
            {
                stringBuffer.append(ch[start + i]);
            }
            annotation.setText(stringBuffer.toString());
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        if (strings[1].equals(qName))
        {
            inText = false;
        }
        if (strings[0].equals(qName))
        {
            // The annotation is attached only when its element closes, after all of its text has
            // been gathered.
            task.addAnnotation(annotation);
        }
    }
	/**
	 * Element names, attribute names and error messages, read by index in the handlers above.
	 */
	private static final String[] strings = { decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode("") };

	// XOR-decodes an obfuscated string constant
	private static String decode(String s)
	{
		char[] chars = s.toCharArray();
		// Same scheme as in the other classes, with this class's own five keys cycled by position
		// modulo 5.
		for (int i = 0; i < chars.length; i++)
		{
			int key;
			switch (i % 5)
			{
				case 0:
					key = 31;
					break;
				case 1:
					key = 107;
					break;
				case 2:
					key = 56;
					break;
				case 3:
					key = 24;
					break;
				default:
					key = 3;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
}
