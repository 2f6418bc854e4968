/*
 * SAX handler that rebuilds an SPVProjectData from XML, with element and attribute names taken
 * from a decoded string table. Opening the root element creates the project. Each task element
 * adds a task with a parsed id, and an annotation element starts an annotation under the current
 * task. Text inside the nested text element accumulates into the annotation's creation field, and
 * the annotation is attached when its own element closes.
 */
package com.brabeza.spv.data.shadowData;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SPVProjectDataXMLParser extends DefaultHandler {
   
   private SPVProjectData project;
   
   /**
    * The most recently opened task; later annotation elements attach to it.
    */
   private TaskData currentTask;
   
   private Annotation currentAnnotation;
   
   /**
    * True only between the start and end tags of the text element, so characters ignores all other
    * text.
    */
   private boolean inTextElement;

   private static final String[] STRINGS = {
      decode(""), decode(""), decode(""), decode(""),
      decode(""), decode(""), decode(""), decode("")
   };

   // Each character is XORed with a five-value repeating key.
   private static String decode(String s) {
      char[] cs = s.toCharArray();
      for (int i = 0; i < cs.length; i++) {
         int key;
         switch (i % 5) {
            case 0:
               key = 59;
               break;
            case 1:
               key = 44;
               break;
            case 2:
               key = 115;
               break;
            case 3:
               key = 102;
               break;
            default:
               key = 104;
               break;
         }
         cs[i] = (char) (cs[i] ^ key);
      }
      return new String(cs).intern();
   }

   @Override
   public void startElement(String uri, String localName, String qName,
         Attributes attributes) throws SAXException {
      boolean shortCircuit = Annotation.shortCircuit;
      
      if (STRINGS[7].equals(qName)) {
         project = new SPVProjectData();
         if (!shortCircuit) {
            return;
         }
      }
      if (STRINGS[1].equals(qName)) {
         currentTask = new TaskData();
         // Integer.parseInt throws NumberFormatException when the id attribute is missing or not
         // numeric.
         currentTask.setId(Integer.parseInt(attributes.getValue(STRINGS[6])));
         // A task element met before the root element aborts parsing with a SAXException.
         if (project == null) {
            throw new SAXException(STRINGS[4]);
         }
         project.addTask(currentTask);
         if (!shortCircuit) {
            return;
         }
      }
      
      if (STRINGS[2].equals(qName)) {
         // Content comes from an attribute at once, while the creation text is filled in later by
         // characters.
         currentAnnotation = new Annotation();
         currentAnnotation.setContent(attributes.getValue(STRINGS[5]));
         // An annotation with no enclosing task aborts parsing.
         if (currentTask == null) {
            throw new SAXException(STRINGS[0]);
         }
      } else if (STRINGS[3].equals(qName)) {
         inTextElement = true;
      }
      
   }


   @Override
   public void characters(char[] ch, int start, int length) throws SAXException {
      boolean shortCircuit = Annotation.shortCircuit;
      if (inTextElement && currentAnnotation != null) {
         // SAX may deliver one element's text in several chunks, so each call appends to what is
         // already stored, starting from an empty buffer when the field is null.
         StringBuffer text = new StringBuffer(currentAnnotation.getCreatedOn()==null?"":currentAnnotation.getCreatedOn());
         for (int i=0; i<length; i++) {
            text.append(ch[start+i]);
            if (shortCircuit) {
               return;
            }
         }
         currentAnnotation.setCreatedOn(text.toString());
      }
   }


   @Override
   public void endElement(String uri, String localName, String qName)
         throws SAXException {
      
      if (STRINGS[3].equals(qName)) {
         // Clearing the flag stops whitespace after the end tag from being appended.
         inTextElement = false;
      }
      if (STRINGS[2].equals(qName)) {
         // Attaching at the end tag means the annotation already holds all of its text chunks.
         currentTask.addAnnotation(currentAnnotation);
      }
   }

}
