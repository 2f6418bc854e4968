package com.brabeza;

import java.util.HashMap;

/**
 * Holds bar styles keyed by bar style name or by id.
 *
 */
public class BarStyleMap {
   private HashMap styles = null;
   
   public BarStyleMap() {
      styles = new HashMap();
   }

   /**
    * Add the supplied key value pair. The key value must match one of the
    * predefined bar style names.
    *
    * @param barStyle The predefined bar style name to be used as the key.
    * @param barStyleEntry The bar style instance to be added.
    */
   void addStyle( String barStyle, BarStyleEntry barStyleEntry ) {
      if( isValidKey( barStyle ) ) {
         styles.put( barStyle, barStyleEntry );
      }
   }

   /**
    * Add the supplied key value pair.
    *
    * @param barStyle The bar style id to be used as the key.
    * @param barStyleEntry The bar style instance to be added.
    */
   void addStyleById( Integer barStyle, BarStyleEntry barStyleEntry ) {
      styles.put( barStyle, barStyleEntry );
   }

   /**
    * Retrieve the style requested using the supplied key name. 
    * @param key The name of the key which maps to the required style.
    * @return The required bar style instance.
    */
   public BarStyleEntry getStyle( String key ) {
      return (BarStyleEntry) styles.get( key );
   }

   /**
    * Retrieve the style requested using the supplied key id. 
    * @param key The id which maps to the required style.
    * @return The required bar style instance.
    */
   public BarStyleEntry getStyleById( Integer key ) {
      return (BarStyleEntry) styles.get( key );
   }
   /**
    * Determine if the key value supplied is valid.
    *
    * @param key The name of the key to be validated.
    */
   private boolean isValidKey( String key ) {
      return
         key.equals( KEY_NAMES[6] ) ||
            key.equals( KEY_NAMES[2] ) ||
            key.equals( KEY_NAMES[4] ) ||
            key.equals( KEY_NAMES[9] ) ||
            key.equals( KEY_NAMES[8] ) ||
            key.equals( KEY_NAMES[1] ) ||
            key.equals( KEY_NAMES[5] ) ||
            key.equals( KEY_NAMES[7] ) ||
            key.equals( KEY_NAMES[0] ) ||
            key.equals( KEY_NAMES[3] );
   }

   boolean containsStyle( String key ) {
      return styles.containsKey( key );
   }

   private static final String[] KEY_NAMES; 

   /**
    * Decode a string stored XOR-encoded.
    */
   private static String decode( String encoded ) {
      char[] chars = encoded.toCharArray();
      for( int i = 0; i < chars.length; i++ ) {
         int key;
         switch( i % 5 ) {
            case 0:
               key = 25;
               break;
            case 1:
               key = 78;
               break;
            case 2:
               key = 65;
               break;
            case 3:
               key = 73;
               break;
            default:
               key = 105;
               break;
         }
         chars[i] = (char) ( chars[i] ^ key );
      }
      return new String( chars ).intern();
   }
   
   static {
      String[] encoded = { "", "", "", "", "", "", "", "", "", "" };
      KEY_NAMES = new String[encoded.length];
      for( int i = 0; i < encoded.length; i++ ) {
         KEY_NAMES[i] = decode( encoded[i] );
      }
   }
}
