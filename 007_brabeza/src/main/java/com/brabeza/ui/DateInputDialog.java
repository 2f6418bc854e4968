/*
 * Shows a modal dialog that asks for one value, either a date or a decimal number, and keeps the
 * answer in static fields. show() creates one shared instance the first time, records the mode and
 * calls rebuild(), which replaces all content and makes the dialog visible; because the dialog is
 * modal, that call blocks until a button hides it. actionPerformed() copies the field's text,
 * parses it as a date in date mode, and sets result to 1 for OK or 2 for cancel. Callers then read
 * getResult(), getText() and getDate().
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

/**
 * DateInputDialog is a widget for specifying date (or float) values.
 */
public class DateInputDialog extends JDialog implements ActionListener
{
   /**
    * Created on the first show() and reused afterwards, so the frame from that first call stays
    * the owner for every later use.
    */
   private static DateInputDialog instance = null;

   private static InputMode mode = InputMode.DATE;
   private static JTextField input;
   private static String text = "";
   private static SimpleDateFormat dateFormat;
   private static Date date = null;

   private static final String cancelLabel;
   private static final String okLabel;
   /**
    * 1 after OK, 2 otherwise; rebuild() resets it to 2, so closing the window without pressing a
    * button reads as 2.
    */
   private static int result;

   /**
    * Dialog box to get info.
    * @param frame parent frame
    */
   public DateInputDialog(Frame frame)
   {
      // Modal with an empty title; rebuild() sets the title for each mode.
      super(frame, "", true);
   }

   /**
    * Builds and displays the dialog.
    * @param c parent component
    * @param m InputMode
    */
   public static void show(Component c, InputMode m)
   {
      Frame frame = JOptionPane.getFrameForComponent(c);
      if (instance == null)
         instance = new DateInputDialog(frame);
      mode = m;
      instance.setLocationRelativeTo(frame);
      rebuild();
   }

   /**
    * The GUI is rebuilt whenever the dialog is shown.
    */
   public static void rebuild()
   {
      int sentinel = DateFilterToolBar.sentinel;
      // Clearing first keeps repeated shows from stacking panels; the text field and buttons are
      // new each time, so old text and listeners are dropped. This needs instance, so show() must
      // run first.
      instance.getContentPane().removeAll();
      instance.setModal(true);
      JPanel buttonPanel = new JPanel();
      buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.LINE_AXIS));
      buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 20));
      buttonPanel.add(Box.createHorizontalGlue());
      JButton okButton = createButton(okLabel);
      JButton noButton = createButton(cancelLabel);
      buttonPanel.add(okButton);
      buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
      buttonPanel.add(noButton);

      input = new JTextField(10);
      input.setMaximumSize(new Dimension(60, 18));
      date = null;
      result = 2;

      JLabel label = new JLabel();
      // The mode's ordinal is mapped to a case: 1 sets up date entry and 2 decimal entry, while
      // any other value leaves the label empty and adds no verifier.
      switch (ModeIndexMap.modeIndex[mode.ordinal()])
      {
         default:
            break;
         case 1:
            instance.setTitle(Messages.getMessage(strings[2]));
            dateFormat = DateFormats2.getDefaultFormat();
            String dateFormatString = dateFormat.toPattern().toUpperCase();
            label.setText(Messages.getMessage(strings[6]) + strings[4] + dateFormatString + strings[7]);
            // With DateFilterToolBar.sentinel nonzero, the date setup continues into the decimal
            // setup, which replaces the title and label and adds the verifier.
            if (sentinel == 0)
               break;
            // falls through

         case 2:
            instance.setTitle(Messages.getMessage(strings[0]));
            input.setInputVerifier(new DecimalVerifier());
            NumberFormat nf = MainWindow.getDocument().getNumberFormat();
            String decimal = "";
            // The first character of how the document's number format renders 1.0; if it renders
            // "1.00" this is "1". With no format this part of the label stays empty.
            if (nf != null)
               decimal = nf.format(1.0).substring(0, 1);
            label.setText(Messages.getMessage(strings[1]) + strings[4] + decimal + strings[7]);
            break;
      }
      label.setFont(new Font(label.getFont().getName(),
         Font.PLAIN, label.getFont().getSize() + 2));
      BasePanel2 inputPanel = new BasePanel2(new Dimension(190, 30), 0, 5);
      inputPanel.add(label);
      inputPanel.addComponent(Box.createHorizontalGlue());
      inputPanel.add(input);

      instance.getContentPane().add(Box.createRigidArea(new Dimension(0, 30)));
      instance.getContentPane().add(inputPanel, strings[3]);
      instance.getContentPane().add(buttonPanel, strings[5]);
      instance.setSize(200, 100);
      instance.setResizable(false);
      instance.getRootPane().setDefaultButton(okButton);
      // Blocks here until actionPerformed hides the dialog.
      instance.setVisible(true);
   }

   private static JButton createButton(String label)
   {
      JButton button = new JButton(label);
      // The label doubles as the action command, which is how actionPerformed tells the buttons
      // apart.
      button.setActionCommand(label);
      button.addActionListener(instance);
      return button;
   }

   @Override
   public void actionPerformed(ActionEvent ae)
   {
      int sentinel = DateFilterToolBar.sentinel;
      String command = ae.getActionCommand();

      if (command.equals(cancelLabel))
      {
         result = 2;
         setVisible(false);
         // When sentinel is nonzero, the cancel path goes on to the OK comparison instead of
         // returning.
         if (sentinel == 0)
            return;
      }
      if (command.equals(okLabel))
      {
         text = input.getText();
         switch (ModeIndexMap.modeIndex[mode.ordinal()])
         {
            default:
               // Unmapped modes return without hiding the dialog or changing result.
               return;

            case 1:
               // A null date together with result 1 means the text did not match the date pattern.
               date = parseDate(text);
               result = 1;
               setVisible(false);
               if (sentinel != 0)
                  break;
               return;

            case 2:
               break;
         }
         // Decimal mode lands here; the text is kept as typed, checked only by the verifier set in
         // rebuild().
         result = 1;
         setVisible(false);
      }
   }

   private static Date parseDate(String strVal)
   {
      Date date = null;
      try
      {
         date = dateFormat.parse(strVal);
      }
      catch (ParseException pe)
      {
         date = null;
      }
      return date;
   }

   /** Retrieves the result of dialog. */
   public static int getResult()
   {
      return result;
   }

   public static String getText()
   {
      return text;
   }

   public static Date getDate()
   {
      return date;
   }

   private static final String[] strings;

   static
   {
      final String[] encoded = {"", "", "", "", "", "", "", ""};
      final String[] strs = new String[encoded.length];
      for (int i = 0; i < encoded.length; i++)
         strs[i] = decode(prepare(encoded[i]));
      strings = strs;

      // Both labels are resolved through Messages once, at class load.
      cancelLabel = Messages.getMessage(decode(prepare("")));
      okLabel = Messages.getMessage(decode(prepare("")));
      // Before any show, getResult() reports 2.
      result = 2;
   }

   // Strings shorter than two characters get their first character masked
   private static char[] prepare(String str)
   {
      char c[] = str.toCharArray();
      if (c.length < 2)
         c[0] ^= 0x63;
      return c;
   }

   // XORs every character with a repeating five-value key
   private static String decode(char[] c)
   {
      int k = 0;
      do
      {
         // Position k uses key k % 5; the character at index 7 uses 7 % 5 = 2, so it is XORed with
         // 108.
         c[k] = (char)(c[k] ^ ((k % 5 == 0) ? 125
                        : (k % 5 == 1) ? 73 : (k % 5 == 2) ? 108 : (k % 5 == 3) ? 81 : 99));
         k++;
      }
      while (k < c.length);
      return new String(c).intern();
   }
}
