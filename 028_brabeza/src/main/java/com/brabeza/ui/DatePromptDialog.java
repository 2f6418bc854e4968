/*
 * Shows a modal prompt that reads either a date or a number from the user. One shared dialog
 * instance and static fields hold the mode, the input field and the results. show creates the
 * instance on first use, stores the mode and calls rebuild, which replaces the contents, resets
 * the results and makes the dialog visible, so the call blocks until the dialog is hidden. Button
 * presses reach actionPerformed, which records the entered text, the parsed date and the result
 * code before hiding. Callers read getResultCode, getEnteredText and getParsedDate after show
 * returns.
 */
package com.brabeza.ui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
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

public class DatePromptDialog extends JDialog implements ActionListener
{
  final private static String[] strings = new String[] {
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
  };

  /**
   * Created by the first show call and reused afterwards, so its owner frame is the one found for
   * that first caller.
   */
  private static DatePromptDialog instance = null;
  /**
   * Selects what rebuild sets up and how actionPerformed treats OK; starts as date mode.
   */
  private static DateMode mode = DateMode.DATE;
  private static JTextField inputField;

  //results after closing
  private static String enteredText = "";
  private static final String cancelLabel = TextUtil.lookupText(decodeString(decodeChars("")));
  private static final String okLabel = TextUtil.lookupText(decodeString(decodeChars("")));
  /**
   * Starts at 2, the same value as JOptionPane.CANCEL_OPTION, so reading it before any dialog has
   * been shown reports cancel.
   */
  private static int resultCode = 2;
  /**
   * Stays null unless OK is pressed in date mode with text that the current format can parse.
   */
  private static Date parsedDate = null;
  /**
   * Set by rebuild in date mode and reused by parseDate, so input is parsed with the same pattern
   * the label shows.
   */
  private static SimpleDateFormat dateFormat;

  public DatePromptDialog(java.awt.Frame f)
  {
    super(f, "", true);
  }

  public static void show(Component parent, DateMode kind)
  {
    // JOptionPane falls back to its shared root frame when the parent lies in no frame.
    Frame newFrame = JOptionPane.getFrameForComponent(parent);

    if( instance == null )
      instance = new DatePromptDialog(newFrame);

    mode = kind;

    instance.setLocationRelativeTo( newFrame );
    // rebuild ends by showing the modal dialog, so show returns only after a button or the window
    // close hides it.
    rebuild();
  }

  /**
   * Needs instance to exist, so it is only safe to call after show. Each call discards the old
   * components and input field and resets parsedDate and resultCode, so closing the window without
   * pressing a button reads as cancel.
   */
  public static void rebuild()
  {
    instance.getContentPane().removeAll();
    instance.setModal(true);

    //BUILD THE BUTTONS PANEL
    JPanel buttons = new JPanel();
    buttons.setLayout( new BoxLayout(buttons, BoxLayout.LINE_AXIS) );
    buttons.setBorder( BorderFactory.createEmptyBorder(0, 10, 10, 20) );
    // The leading glue pushes both buttons to the right edge.
    buttons.add( Box.createHorizontalGlue() );

    JButton ok = makeButton(okLabel);
    JButton cancel = makeButton(cancelLabel);

    buttons.add( ok );
    buttons.add( Box.createRigidArea(new Dimension(10, 0)) );
    buttons.add( cancel );
    inputField = new JTextField(10);
    inputField.setMaximumSize(new Dimension(60, 18));
    parsedDate = null;
    resultCode = JOptionPane.CANCEL_OPTION;

    JLabel label = new JLabel();
    switch (mode)
    {
      case DATE:
        instance.setTitle( TextUtil.lookupText(strings[7]) );
        dateFormat = DateFormats.currentFormat();
        // The pattern is upper-cased only for display; for example "dd/MM/yyyy" is shown as
        // "DD/MM/YYYY".
        String p = dateFormat.toPattern().toUpperCase();
        label.setText( TextUtil.lookupText(strings[1]) + strings[5] + p + strings[4] );
        if (!RuntimeFlags.loopFlag)
          break;
      case INT:
        instance.setTitle( TextUtil.lookupText(strings[3]) );
        inputField.setInputVerifier( new NumberInputVerifier() );
        NumberFormat f = Application.getInstance().getNumberFormat();
        String sample = "";
        // With no number format configured, the sample stays empty and the label shows nothing
        // between its two fixed pieces.
        if (null!=f)
        {
          sample = f.format(1.0).substring(0,1);
        }
        label.setText( TextUtil.lookupText(strings[6]) + strings[5] + sample + strings[4] );
        break;
      default:
        break;
    }
    // Keeps the label's font family and makes it plain and two points larger.
    label.setFont( new Font(label.getFont().getName(),
        Font.PLAIN,
        (label.getFont().getSize() + 2)) );

    RowPanel row = new RowPanel( new Dimension(190, 30), 0, 5);
    row.add( label );
    row.addFiller(Box.createHorizontalGlue());
    row.add( inputField );

    instance.getContentPane().add( Box.createRigidArea( new Dimension(0, 30) ));
    instance.getContentPane().add( row, strings[0] );
    instance.getContentPane().add( buttons, strings[2] );
    instance.setSize( 200, 100 );
    instance.setResizable( false );
    // Pressing Enter in the field acts as a click on OK.
    instance.getRootPane().setDefaultButton( ok );
    instance.setVisible( true );
  }

  /**
   * The label doubles as the action command, so actionPerformed tells the buttons apart by
   * comparing with the same label strings.
   */
  private static JButton makeButton(String text)
  {
    JButton result = new JButton(text);
    result.setActionCommand( text );
    result.addActionListener( instance );
    return result;
  }

  /**
   * OK stores the field text and sets the result code to 1; cancel sets the cancel code. In both
   * cases the modal dialog is hidden, which lets the blocked show call return.
   */
  public void actionPerformed(ActionEvent ae)
  {
    boolean loopFlag = RuntimeFlags.loopFlag;
    String command = ae.getActionCommand();
    if( command.equals( cancelLabel ) )
    {
      resultCode = JOptionPane.CANCEL_OPTION;
      setVisible( false );
      if (!loopFlag)
        return;
    }
    if( command.equals( okLabel ) )
    {
      enteredText = inputField.getText();
      switch (mode)
      {
        case DATE:
          // Unparseable text leaves parsedDate null while resultCode still becomes 1, so callers
          // must check the date for null.
          parsedDate = parseDate(enteredText);
          resultCode = 1;
          setVisible( false );
          if (!loopFlag)
            return;
        case INT:
          resultCode = 1;
          setVisible( false );
          break;
        default:
          break;
      }
    }
  }

  /**
   * Returns null instead of throwing when the text does not match dateFormat; relies on rebuild
   * having set dateFormat in date mode.
   */
  private static Date parseDate(String input)
  {
    try
    {
      return dateFormat.parse( input );
    }
    catch( ParseException px )
    { return null; }
  }

  public static int getResultCode()
  { return resultCode; }

  public static String getEnteredText()
  {
    return enteredText;
  }

  public static Date getParsedDate()
  {
    return parsedDate;
  }

  /**
   * A one-character input has that character XORed with 0x6A in place; inputs of two or more
   * characters are returned unchanged.
   */
  private static char[] decodeChars(String value)
  {
    char[] chars = value.toCharArray();
    char[] temp = chars;

    while( temp.length < 2 )
    {
      chars = temp;

      if( temp.length != 0 )
      {
        chars = temp;
        temp[0] = (char)(0x6A ^ temp[0]);

                return chars;
      }
    }

    return chars;
  }
  // XOR each character with a repeating five-value key
  private static String decodeString(char[] chars)
  {
    // Works in place, so the caller's array is changed and then wrapped in an interned String. The
    // key repeats every five positions; for example, index 7 uses the same value as index 2.
    char[] tempChars = chars;
    boolean strxormask = (chars.length > 1);
    int tempIndex = 0;


    while( true )
    {
      if( strxormask )
      {
        if( tempChars.length <= tempIndex )
        {
          String retString = new String( tempChars );
          return retString.intern();
        }
        strxormask = false;
      }

      tempChars[tempIndex] = (char)(tempChars[tempIndex] ^ ((tempIndex % 5 == 0) ? 0x58 :
                                           ((tempIndex % 5 == 1) ? 0x22 :
                                           ((tempIndex % 5 == 2) ? 0x58 :
                                           ((tempIndex % 5 == 3) ? 0x17 : 0x6a)))));

              tempIndex++;

      strxormask = true;
    }
  }
}
