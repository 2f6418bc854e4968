/*
 * Reads a shadow-data XML file with a SAX parser into an SPVProjectData. The handler keeps the
 * current project, task and annotation in fields while events arrive: a Task is attached to the
 * project when it opens, an Annotation is attached to its task when it closes, and AnnotationText
 * characters are appended to the open annotation in between.
 */
package com.brabeza.spv.data.shadowData;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SPVProjectDataXMLParser extends DefaultHandler{
	private SPVProjectData _projectData;
	private TaskData _currentTask;
	private Annotation _currentAnnotation;
	private boolean _parsingAnnotationText;

	/**
	 * Returns null when the document has no SPVProjectInfo element; SAX, parser configuration and
	 * I/O failures are all rethrown as ShadowDataFileException.
	 */
	public static SPVProjectData parse( File file ) throws ShadowDataFileException {
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setValidating( false );
			// do not resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			
			SAXParser parser = factory.newSAXParser();			
			SPVProjectDataXMLParser h = new SPVProjectDataXMLParser();
			parser.parse(file, h );
			
			return h._projectData;
		
		} catch ( SAXException e) {
			throw new ShadowDataFileException(e); 
		} catch ( ParserConfigurationException e ) {
			throw new ShadowDataFileException(e);
		} catch ( IOException e ) {
			throw new ShadowDataFileException(e);
		}		
	}
	
	@Override
	public void startElement( String uri, String localName, String qName,
            Attributes attributes) throws SAXException {
		
		if ( "SPVProjectInfo".equals(qName) ) {
			_projectData = new SPVProjectData();
		} else if ( "Task".equals(qName) ) {
			_currentTask = new TaskData();
			// A missing or non-numeric id attribute makes Integer.parseInt throw
			// NumberFormatException, which parse does not wrap.
			_currentTask.setTaskId(Integer.parseInt(attributes.getValue("id")));
			if (_projectData == null ) throw new SAXException("Unable to build Task element, SPVProjectInfo not present");
			_projectData.addTaskData(_currentTask);
		} else if ( "Annotation".equals(qName) ) {
			_currentAnnotation = new Annotation();
			_currentAnnotation.setType(attributes.getValue("type"));
			if ( _currentTask == null ) throw new SAXException("Unable to build Annotation element, Task element not present");
		} else if ( "AnnotationText".equals(qName) ) {
			_parsingAnnotationText = true;
		} 
	}
	
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		
		// SAX may split one text node over several calls, so each chunk is appended to the text
		// collected so far rather than replacing it.
		if ( _parsingAnnotationText ) {
			if (_currentAnnotation != null ) {
				StringBuffer s = new StringBuffer( (_currentAnnotation.getText()==null)? "" : _currentAnnotation.getText() );
				for (int i=0; i<length; i++) {
					s.append(ch[start+i]);
				}
				_currentAnnotation.setText(s.toString());
			}
		}
	}
	
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		
		if ( "AnnotationText".equals(qName)) {
			_parsingAnnotationText = false;
		}
		
		// The annotation joins its task only once its end tag is reached, so the text from every
		// characters call is already in it.
		if ( "Annotation".equals(qName)) {
			_currentTask.addAnnotation(_currentAnnotation);
		}
		
	}
}
