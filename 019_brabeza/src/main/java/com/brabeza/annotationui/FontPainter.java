/*
 * Paint command holding one font: applyFont installs it on the graphics context, and describe logs
 * a fixed prefix followed by the font's toString at debug level.
 */
package com.brabeza.annotationui;

import java.awt.Font;
import java.awt.Graphics2D;

class FontPainter extends PaintCommand {
	
	private static final String prefix = xorDecode("".toCharArray());
	
	Font font = null;
	final PaintContext owner;
	
	
	public FontPainter( PaintContext owner, Font font ) {
		
		this.owner = owner;
		this.font = font;
	}

	
	@Override
	void applyFont( Graphics2D g ) {
		
		g.setFont(font);
	}
	
	
	@Override
	void describe( Graphics2D g ) {
		
		String s = prefix + font.toString();
		Logger.debug(s);
		
	} 
	
	
	/**
	 * XORs each character in place with a key chosen by its index mod 5, cycling through five
	 * keys, and returns the interned result.
	 */
	private static String xorDecode( char[] encrypted ) {

		for (int i = 0; i < encrypted.length; ++i) {
			
			int bKey = 0;
			
			switch ( i % 5 ) {
				case 0 : { bKey = 31;	break; }
				case 1 : { bKey = 58;	break; }
				case 2 : { bKey = 105;	break; }
				case 3 : { bKey = 40;	break; }
				default : { 
					bKey = 113;
					break; 
				}				
			}
			encrypted[i] = (char)(bKey ^ encrypted[i]);		
		}

		return new String(encrypted).intern();
	}

} // end class FontPainter
