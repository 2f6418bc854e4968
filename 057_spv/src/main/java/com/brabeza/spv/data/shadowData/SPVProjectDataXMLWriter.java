/*
 * Builds a DOM tree from an SPVProjectData and serializes it to a file through a default
 * Transformer. Each task becomes a Task element with an id attribute and an Annotations child, and
 * each of its annotations becomes an Annotation element carrying a type attribute and an
 * AnnotationText child holding the text.
 */
package com.brabeza.spv.data.shadowData;

import java.io.File;
import java.io.FileOutputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;

public class SPVProjectDataXMLWriter {

	public static void write( SPVProjectData projectData, File file )throws ShadowDataFileException {
		DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();	 
		DocumentBuilder docBuilder;
		try {
			docBuilder = docFactory.newDocumentBuilder();		
			Document doc = docBuilder.newDocument();
					
			// root element
			org.w3c.dom.Element rootElement = doc.createElement("SPVProjectInfo");
			doc.appendChild(rootElement);
	 
			org.w3c.dom.Element tasksElement = doc.createElement("Tasks");
			rootElement.appendChild(tasksElement);
			
			// Tasks, and the annotations within each task, are written in the order of their
			// vectors.
			for ( TaskData task : projectData.getTaskData() ) {
				org.w3c.dom.Element taskElement = doc.createElement("Task");
				taskElement.setAttribute("id", Integer.toString(task.getTaskId()));
				
				// The parser ignores this Annotations wrapper, as it only reacts to
				// SPVProjectInfo, Task, Annotation and AnnotationText elements.
				org.w3c.dom.Element annotationsElement = doc.createElement("Annotations");
				taskElement.appendChild(annotationsElement);
				
				for ( Annotation a : task.getAnnotations() ) {
					org.w3c.dom.Element annotationElement = doc.createElement("Annotation");
					annotationElement.setAttribute("type", a.getType());
					
					org.w3c.dom.Element annotationTextElement = doc.createElement("AnnotationText");
					annotationTextElement.appendChild(doc.createTextNode(a.getText()));
					annotationElement.appendChild(annotationTextElement);
					
					annotationsElement.appendChild( annotationElement );					
				}
				
				
				tasksElement.appendChild(taskElement);
			}			
	 
			// write the content into xml file
			TransformerFactory transformerFactory = TransformerFactory.newInstance();
			Transformer transformer = transformerFactory.newTransformer();
			DOMSource source = new DOMSource(doc);
			
			// The stream is closed in the finally block even when transform fails; that failure,
			// like any other exception in the method, is rethrown as ShadowDataFileException.
			FileOutputStream fw = new FileOutputStream(file);
			try {
				StreamResult result =  new StreamResult( fw );
				transformer.transform(source, result);
			} finally {
				fw.close();
			}
		} catch ( Exception e ) {
			throw new ShadowDataFileException(e);
		}				
	}
}
