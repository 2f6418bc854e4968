/*
 * Keeps one modal comments popup and the text it holds across showings. The first showPopup builds
 * the dialog; later calls reuse it. Each showing loads the kept text into the text area. Cancel
 * clears the kept text and hides the popup, and OK is handled by TextConfirmListener. setText and
 * setEnteredText can change the kept text while the popup is hidden.
 */
package com.brabeza.portfolio;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import com.brabeza.spv.SPVStrings;

/**
 * The comments popup of the task update form: a text the update mail carries. OK keeps the text
 * (TextConfirmListener), Cancel drops it.
 */
class StatusLine extends JDialog
{
   /**
    * Created by the first showPopup and reused after that, so its owner stays the frame from that
    * first call.
    */
   private static StatusLine popup = null;
   /**
    * Assigned only by the constructor, so it is null until the first showPopup; setText checks for
    * that.
    */
   private static JTextArea textArea = null;
   /**
    * Never null: setEnteredText maps null to "" and Cancel resets it to "".
    */
   private static String enteredText = "";

   private StatusLine(Frame frame)
   {
      super(frame);
      setModal(true);
      setResizable(false);
      // Hiding rather than disposing keeps the single instance reusable; closing the window leaves
      // enteredText unchanged.
      setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
      setTitle(SPVStrings.getString("COMMENTS_DLG_TITLE"));
      textArea = new JTextArea(8, 80);
      JButton okButton = new JButton(SPVStrings.getString("OK_BUTTON"));
      okButton.addActionListener(new TextConfirmListener(this));
      JButton cancelButton = new JButton(SPVStrings.getString("CANCEL_BUTTON"));
      cancelButton.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent e)
         {
            // Dropping the kept text means the next showPopup opens with an empty area.
            enteredText = "";
            setVisible(false);
         }
      });
      JPanel textPanel = new JPanel(new BorderLayout());
      textPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
      textPanel.add(new JScrollPane(textArea), BorderLayout.CENTER);
      JPanel buttonPanel = new JPanel();
      buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.LINE_AXIS));
      buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
      buttonPanel.add(Box.createHorizontalGlue());
      buttonPanel.add(okButton);
      buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
      buttonPanel.add(cancelButton);
      getContentPane().add(textPanel, BorderLayout.CENTER);
      getContentPane().add(buttonPanel, BorderLayout.PAGE_END);
      // Pressing Enter in the dialog fires OK.
      getRootPane().setDefaultButton(okButton);
      pack();
   }

   /** Shows the popup centred on the parent's window. */
   static void showPopup(Component parent)
   {
      Frame frame = JOptionPane.getFrameForComponent(parent);
      if (popup == null)
         popup = new StatusLine(frame);
      // Reloading the kept text discards edits that were closed away without OK.
      textArea.setText(enteredText);
      popup.setLocationRelativeTo(frame);
      // Modal, so this call blocks until OK, Cancel or close hides the popup.
      popup.setVisible(true);
   }

   static JDialog getPopup()
   {
      return popup;
   }

   static JTextArea getTextField()
   {
      return textArea;
   }

   static void setEnteredText(String text)
   {
      enteredText = (text == null) ? "" : text;
   }

   static String getEnteredText()
   {
      return enteredText;
   }

   /** The comments kept for the next update. */
   static String getText()
   {
      return enteredText;
   }

   static void setText(String text)
   {
      setEnteredText(text);
      // The area exists only after the first showPopup.
      if (textArea != null)
         textArea.setText(enteredText);
   }
}
