/*
 * Serializes project data to an XML file in the layout the parser reads: an SPVProjectInfo root
 * holding Tasks, then one Task per task with an id attribute, an Annotations wrapper and one
 * Annotation per annotation carrying its type attribute and an AnnotationText child. The DOM tree
 * is built in memory first and then written to the file in UTF-8 by an identity transform.
 */
package com.brabeza.spv.data.shadowData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 *	A class for writing project shadow file as XML
 *
 */
public class SPVProjectDataXMLWriter 
{
	public static void write(SPVProjectData spvProjectData, File file) throws ShadowDataFileException
	{
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		try 
		{
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document document = builder.newDocument();
			Element root = document.createElement("SPVProjectInfo"); 
			document.appendChild(root);
			
			Element tasks = document.createElement("Tasks"); 
			root.appendChild(tasks);

			for (TaskData task : spvProjectData.getTaskData())
			{
				Element taskElem = document.createElement("Task");
				// Ids are written as decimal text, matching the Integer.parseInt on read.
				taskElem.setAttribute("id", Integer.toString(task.getTaskId()));
				
				Element annotations = document.createElement("Annotations");
				taskElem.appendChild(annotations);
				
				for (Annotation annotation : task.getAnnotations())
				{
					Element annotationElem = document.createElement("Annotation");
					annotationElem.setAttribute("type", annotation.getType());
					
					Element annotationTextElem = document.createElement("AnnotationText");
					// A text node lets the transformer escape characters such as & and < in the
					// annotation text.
					annotationTextElem.appendChild(document.createTextNode(annotation.getText()));
					annotationElem.appendChild(annotationTextElem);
					annotations.appendChild(annotationElem);
				}
				
				tasks.appendChild(taskElem);
			}
	
			//set up a transformer 
			Transformer xformer = TransformerFactory.newInstance().newTransformer();
			Source xmlSource = new DOMSource(document);
			Writer writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
			Result result = new StreamResult(writer);

			//transform document to file 
			try
			{
				xformer.transform(xmlSource, result);
			}
			finally
			{
				// Closing in finally releases the file even when the transform fails.
				writer.close();
			}
			
		} 
		catch (Exception e) 
		{
			// Every failure, from building the document to writing the file, reaches the caller as
			// ShadowDataFileException.
			throw new ShadowDataFileException(e);
		}
	}
}
