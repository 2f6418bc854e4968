/*
 * Rebuilds project data from a shadow XML file with a SAX handler that keeps the element currently
 * being read in fields. startElement creates the project, tasks and annotations as their tags
 * open, characters collects annotation text while inside AnnotationText, and endElement attaches
 * each finished annotation to the task opened most recently. Elements with other names, such as
 * the Tasks and Annotations wrappers, are passed over.
 */
package com.brabeza.spv.data.shadowData;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Class for project shadow file XML parsing
 *
 */
public class SPVProjectDataXMLParser 
	extends	DefaultHandler 
{
	private SPVProjectData _projectData;
	private TaskData _currentTask;
	private Annotation _currentAnnotation;
	private boolean _parsingAnnotationText;
	
	/**
	 * Parses provided file
	 * @param file project data file
	 * @throws ShadowDataFileException
	 */
	public static SPVProjectData parse(File file) throws ShadowDataFileException 
	{
		try 
		{
			final SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setValidating(false);
			// do not resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			
			SPVProjectDataXMLParser parser = new SPVProjectDataXMLParser();
			
			factory.newSAXParser().parse(file, parser);
			
			// Null if the file contained no SPVProjectInfo element.
			return parser._projectData;
		} 
		catch (SAXException e) 
		{
			throw new ShadowDataFileException(e);
		} 
		catch (ParserConfigurationException e) 
		{
			throw new ShadowDataFileException(e);
		} 
		catch (IOException e) 
		{
			throw new ShadowDataFileException(e);
		}
	}
	
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException
	{
		if ("SPVProjectInfo".equals(qName))
		{
			this._projectData = new SPVProjectData();
		}
		else if ("Task".equals(qName))
		{
			this._currentTask = new TaskData();
			// A missing or non-numeric id makes parseInt throw NumberFormatException, which is not
			// among the exceptions parse wraps.
			this._currentTask.setTaskId(Integer.parseInt(attributes.getValue("id")));
			
			if (this._projectData == null)
			{
				throw new SAXException("Unable to build Task element, SPVProjectInfo not present");
			}
			else
			{
				// The task is linked into the project at its start tag, before its annotations are
				// read.
				this._projectData.addTaskData(this._currentTask);
			}
		}
		else if ("Annotation".equals(qName))
		{
			this._currentAnnotation = new Annotation();
			this._currentAnnotation.setType(attributes.getValue("type"));
			
			if (this._currentTask == null)
			{
				throw new SAXException("Unable to build Annotation element, Task element not present");
			}
		}
		else if ("AnnotationText".equals(qName))
		{
			this._parsingAnnotationText = true;
		}
	}
	
    public void characters(char[] ch, int start, int length)throws SAXException
    {
        if(this._parsingAnnotationText && this._currentAnnotation != null)
        {
        	// SAX may deliver one text node in several calls, so each chunk is appended: "a", "&",
        	// "b" from "a&amp;b" end up as "a&b".
        	StringBuffer text = new StringBuffer(this._currentAnnotation.getText() == null ? "" : this._currentAnnotation.getText()); 
            
            for (int i = 0; i < length; i++) 
            {
                text.append(ch[start + i]);
            }
            
            this._currentAnnotation.setText(text.toString());
        }
    }    
	
    public void endElement (String uri, String localName,  String qName) throws SAXException
    {
    	if ("AnnotationText".equals(qName))
        {
    		this._parsingAnnotationText = false;
        }    	
    	if ("Annotation".equals(qName))
        {
    		// Attached only at the end tag, after all text chunks have been collected.
    		this._currentTask.addAnnotation(this._currentAnnotation);    		
        }
    }
}
