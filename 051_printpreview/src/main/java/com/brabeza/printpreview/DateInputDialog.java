/*
 * A modal, reused dialog that asks for one date as text. open creates the single instance on first
 * use and builds a SimpleDateFormat from Settings.datePattern. It then fills the field and hint,
 * sets result to 2 and shows the dialog, and since the dialog is modal that call returns only once
 * the dialog is hidden. OK hides it with result 1, but only if the text parses; Cancel or closing
 * the window leaves result at 2. Callers then read the static result and call getSelectedDate,
 * both of which rely on the shared static field and format that open sets.
 */
package com.brabeza.printpreview;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class DateInputDialog extends JDialog implements ActionListener
{
   /**
    * Created lazily by open and reused by every later call.
    */
   private static DateInputDialog instance = null;
   private JPanel mainPanel;
   /**
    * Static so that getSelectedDate can read the text without a reference to the instance.
    */
   private static JTextField dateField;
   private JLabel titleLabel, hintLabel;
   /**
    * Replaced on every open, so a date-pattern setting changed between calls takes effect the next
    * time the dialog is shown.
    */
   private static SimpleDateFormat dateFormat;

   private static final String[] strings = new String[]
   {
      decode( prepare( "" ) ),
      decode( prepare( "" ) ),
      decode( prepare( "" ) ),
      decode( prepare( "" ) ),
      decode( prepare( "" ) ),
      decode( prepare( "" ) ),
   };

   private static final String cancelCommand = Messages.getString( decode( prepare( "" ) ) );
   private static final String okCommand = Messages.getString( decode( prepare( "" ) ) );
   /**
    * 1 means OK with parseable text and 2 means cancelled. open resets it to 2 before showing, so
    * closing the window leaves 2.
    */
   public static int result = 2;
   private static final String invalidDateMessage = Messages.getString( decode( prepare( "" ) ) );

   public DateInputDialog() throws HeadlessException
   {
      super( SPVFrame.instance );

      setModal( true );
      setResizable( false );
      buildLayout();
      getContentPane().add( mainPanel, strings[ 0 ] );
      pack();
      // Widens the packed size by 25 pixels and keeps the packed height.
      setSize( (int)getSize().getWidth() + 25, (int)getSize().getHeight() );
      // Hiding instead of disposing keeps the single instance usable by later open calls.
      setDefaultCloseOperation( JDialog.HIDE_ON_CLOSE );
   }

   private void buildLayout()
   {
      mainPanel = new JPanel();
      mainPanel.setLayout( new BoxLayout( mainPanel, BoxLayout.Y_AXIS ) );
      mainPanel.setBorder( BorderFactory.createEmptyBorder( 5, 5, 5, 5 ) );

      titleLabel = new JLabel();
      titleLabel.setAlignmentX( Component.LEFT_ALIGNMENT );
      mainPanel.add( titleLabel );

      mainPanel.add( Box.createVerticalStrut( 5 ) );
      dateField = new JTextField();
      mainPanel.add( dateField );
      dateField.setAlignmentX( Component.LEFT_ALIGNMENT );

      mainPanel.add( Box.createVerticalStrut( 5 ) );
      // The initial text is overwritten by updateHint on every open.
      hintLabel = new JLabel( strings[ 3 ] );
      Font hintFont = hintLabel.getFont();
      Font font = new Font( hintFont.getName(), Font.ITALIC, hintFont.getSize() );
      hintLabel.setFont( font );
      mainPanel.add( hintLabel );

      mainPanel.add( Box.createVerticalStrut( 15 ) );

      // Both buttons report to actionPerformed, which tells them apart by comparing the action
      // command with these localized labels.
      JButton cancelBtn = SwingHelper.createButton( cancelCommand, this );
      JButton okBtn = SwingHelper.createButton( okCommand, this );
      JPanel panel2 = new JPanel();
      panel2.setLayout( new BoxLayout( panel2, BoxLayout.X_AXIS ) );
      panel2.setBorder( BorderFactory.createEmptyBorder( 0, 10, 10, 10 ) );
      panel2.add( Box.createHorizontalGlue() );
      panel2.add( okBtn );
      panel2.add( Box.createRigidArea( new Dimension( 10, 0 ) ) );
      panel2.add( cancelBtn );

      Container cp = getContentPane();
      cp.add( mainPanel, strings[ 1 ] );
      cp.add( panel2, strings[ 2 ] );

      // Enter in the text field triggers OK, which runs the same validation.
      getRootPane().setDefaultButton( okBtn );
   }

   /**
    * Returns null when the text cannot be parsed with the current format. It works only after open
    * has set dateField and dateFormat.
    */
   public static Date getSelectedDate()
   {
      Date date = null;
      String str = dateField.getText();
      if( str != null )
      {
         try
         {
            date = dateFormat.parse( str );
         }
         catch( ParseException e )
         {
         }
      }
      return date;
   }

   private void updateHint()
   {
      Calendar cal = Calendar.getInstance();
      // A fixed sample date is formatted with the current pattern so the hint shows an example of
      // the expected input.
      cal.set( 2007, Calendar.DECEMBER, 30 );
      hintLabel.setText( Messages.getString( strings[ 4 ] ) + strings[ 5 ] + dateFormat.format( cal.getTime() ) );
   }

   public void actionPerformed( ActionEvent e )
   {
      String cmd = e.getActionCommand();
      if( cmd.equals( cancelCommand ) )
      {
         result = 2;
         if( Flags.flowState == 0 )
         {
            setVisible( false );
            return;
         }
      }
      if( cmd.equals( okCommand ) )
      {
         // Invalid text shows a message and keeps the dialog open, leaving result unchanged.
         if( !isValidInput() )
         {
            JOptionPane.showMessageDialog( SPVFrame.instance, invalidDateMessage );
            return;
         }
         result = 1;
      }
      // Hiding the modal dialog lets the setVisible(true) call in open return to the caller.
      setVisible( false );
   }

   /**
    * Any exception from parsing, not only ParseException, counts as invalid input.
    */
   private boolean isValidInput()
   {
      try
      {
         dateFormat.parse( dateField.getText() );
         return true;
      }
      catch( Exception e )
      {
      }
      return false;
   }

   /**
    * Opens date editing dialog.
    * 
    * @param date date to be shown in the editor
    * @param title dialog's title
    */
   public static void open( Date date, String title )
   {
      if( instance == null )
         instance = new DateInputDialog();
      // The pattern is read anew each time, so format and hint follow the current settings.
      String pattern = Settings.datePattern().getString();
      dateFormat = new SimpleDateFormat( pattern );
      instance.updateHint();
      instance.titleLabel.setText( title );
      // A null date starts the field empty, which isValidInput rejects until the user types a
      // date.
      dateField.setText( date == null ? "" : dateFormat.format( date ) ); //$NON-NLS-1$
      Frame f = JOptionPane.getFrameForComponent( SPVFrame.instance );
      instance.setLocationRelativeTo( f );
      // Reset here so that an OK from an earlier showing cannot leak into this one.
      result = 2;
      // Blocks here, because the dialog is modal, until actionPerformed or the close button hides
      // it.
      instance.setVisible( true );
   }

   /**
    * First step of restoring an obfuscated string literal: a single character
    * gets an extra XOR.
    */
   private static char[] prepare( String s )
   {
      char[] chars = s.toCharArray();
      // Only a string of exactly one char gets this extra XOR; longer and empty strings pass
      // through unchanged.
      if( chars.length == 1 )
         chars[ 0 ] ^= 0x46;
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
               key = 3;
               break;
            case 1:
               key = 103;
               break;
            case 2:
               key = 34;
               break;
            case 3:
               key = 49;
               break;
            default:
               key = 70;
               break;
         }
         // The key repeats every five chars: i = 7 uses the key of i % 5 = 2.
         chars[ i ] ^= key;
      }
      return new String( chars ).intern();
   }
}
