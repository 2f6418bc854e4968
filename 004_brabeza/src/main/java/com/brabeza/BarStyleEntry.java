package com.brabeza;

import java.awt.Color;

import net.sf.mpxj.TaskField;
import net.sf.mpxj.mpp.ColorType;
import net.sf.mpxj.mpp.GanttBarCommonStyle;
import net.sf.mpxj.mpp.GanttBarStyle;
import net.sf.mpxj.mpp.GanttBarStyleException;

/**
 * Abstraction of a MPP bar style and colour.
 */
public class BarStyleEntry {
   // Light colours; each one is paired with the standard colour at the same position below.
   public static final Color GRAY_MEDIUM = new Color( 164, 164, 164 );
   public static final Color LIGHT_RED = new Color( 255, 164, 164 );
   public static final Color LIGHT_YELLOW = new Color( 255, 255, 164 );
   public static final Color LIGHT_GREEN = new Color( 164, 255, 164 );
   public static final Color LIGHT_CYAN = new Color( 164, 255, 255 );
   public static final Color LIGHT_BLUE = new Color( 164, 164, 255 );
   public static final Color LIGHT_MAGENTA = new Color( 255, 164, 255 );
   public static final Color LIGHT_WHITE = new Color( 255, 255, 255 );
   public static final Color DUSTY_RED = new Color( 192, 164, 164 );
   public static final Color DUSTY_GREEN = new Color( 164, 192, 164 );
   public static final Color DUSTY_YELLOW = new Color( 192, 192, 164 );
   public static final Color DUSTY_BLUE = new Color( 164, 164, 192 );
   public static final Color DUSTY_MAGENTA = new Color( 192, 164, 192 );
   public static final Color DUSTY_CYAN = new Color( 164, 192, 192 );
   public static final Color SILVER_MEDIUM = new Color( 192, 192, 192 );
   public static final Color LIGHT_GRAY = new Color( 224, 224, 224 );

   // Standard MPP colours
   public static final Color BLACK_COLOR = net.sf.mpxj.mpp.ColorType.BLACK.getColor(); 
   public static final Color RED_COLOR = net.sf.mpxj.mpp.ColorType.RED.getColor(); 
   public static final Color YELLOW_COLOR = net.sf.mpxj.mpp.ColorType.YELLOW.getColor(); 
   public static final Color LIME_COLOR = net.sf.mpxj.mpp.ColorType.LIME.getColor(); 
   public static final Color AQUA_COLOR = net.sf.mpxj.mpp.ColorType.AQUA.getColor(); 
   public static final Color BLUE_COLOR = net.sf.mpxj.mpp.ColorType.BLUE.getColor(); 
   public static final Color FUCHSIA_COLOR = net.sf.mpxj.mpp.ColorType.FUSCHIA.getColor(); 
   public static final Color WHITE_COLOR = net.sf.mpxj.mpp.ColorType.WHITE.getColor(); 

   public static final Color MAROON_COLOR = net.sf.mpxj.mpp.ColorType.MAROON.getColor(); 
   public static final Color GREEN_COLOR = net.sf.mpxj.mpp.ColorType.GREEN.getColor(); 
   public static final Color OLIVE_COLOR = net.sf.mpxj.mpp.ColorType.OLIVE.getColor(); 
   public static final Color NAVY_COLOR = net.sf.mpxj.mpp.ColorType.NAVY.getColor(); 
   public static final Color PURPLE_COLOR = net.sf.mpxj.mpp.ColorType.PURPLE.getColor(); 
   public static final Color TEAL_COLOR = net.sf.mpxj.mpp.ColorType.TEAL.getColor(); 
   public static final Color GRAY_COLOR = net.sf.mpxj.mpp.ColorType.GRAY.getColor(); 
   public static final Color SILVER_COLOR = net.sf.mpxj.mpp.ColorType.SILVER.getColor(); 
   
   public static final VerticalAlignment DEFAULT_VERTICAL_ALIGN = VerticalAlignment.TOP;// middle bar vertical alignment
   public static final FillPattern DEFAULT_FILL_PATTERN = FillPattern.DOTTED;

   // Instance variables
   private Color currentMiddleColor = null;
   private int middleHeight = 10;
   private VerticalAlignment middleVerticalAlign = DEFAULT_VERTICAL_ALIGN;
   private FillPattern middlePattern = DEFAULT_FILL_PATTERN;
   private int rightTextField;
   private int leftTextField;
   private int topTextField;
   private int bottomTextField;
   private int insideTextField;
   
   private static final String[] LABELS;

   /**
    *  Constructor for the BarStyleEntry object
    *
    * @param style The bar style to apply.
    */
   public BarStyleEntry( GanttBarStyle style ) {
      applyStyle( style );
   }

   /**
    *  Constructor for the BarStyleEntry object
    *
    * @param styleException The exception bar style to apply.
    */
   public BarStyleEntry( GanttBarStyleException styleException ) {
      applyStyle( styleException );
   }

   /**
    * Applies the supplied style to the bar.
    *
    * @param style The style to read the colour, text fields, shape and pattern from.
    */
   private void applyStyle( GanttBarCommonStyle style ) {
      int nf = AppDefaults.FLAG;
      currentMiddleColor = style.getMiddleColor();

      if( null == currentMiddleColor ) {
         if( style.getMiddleColor() == ColorType.AUTOMATIC.getColor() ) {
        	 currentMiddleColor = ColorType.BLACK.getColor();
         }
         
         if( currentMiddleColor == null || nf != 0 ) {
        	 System.err.println( LABELS[0] + style.toString() );
         }
      }
      
      rightTextField = resolveTextField( style.getRightText(), false );
      leftTextField = resolveTextField( style.getLeftText(), false );
      topTextField = resolveTextField( style.getTopText(), false );
      bottomTextField = resolveTextField( style.getBottomText(), false );
      insideTextField = resolveTextField( style.getInsideText(), false );
      // While nf is set, each case falls through to the next one.
      switch( style.getMiddleShape().getValue() ) {
         case 0:
            middleHeight = 0;
            middleVerticalAlign = VerticalAlignment.TOP;
            if( nf == 0 ) {
               break;
            }
         case 1:
            middleHeight = 10;
            middleVerticalAlign = VerticalAlignment.TOP;
            if( nf == 0 ) {
               break;
            }
         case 2:
            middleHeight = 5;
            middleVerticalAlign = VerticalAlignment.TOP;
            if( nf == 0 ) {
               break;
            }
         case 3:
            middleVerticalAlign = VerticalAlignment.CENTER;
            middleHeight = 4;
            if( nf == 0 ) {
               break;
            }
         case 4:
            middleVerticalAlign = VerticalAlignment.BOTTOM;
            middleHeight = 5;
            if( nf == 0 ) {
               break;
            }
         case 5:
            middleVerticalAlign = VerticalAlignment.TOP;
            middleHeight = 2;
            if( nf == 0 ) {
               break;
            }
         case 6:
            middleHeight = 2;
            middleVerticalAlign = VerticalAlignment.CENTER;
            if( nf == 0 ) {
               break;
            }
         case 7:
            middleHeight = 2;
            middleVerticalAlign = VerticalAlignment.BOTTOM;
            break;
         default:
      }
      
      switch( style.getMiddlePattern().getValue() ) {
         case 0:
            middlePattern = FillPattern.TRANSPARENT;
            if( nf == 0 ) {
               return;
            }
         case 1:
            middlePattern = FillPattern.SOLID;
            if( nf == 0 ) {
               return;
            }
         case 2:
            middlePattern = FillPattern.LIGHT_DOTTED; 
            if( nf == 0 ) {
               return;
            }
         case 3:
            middlePattern = FillPattern.DOTTED;
            if( nf == 0 ) {
               return;
            }
         case 4:
            middlePattern = FillPattern.HEAVY_DOTTED;
            if( nf == 0 ) {
               return;
            }
         case 5:
            middlePattern = FillPattern.BACK_SLASH; 
            if( nf == 0 ) {
               return;
            }
         case 6:
            middlePattern = FillPattern.FORWARD_SLASH;  
            if( nf == 0 ) {
               return;
            }
         case 7:
            middlePattern = FillPattern.CHECKERED;   
            if( nf == 0 ) {
               return;
            }
         case 8:
            middlePattern = FillPattern.VERTICAL_STRIPE;
            if( nf == 0 ) {
               return;
            }
         case 9:
            middlePattern = FillPattern.HORIZONTAL_STRIPE; 
            if( nf == 0 ) {
               return;
            }
      case 10:
         middlePattern = FillPattern.GRID;
         return;
      default:
         return;
      }
   }

   /**
    * Resolve a text field type to its field id.
    *
    * @param field The text field to be resolved, may be null.
    * @param defaultStyle True to fall back to the default field ids instead of 0 and -1.
    * @return The field id for the supplied field.
    */
   private int resolveTextField( TaskField field, boolean defaultStyle ) {
      int textFieldType;

      if( field != null ) {
         textFieldType = field.getValue();
      }
      else if( defaultStyle ) {
         textFieldType = 47;
      }
      else {
         textFieldType = -1;
      }
      
      try {
         return FieldIds.toFieldId( textFieldType );
      }
      catch( IllegalArgumentException ex ) {
         return defaultStyle ? FieldIds.UNKNOWN.getValue() : 0;
      }
   }

   /**
    * Map the middle colour of the bar to its light counterpart.
    *
    * @return The light colour, or LIGHT_BLUE if there is no counterpart.
    */
   public Color toLightColor() {
      if( null != currentMiddleColor ) {
         if( currentMiddleColor.equals( BLACK_COLOR ) ) {
            return GRAY_MEDIUM;
         }
         if( currentMiddleColor.equals( RED_COLOR ) ) {
            return LIGHT_RED;
         }
         if( currentMiddleColor.equals( YELLOW_COLOR ) ) {
            return LIGHT_YELLOW;
         }
         if( currentMiddleColor.equals( LIME_COLOR ) ) {
            return LIGHT_GREEN;
         }
         if( currentMiddleColor.equals( AQUA_COLOR ) ) {
            return LIGHT_CYAN;
         }
         if( currentMiddleColor.equals( BLUE_COLOR ) ) {
            return LIGHT_BLUE;
         }
         if( currentMiddleColor.equals( FUCHSIA_COLOR ) ) {
            return LIGHT_MAGENTA;
         }
         if( currentMiddleColor.equals( WHITE_COLOR ) ) {
            return LIGHT_WHITE;
         }
         if( currentMiddleColor.equals( MAROON_COLOR ) ) {
            return DUSTY_RED;
         }
         if( currentMiddleColor.equals( GREEN_COLOR ) ) {
            return DUSTY_GREEN;
         }
         if( currentMiddleColor.equals( OLIVE_COLOR ) ) {
            return DUSTY_YELLOW;
         }
         if( currentMiddleColor.equals( NAVY_COLOR ) ) {
            return DUSTY_BLUE;
         }
         if( currentMiddleColor.equals( PURPLE_COLOR ) ) {
            return DUSTY_MAGENTA;
         }
         if( currentMiddleColor.equals( TEAL_COLOR ) ) {
            return DUSTY_CYAN;
         }
         if( currentMiddleColor.equals( GRAY_COLOR ) ) {
            return SILVER_MEDIUM;
         }
         if( currentMiddleColor.equals( SILVER_COLOR ) ) {
            return LIGHT_GRAY;
         }
         return LIGHT_BLUE;
      }

      return LIGHT_BLUE;
   }

   /**
    * The middle colour of the bar.
    *
    * @return The middle colour, or GRAY_MEDIUM if none is set.
    */
   public Color getMiddleColor() {
      if( null != currentMiddleColor ) {
         return currentMiddleColor;
      }

      return GRAY_MEDIUM;
   }
   
   /**
    * Convert the value supplied by toLightColor back to a standard color. 
    * Implements the above mapping in reverse.
    * 
    * @param light The light colour to convert.
    * @return The standard colour, or BLUE_COLOR if there is none.
    */
   public static Color toStandardColor( Color light ) {
      if( null != light ) {
         if( light.equals( GRAY_MEDIUM ) ) {
            return BLACK_COLOR;
         }
         if( light.equals( LIGHT_RED ) ) {
            return RED_COLOR;
         }
         if( light.equals( LIGHT_YELLOW ) ) {
            return YELLOW_COLOR;
         }
         if( light.equals( LIGHT_GREEN ) ) {
            return LIME_COLOR;
         }
         if( light.equals( LIGHT_CYAN ) ) {
            return AQUA_COLOR;
         }
         if( light.equals( LIGHT_BLUE ) ) {
            return BLUE_COLOR;
         }
         if( light.equals( LIGHT_MAGENTA ) ) {
            return FUCHSIA_COLOR;
         }
         if( light.equals( LIGHT_WHITE ) ) {
            return WHITE_COLOR;
         }
         if( light.equals( DUSTY_RED ) ) {
            return MAROON_COLOR;
         }
         if( light.equals( DUSTY_GREEN ) ) {
            return GREEN_COLOR;
         }
         if( light.equals( DUSTY_YELLOW ) ) {
            return OLIVE_COLOR;
         }
         if( light.equals( DUSTY_BLUE ) ) {
            return NAVY_COLOR;
         }
         if( light.equals( DUSTY_MAGENTA ) ) {
            return PURPLE_COLOR;
         }
         if( light.equals( DUSTY_CYAN ) ) {
            return TEAL_COLOR;
         }
         if( light.equals( SILVER_MEDIUM ) ) {
            return GRAY_COLOR;
         }
         if( light.equals( LIGHT_GRAY ) ) {
            return SILVER_COLOR;
         }
         return BLUE_COLOR;
      }

      return BLUE_COLOR;
   }   

   /**
    * Return the height of the middle bar section.
    * 
    * @return the height specified by the style.
    */
   public int getMiddleHeight() {
      return middleHeight;
   }

   /**
    * Get the vertical alignment of the middle bar. 
    * @return The top, centre or bottom alignment. 
    */
   public VerticalAlignment getMiddleVerticalAlign() {
      return middleVerticalAlign;
   }

   /**
    * Get the field type rendered to the right of the middle bar.
    */
   public int getRightTextField() {
      return rightTextField;
   }

   /**
    * Get the field type rendered to the left of the middle bar.
    */
   public int getLeftTextField() {
      return leftTextField;
   }

   /**
    * Get the field type rendered above the middle bar.
    */
   public int getTopTextField() {
      return topTextField;
   }

   /**
    * Get the field type rendered below the middle bar.
    */
   public int getBottomTextField() {
      return bottomTextField;
   }

   /**
    * Get the field type rendered inside the middle bar.
    */
   public int getInsideTextField() {
      return insideTextField;
   }

   /**
    * nice debug string
    *
    * @return debug string for this bar style entry.
    */
   @Override
   public String toString() {
      StringBuffer sb = new StringBuffer();
      sb.append( LABELS[5] ).append( currentMiddleColor ).append( LABELS[4] ).append( middleHeight );
      sb.append( LABELS[2] ).append( middleVerticalAlign ).append( LABELS[6] ).append( middlePattern );
      sb.append( LABELS[1] ).append( rightTextField ).append( LABELS[8] ).append( leftTextField );
      sb.append( LABELS[3] ).append( topTextField ).append( LABELS[7] ).append( bottomTextField );
      sb.append( LABELS[9] ).append( insideTextField );
      return sb.toString();
   }

   /**
    * Decode a string stored XOR-encoded.
    */
   private static String decode( String encoded ) {
      char[] chars = encoded.toCharArray();
      for( int i = 0; i < chars.length; i++ ) {
         int key;
         switch( i % 5 ) {
            case 0:
               key = 125;
               break;
            case 1:
               key = 70;
               break;
            case 2:
               key = 104;
               break;
            case 3:
               key = 91;
               break;
            default:
               key = 8;
               break;
         }
         chars[i] = (char) ( chars[i] ^ key );
      }
      return new String( chars ).intern();
   }
   
   static {
      String[] encoded = { "", "", "", "", "", "", "", "", "", "" };
      LABELS = new String[encoded.length];
      for( int i = 0; i < encoded.length; i++ ) {
         LABELS[i] = decode( encoded[i] );
      }
   }
}
