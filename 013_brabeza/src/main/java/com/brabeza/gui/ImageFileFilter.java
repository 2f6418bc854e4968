package com.brabeza.gui;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * ImageFileFilter class
 *
 * File filter accepting folders and files with one of the listed extensions.
 *
 */
public class ImageFileFilter extends FileFilter 
{ public final static String [] extensions = 
    { decodeString(decodeChars("")),
    	decodeString(decodeChars("")),
      decodeString(decodeChars(""))
    };

  private static String description = decodeString( decodeChars(""));
  //
  // Accept all folders and files with a supported extension
  @Override
  public boolean accept(File file) 
  { return(file.isDirectory() || hasSupportedExtension(file.getName()));
  };  // end accept
  
  @Override
  public String getDescription() 
  { return StringDecoder.decode(description);
  };  // end getDescription
  
  public static boolean hasSupportedExtension(String sName)
  	{ int i = StringDecoder.flag;
  	  sName = sName.toLowerCase();
  	  for(String ext: extensions)
  	  { boolean bValue = sName.endsWith(ext);
  	  	if(i != 0) return bValue;
  	  	if(bValue) return true;
  	  	if(i != 0) break;
  	  };
  		return false;
  	};
  	
  	// First decoding pass: single-character strings get their first char masked
  	private static char[] decodeChars(String incoming)
  	{ char temp[] = incoming.toCharArray();
  		if(temp.length < 2)
  		{	temp[0] = (char)(temp[0] ^ 0x6a);
  		};
  		return temp;
  	};
  	
  	// Second decoding pass: each char is masked with a key cycling over five values
  	private static String decodeString(char temp[])
  	{ for (int i = 0; i < temp.length; i++)
  		{ char c = temp[i]; 
  	  	int i1 = 0;
  	  	switch(i % 5)
  	  	{case 0: i1 = 70; break;
  				case 1: i1 = 43; break;
  				case 2: i1 = 87; break;
  				case 3: i1 = 75; break;
  				default: i1 = 106; 
  	  	};
  			temp[i] = (char) (c ^ i1);
  		};
  		return (new String(temp)).intern();
  	};
  	
}
