/*
 * Draws a caption line and a start–end date line centred in a fixed-size area, with each date
 * underlined as a clickable spot. The drawing calls are re-added to the canvas only when dirty is
 * set, and the canvas is rendered on every paint. The same pass stores startBounds and endBounds,
 * which mouseMoved, mouseClicked and getToolTipText test against. Clicking a date opens
 * DateInputDialog, and on OK the new range goes to PrintSettings. Print-settings, date-order and
 * date-delimiter changes call onUpdate, which marks the panel dirty and repaints.
 */
package com.brabeza.printpreview;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JPanel;

public class DateRangePanel extends JPanel implements MouseMotionListener, MouseListener,
   PrintSettingsListener, SettingsListener
{
   /**
    * True while the hand cursor is shown, so the cursor is switched only when the pointer crosses
    * into or out of a date.
    */
   private boolean hovering = false;
   private static final Color textColor = Color.black;
   private Date startDate, endDate;
   private String caption;
   Flags canvas = null;
   /**
    * Hit areas of the two underlined dates in panel coordinates. They are null until the first
    * paint has run with dirty set.
    */
   private Rectangle startBounds, endBounds;
   private int contentWidth, contentHeight;
   /**
    * Starts true so the first paint builds the canvas content.
    */
   private boolean dirty = true;

   // @formatter:off
  private static final String[] strings = new String[]
  {
      decode( prepare( "" ) ),
      decode( prepare( "" ) ),
      decode( prepare( "" ) ),
      decode( prepare( "" ) ),
      decode( prepare( "" ) ),
      decode( prepare( "" ) ),
      decode( prepare( "" ) ),
      decode( prepare( "" ) ),
      decode( prepare( "" ) ),
      decode( prepare( "" ) ),
      decode( prepare( "" ) )
  };
  // @formatter:on

   private static final String startTitle = Messages.getString( decode( prepare( "" ) ) );
   private static final String endTitle = Messages.getString( decode( prepare( "" ) ) );

   /**
    * Panel showing start and end dates in label format (not typical editable
    * controls) which should be clicked to modify values.
    */
   public DateRangePanel()
   {
      setFocusable( true );
      canvas = new Flags();

      Font font = Fonts.getDefaultFont();
      setFont( font );
      contentWidth = (int)Settings.contentWidth().getNumber();
      FontMetrics fm = getFontMetrics( font );
      // Two text lines plus 25, 2 and 10 pixels of padding. For example, a font height of 15 gives
      // 30 + 37 = 67.
      contentHeight = (int)(2 * fm.getHeight() + 25f + 2f + 10f);

      // These registrations route every watched setting change to onUpdate.
      PrintSettings.getInstance().addListener( this );

      Settings.dateOrder().addListener( this );

      Settings.dateDelimiter().addListener( this );
   }

   @Override
   public void paintComponent( Graphics g )
   {
      Graphics2D g2 = (Graphics2D)g;
      // Set before super.paintComponent so the opaque fill uses white.
      setBackground( Color.WHITE );
      super.paintComponent( g2 );

      if( dirty )
      {
         canvas.clear();
         StringBuffer sb1 = new StringBuffer();
         sb1.append( Messages.getString( strings[ 2 ] ) );
         sb1.append( strings[ 3 ] );
         if( caption != null )
            sb1.append( caption );

         SimpleDateFormat formatter = createDateFormat();

         StringBuffer sb2 = new StringBuffer();
         sb2.append( Messages.getString( strings[ 1 ] ) );
         sb2.append( strings[ 3 ] );

         // A null date is drawn as an empty string, giving a zero-width underline and hit area.
         String startStr = startDate != null ? formatter.format( startDate ) : "";
         String endStr = endDate != null ? formatter.format( endDate ) : "";

         canvas.addFont( false, getFont() );
         FontMetrics fm = getFontMetrics( getFont() );

         // Both lines start at the same x, so the block is centred on its wider line. For example,
         // a width of 400 and a wider line of 200 give x = 100.
         int w2 = fm.stringWidth( sb2 + startStr + strings[ 0 ] + endStr );
         int w1 = fm.stringWidth( sb1.toString() );
         int stringWidth = Math.max( w2, w1 );

         float x = (getContentWidth() - stringWidth) / 2f;
         // y is a text baseline, the first one 25 pixels from the top.
         float y = 25f;
         canvas.addColor( false, textColor );
         canvas.addText( false, sb1.toString(), x, y );

         // The second baseline sits one font height plus 5 pixels lower.
         y += fm.getHeight() + 5f;
         canvas.addText( false, sb2.toString(), x, y );
         x = x + fm.stringWidth( sb2.toString() );
         canvas.addText( false, startStr, x, y );
         int w = fm.stringWidth( startStr );
         // The underline runs 1 pixel below the baseline across exactly the width of the date
         // text.
         canvas.addLine( false, x, y + 1f, x + w, y + 1f );
         // The hit area spans one font height upward from the baseline, covering the glyphs above
         // it.
         startBounds = new Rectangle( (int)x, (int)y - fm.getHeight(), w, fm.getHeight() );

         x = x + w;
         canvas.addText( false, strings[ 0 ], x, y );
         x = x + fm.stringWidth( strings[ 0 ] );
         canvas.addText( false, endStr, x, y );
         w = fm.stringWidth( endStr );
         canvas.addLine( false, x, y + 1f, x + w, y + 1f );

         endBounds = new Rectangle( (int)x, (int)y - fm.getHeight(), w, fm.getHeight() );
         dirty = false;
      }

      canvas.render( g2 );
   }

   /**
    * Builds the pattern from the date-order setting, joining three pattern pieces with the
    * delimiter setting. The order is 8,7,4 for strings[5], 7,8,4 for strings[6] and 4,7,8 for
    * anything else.
    */
   private static SimpleDateFormat createDateFormat()
   {
      boolean f = PrintSettings.flowFlag;

      String caption = Settings.dateOrder().getString();

      String dateDelim = Settings.dateDelimiter().getString();

      StringBuffer sb = new StringBuffer();
      do
      {
         if( caption.equals( strings[ 5 ] ) )
         {
            sb.append( strings[ 8 ] );
            sb.append( dateDelim );
            sb.append( strings[ 7 ] );
            sb.append( dateDelim );
            sb.append( strings[ 4 ] );
            if( !f )
               break;
         }

         if( caption.equals( strings[ 6 ] ) )
         {
            sb.append( strings[ 7 ] ).append( dateDelim );
            sb.append( strings[ 8 ] ).append( dateDelim ).append( strings[ 4 ] );
            if( f )
            {
               sb.append( strings[ 4 ] ).append( dateDelim );
               sb.append( strings[ 7 ] ).append( dateDelim ).append( strings[ 8 ] );
            }
            break;
         }

         // Fallback order used when the date-order setting matches neither known value.
         sb.append( strings[ 4 ] ).append( dateDelim );
         sb.append( strings[ 7 ] ).append( dateDelim ).append( strings[ 8 ] );
      }
      while( false );

      String formatterStyle = sb.toString();
      return new SimpleDateFormat( formatterStyle );
   }

   public int getContentWidth()
   {
      return contentWidth;
   }

   public void setContentWidth( int contentWidth )
   {
      this.contentWidth = contentWidth;
   }

   public int getContentHeight()
   {
      return contentHeight;
   }

   public void setDirty( boolean b )
   {
      dirty = b;
   }

   /**
    * Reports a content-sized rectangle at the origin rather than the panel's real position.
    */
   public Rectangle getBounds()
   {
      return new Rectangle( 0, 0, getContentWidth(), getContentHeight() );
   }

   public Dimension getPreferredSize()
   {
      // Preferred and maximum size both equal the content size, so layouts that respect maximum
      // size do not stretch the panel.
      return new Dimension( getContentWidth(), getContentHeight() );
   }

   public Dimension getMaximumSize()
   {
      return new Dimension( getContentWidth(), getContentHeight() );
   }

   /**
    * Sets dates range.
    * 
    * @param startDate range's start date
    * @param endDate range's end date
    */
   public void setDates( Date startDate, Date endDate )
   {
      // Setting dirty makes the next paint rebuild the text and the hit areas.
      this.startDate = startDate;
      this.endDate = endDate;
      dirty = true;
      repaint();
   }

   /**
    * Sets controls caption (description). Shown above start/end dates.
    * 
    * @param caption caption to be shown
    */
   public void setCaption( String caption )
   {
      this.caption = caption;
      repaint();
   }

   @Override
   public void mouseDragged( MouseEvent e )
   {
   }

   public void mouseMoved( MouseEvent e )
   {
      // Switches to the hand cursor only on entering a date area while not already hovering.
      if( !hovering
         && (startBounds.contains( e.getPoint() ) || endBounds.contains( e.getPoint() )) )
      {
         boolean f = PrintSettings.flowFlag;
         SPVFrame.setHandCursor();
         hovering = true;
         if( !f )
            return;
      }

      // Restores the cursor once the pointer is outside both date areas.
      if( hovering
         & !startBounds.contains( e.getPoint() )
         & !endBounds.contains( e.getPoint() ) )
      {
         SPVFrame.resetCursor( true );
         hovering = false;
      }
   }

   public void mouseClicked( MouseEvent e )
   {
      boolean f = PrintSettings.flowFlag;
      do
      {
         // The start date is checked first, and a cancelled dialog (result not 1) leaves the dates
         // unchanged.
         if( startBounds.contains( e.getPoint() ) )
         {
            DateInputDialog.open( startDate, startTitle );
            if( DateInputDialog.result != 1 )
               break;
            startDate = DateInputDialog.getSelectedDate();
            // The whole range is sent, with the other date unchanged, each time one end is edited.
            PrintSettings.getInstance().setDateRange( startDate, endDate, true );
            if( !f )
               break;
         }

         if( endBounds.contains( e.getPoint() ) )
         {
            DateInputDialog.open( endDate, endTitle );
            // A new end date is taken only when the dialog closes with OK.
            if( DateInputDialog.result == 1 )
            {
               endDate = DateInputDialog.getSelectedDate();
               PrintSettings.getInstance().setDateRange( startDate, endDate, true );
            }
         }
      }
      while( false );
   }

   public void mousePressed( MouseEvent e )
   {
   }

   public void mouseReleased( MouseEvent e )
   {
   }

   public void mouseEntered( MouseEvent e )
   {
   }

   public void mouseExited( MouseEvent e )
   {
   }

   /**
    * Reacts to settings flags update.
    */
   public void onUpdate( Flags2 src, String p, String v )
   {
      // Any watched setting change rebuilds the content on the next paint, whatever the property
      // or value.
      dirty = true;
      repaint();
   }

   /**
    * Get tooltip. Depending on mouse position it provides hint for start/end
    * dates.
    */
   public String getToolTipText( MouseEvent event )
   {
      // Returning null outside both dates lets Swing show no tooltip.
      if( startBounds.contains( event.getPoint() ) )
      {
         return strings[ 10 ];
      }

      if( endBounds.contains( event.getPoint() ) )
      {
         return strings[ 9 ];
      }

      return null;
   }

   /**
    * First step of restoring an obfuscated string literal: a single character
    * gets an extra XOR.
    */
   private static char[] prepare( String s )
   {
      char[] chars = s.toCharArray();
      // Only a one-char string gets this extra XOR before decode.
      if( chars.length == 1 )
         chars[ 0 ] ^= 0x6e;
      return chars;
   }

   /**
    * Second step of restoring an obfuscated string literal: each character is
    * XOR-ed with a rotating key.
    */
   private static String decode( char[] chars )
   {
      for( int i = 0; i < chars.length; i++ )
      {
         int key;
         switch( i % 5 )
         {
            case 0:
               key = 50;
               break;
            case 1:
               key = 49;
               break;
            case 2:
               key = 16;
               break;
            case 3:
               key = 2;
               break;
            default:
               key = 110;
               break;
         }
         // The key cycles through five values by i % 5, so index 5 uses the same key as index 0.
         chars[ i ] ^= key;
      }
      return new String( chars ).intern();
   }
}
