package com.brabeza;

import java.awt.Color;
import java.util.LinkedList;

/**
 * Abstraction of a MPP text style (color) structure.
 */
public class TextStyle {
   private String fontName = null;
   private int fontSize = 0;
   private boolean bold = false;
   private boolean italic = false;
   private boolean underlined = false;
   private Color color = null;
   private boolean defaultColorUsed = false;
   private static final Color DEFAULT_COLOR;

   private static LinkedList<TextStyle> CACHE = null;
   
   private TextStyle( String fontName, int size, boolean bold, boolean italic, boolean underlined, Color color ) {
      this.fontName = fontName;
      this.fontSize = size;
      this.bold = bold;
      this.italic = italic;
      this.underlined = underlined;
      if( null == color ) {
         defaultColorUsed = true;
         this.color = DEFAULT_COLOR;
      }
      else {
         this.color = color;
      }
   }

   /**
    * The cached style of these attributes, given italic first (as GanttViewConfig does).
    */
   static TextStyle create( String fontName, int size, boolean italic, boolean bold, boolean underlined, Color color ) {
      return getOrCreate( fontName, size, bold, italic, underlined, color );
   }

   static TextStyle getOrCreate( String fontName, int size, boolean bold, boolean italic, boolean underlined, Color color ) {
      // Look for an instance of the style that matches the current text attributes
      for( TextStyle textStyle: CACHE ) {
         if( textStyle.matches( fontName, size, bold, italic, underlined, color ) ) {
            return textStyle;        
         }
      }

      // Create and cache a new style for these attributes
      TextStyle textStyle = new TextStyle( fontName, size, bold, italic, underlined, color );
      CACHE.add( textStyle );
      return textStyle;
   }

   /**
    * Determine if the supplied attributes match the current style. This is used to match a text
    * style to an MPP text style instance for caching purposes.
    *
    * @param fontName Font name to match against.
    * @param size Font size to match against.
    * @param bold Boolean bold attribute to match against.
    * @param italic Boolean italic attribute to match against.
    * @param underlined Boolean underlined attribute to match against.
    * @param color Font color to match against.
    * @return True if the supplied attributes match this style, false otherwise.
    */
   boolean matches( String fontName, int size, boolean bold, boolean italic, boolean underlined, Color color ) {
      return (this.fontName.equals( fontName ) && 
         this.fontSize == size && 
         this.bold == bold && 
         this.italic == italic && 
         this.underlined == underlined && 
         ((!defaultColorUsed || color == null) &&  this.color.equals(color)));
   }

   /**
    * Retrieve the font name.
    *
    * @return the font name.
    */
   public String getFontName() {
      return fontName;
   }

   /**
    * Retrieve the font size.
    *
    * @return the size of the font.
    */
   public int getFontSize() {
      return fontSize;
   }

   /**
    * Retrieve the italic attribute.
    *
    * @return true if the italic attribute is set.
    */
   public boolean isItalic() {
      return italic;
   }

   /**
    * Retrieve the bold attribute.
    *
    * @return true if the bold attribute is set.
    */
   public boolean isBold() {
      return bold;
   }

   /**
    * Retrieve the underlined attribute.
    *
    * @return true if the underlined attribute is set.
    */
   public boolean isUnderlined() {
      return underlined;
   }

   /** Same as {@link #isUnderlined()}. */
   public boolean isUnderline() {
      return underlined;
   }

   /** The text color (the gui version's renderers' name for {@link #getColor()}). */
   public Color getForeground() {
      return color;
   }

   /** An MPP text style has no background color: null, the cell keeps its own. */
   public Color getBackground() {
      return null;
   }

   /**
    * Retrieve the font color.
    *
    * @return the font color
    */
   public Color getColor() {
      return color;
   }

   /**
    * nice string.
    *
    * @return The debug string representation.
    */
   @Override
   public String toString() {
      StringBuffer b = new StringBuffer();
      b.append(DECODED_STRINGS[5]).append(fontName).append(DECODED_STRINGS[0]);
      b.append(DECODED_STRINGS[1]).append(fontSize).append(DECODED_STRINGS[0]);
      b.append(DECODED_STRINGS[7]).append(italic).append(DECODED_STRINGS[0]);
      b.append(DECODED_STRINGS[4]).append(bold).append(DECODED_STRINGS[0]);
      b.append(DECODED_STRINGS[2]).append(underlined).append(DECODED_STRINGS[0]);
      b.append(DECODED_STRINGS[3]).append(color).append(DECODED_STRINGS[0]);
      b.append(DECODED_STRINGS[6]).append(defaultColorUsed);
      return b.toString();
   }
   
   private static final String[] DECODED_STRINGS;

   /**
    * Decode a string stored XOR-encoded.
    */
   private static String decode( String encoded ) {
      char[] chars = encoded.toCharArray();
      for( int i = 0; i < chars.length; i++ ) {
         int key;
         switch( i % 5 ) {
            case 0:
               key = 10;
               break;
            case 1:
               key = 26;
               break;
            case 2:
               key = 58;
               break;
            case 3:
               key = 36;
               break;
            default:
               key = 20;
               break;
         }
         chars[i] = (char) ( chars[i] ^ key );
      }
      return new String( chars ).intern();
   }

   static {
      String[] encoded = { "", "", "", "", "", "", "", "" };
      DECODED_STRINGS = new String[encoded.length];
      for( int i = 0; i < encoded.length; i++ ) {
         DECODED_STRINGS[i] = decode( encoded[i] );
      }
      DEFAULT_COLOR = Color.BLACK;
      CACHE = new LinkedList<TextStyle>();
   }
}
