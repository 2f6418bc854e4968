/*
 * Wraps a task's notes text. The constructor stores the raw string, turning null into empty, and
 * flags it as RTF when it contains the RTF header. It then asks MPXJ's RTFEmbeddedObject for the
 * objects embedded in the text. Each inner list of RTF objects becomes an EmbeddedObject, which
 * reads its first four entries as two header and data pairs and decides whether it links to a file
 * and which file name it carries. Links are counted once, at construction, and getNotes strips RTF
 * with RtfHelper only when the notes are flagged as RTF.
 */
package com.brabeza.steelj;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import net.sf.mpxj.mpp.RTFEmbeddedObject;
import net.sf.mpxj.common.RtfHelper;

public class SteelJTaskNotes
{
	/**
	 * Shared empty list used by every EmbeddedObjects built from a null list, so iterating over it
	 * yields nothing.
	 */
	public static final LinkedList EMPTY_LIST = new LinkedList();

	private String  rawNotes = null;
	/**
	 * Set true either by the header test in the constructor or by EmbeddedObjects when it receives
	 * a non-null object list.
	 */
	private boolean isRTF = false;
	private EmbeddedObjects embeddedObjects = null;

	/**
	 * Number of embedded objects whose isLinkToFile is true, counted once in the constructor.
	 */
	int linkedFileCount = 0;

	public SteelJTaskNotes( String rawNotesParam )
	{
		if ( null == rawNotesParam ) rawNotesParam = "";
		rawNotes = rawNotesParam;
		// Any occurrence counts, not only at the start: plain text that quotes "{\rtf1" is also
		// treated as RTF.
		if ( rawNotes.indexOf( "{\\rtf1" ) != -1 )
			isRTF = true;
		// Built after rawNotes is set. Its constructor can set isRTF on this instance, so an
		// assignment to isRTF after this line would overwrite that.
		embeddedObjects = new EmbeddedObjects( RTFEmbeddedObject.getEmbeddedObjects( rawNotes ) );

		//check for linked objects
		EmbeddedObject embeddedObject = null;
		for ( Iterator iterator = embeddedObjects.iterator(); iterator.hasNext(); )
		{
			embeddedObject = (EmbeddedObject)iterator.next();
			if ( embeddedObject.isLinkToFile() )
				linkedFileCount++;
		}
	}

	//getters
	
	public boolean isRTF()
	{
		return isRTF;
	}

	public String getRawNotes()
	{
		return rawNotes;
	}

	public String getNotes()
	{
		// Non-RTF notes are returned unchanged.
		return isRTF() ? RtfHelper.strip( rawNotes ) : rawNotes;
	}

	public int getLinkedFileCount()
	{
		return linkedFileCount;
	}

	public EmbeddedObjects getEmbeddedObjects()
	{
		return embeddedObjects;
	}

	//dump
	
	public String toString()	
	{
		return toString(false);
	}

	public String toString( boolean bIncludeRaw )
	{
		String strStrippedNotes = getNotes();
		// The raw notes and the object dump are appended directly after the stripped text; only
		// the raw part ends in a newline.
		StringBuffer strDump = new StringBuffer ( "Stripped Notes: " + strStrippedNotes );
		if ( bIncludeRaw )
			strDump.append( "Raw Notes: " + rawNotes + "\n" );
		strDump.append( embeddedObjects.toString() );
		return strDump.toString();
	}

	//------------------------------------------------------------------------------------------------------------
	public class EmbeddedObjects
	{
		private List listEmbeddedObjects = null;

		public EmbeddedObjects ( List listEmbeddedObjectsParam )
		{
			// When the list is null, the shared EMPTY_LIST is used instead, so iterator and
			// toString still work.
			if ( null != listEmbeddedObjectsParam )
			{
				// This is an inner class, so the line writes the enclosing notes' flag: a non-null
				// list marks the notes as RTF even if the header test failed.
				isRTF = true;
				Iterator iterator = listEmbeddedObjectsParam.iterator();
				listEmbeddedObjects = new LinkedList();
				while ( iterator.hasNext() )
				{
					// Each element is itself a List of RTFEmbeddedObject and is passed whole to
					// EmbeddedObject.
					EmbeddedObject embeddedObj = new EmbeddedObject( (List)iterator.next() );
					listEmbeddedObjects.add( embeddedObj );
				}
			}
			else
				listEmbeddedObjects = EMPTY_LIST;
		}

		public Iterator iterator()
		{
			return listEmbeddedObjects.iterator();
		}

		public String toString()
		{
			String strDump = "";
			EmbeddedObject embeddedObject = null;
			for ( Iterator iterEmbeddedObject = listEmbeddedObjects.iterator(); iterEmbeddedObject.hasNext(); )
			{
				embeddedObject = (EmbeddedObject)iterEmbeddedObject.next();
				strDump += embeddedObject.toString();
			}
			return strDump;
		}
	}

	//------------------------------------------------------------------------------------------------------------
	public class EmbeddedObject
	{
		//-----------------------------constants
		private static final int SHIFT_BY = 16;

		/**
		 * Most type codes sit in the bits from 16 up, e.g. FILE_TYPE_HTML is 2 << 16 = 131072.
		 * determineDocumentType returns only FILE_TYPE_MS_WORD (0) or FILE_TYPE_TXT (65536).
		 */
		public static final int FILE_TYPE_MS_WORD         = (0 << SHIFT_BY);
		public static final int FILE_TYPE_RTF             = 1;
		public static final int FILE_TYPE_TXT             = (1 << SHIFT_BY);
		public static final int FILE_TYPE_HTML            = (2 << SHIFT_BY);
		public static final int FILE_TYPE_MS_EXCEL        = (3 << SHIFT_BY);
		public static final int FILE_TYPE_MS_PPT          = (4 << SHIFT_BY);
		public static final int FILE_TYPE_PDF             = (5 << SHIFT_BY);
		public static final int FILE_TYPE_BMP             = (6 << SHIFT_BY);
		public static final int FILE_TYPE_GIF             = (7 << SHIFT_BY);
		public static final int FILE_TYPE_JPG             = (8 << SHIFT_BY);
		public static final int FILE_TYPE_PNG             = (9 << SHIFT_BY);
		public static final int FILE_TYPE_MEDIA_CLIP      = (10 << SHIFT_BY);
		public static final int FILE_TYPE_VIDEO_CLIP      = (11 << SHIFT_BY);
		public static final int FILE_TYPE_MS_EQUATION     = (12 << SHIFT_BY);
		public static final int FILE_TYPE_MS_GRAPH_CHART  = (13 << SHIFT_BY);
		public static final int FILE_TYPE_MS_WORD_PICTURE = (14 << SHIFT_BY);

		//-----------------------------attributes
		private List listData = null;
		/**
		 * Stays -1 when listData is null or empty.
		 */
		private int documentType = -1;

		private boolean isLinkToFile = false;
		private String objectFileName = "";

		private String object1Header = "";
		private String object1Data = "";
		private String object2Header = "";
		private String object2Data = "";

		//-----------------------------methods

		public EmbeddedObject ( List listData )
		{
			this.listData = listData;
			// A null or empty list leaves every field at its default: empty strings, no link and
			// documentType -1.
			if ( null != this.listData && this.listData.size() > 0 )
			{
				String objectData = null;
				// Entries are read by position: 0 is the first header, 1 the first data, 2 the
				// second header and 3 the second data.
				RTFEmbeddedObject rtfObject = (RTFEmbeddedObject)this.listData.get( 0 );

				//get the first "header"
				objectData = rtfObject.getDataString();
				object1Header = objectData;

				//get the document type
				documentType = determineDocumentType( rtfObject, (RTFEmbeddedObject)this.listData.get( 1 ) );

				//get the first data chunk
				rtfObject = (RTFEmbeddedObject)this.listData.get( 1 );
				objectData = rtfObject.getDataString();
				object1Data = objectData;

				//get the second "header"
				rtfObject = (RTFEmbeddedObject)this.listData.get( 2 );
				objectData = rtfObject.getDataString();
				object2Header = objectData;

				//get the second data chunk
				rtfObject = (RTFEmbeddedObject)this.listData.get( 3 );
				objectData = rtfObject.getDataString();
				object2Data = objectData;

				// An empty second data chunk marks a link, and the first data chunk is then taken
				// verbatim as the file name; otherwise the name is parsed out of that chunk.
				if ( object2Data.length() == 0 )
				{
					isLinkToFile = true;
					objectFileName = object1Data;
				}
				else
				{
					isLinkToFile = false;
					objectFileName = parseFileName( object1Data );
				}
			}
		}

		//getters
		
		public int getDocumentType()
		{
			return documentType;
		}

		public String getObject1Data()
		{
			return object1Data;
		}

		public String getObject1Header()
		{
			return object1Header;
		}

		public String getObject2Data()
		{
			return object2Data;
		}

		public String getObject2Header()
		{
			return object2Header;
		}

		public String getObjectFileName()
		{
			return objectFileName;
		}

		public boolean isLinkToFile()
		{
			return isLinkToFile;
		}

		//helper methods
		private int determineDocumentType( RTFEmbeddedObject rtfObject1, RTFEmbeddedObject rtfObject2 )
		{
			// Only the first header is read. It gives FILE_TYPE_MS_WORD when it contains
			// "Word.Document." and FILE_TYPE_TXT otherwise.
			String objectData = rtfObject1.getDataString();
			if ( contains( objectData, "Word.Document." ) ) return FILE_TYPE_MS_WORD;
			if ( contains( objectData, "Package" ) ) {}
			return FILE_TYPE_TXT;
		}

		private String parseFileName( String strObjectData )
		{
			char[] charArray = strObjectData.toCharArray();
			// Skips the first two characters and returns the run from index 2 up to the first
			// character that isAscii rejects: e.g. "xyreport.txt" followed by a character with
			// code 0 gives "report.txt". The result is empty when no rejected character follows,
			// when the string is shorter than three characters, or when index 2 itself is
			// rejected.
			for ( int index = 2;  index < charArray.length; index++ )
			{
				char character = charArray[ index ];
				if ( false == isAscii( character ) )
				{
					return new String( charArray, 2, index - 2 );
				}
			}
			return "";
		}

		private boolean isAscii( char character )
		{
			// Accepts space to '9', '@' to '[', ']' to 'z', and '~'. So ':' to '?', the backslash,
			// '{' to '}', control characters and non-ASCII characters all end a name.
			return ( character >= ' ' && character <= '9' || 
					 character >= '@' && character <= '[' ||
					 character >= ']' && character <= 'z' ||
					 character == '~' );
		}

		private boolean contains( String strHaystack, String strNeedle )
		{
			return strHaystack.indexOf( strNeedle ) > -1;
		}

		public boolean isSupportedType( String strFileExtension )
		{
			return true;
		}

		public String toString()
		{
			String strDump = "Header 1: " + object1Header + "\n";
			// Each data chunk is cut to at most 80 characters; Math.min keeps substring in range
			// for shorter strings.
			strDump += "Data 1: " + object1Data.substring( 0, Math.min(80, object1Data.length()) ) + "\n";
			strDump += "Header 2: " + object2Header + "\n";
			strDump += "Data 2: " + object2Data.substring( 0, Math.min(80, object2Data.length()) ) + "\n";
			strDump += "isLink: " + isLinkToFile + "\n";
			// The file name is printed only for links.
			if ( isLinkToFile )
				strDump += "fileName: " + objectFileName + "\n" + "\n";

			return strDump;
		}
	}
}
