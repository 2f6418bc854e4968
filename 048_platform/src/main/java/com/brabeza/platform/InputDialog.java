/*
 * A modal text-entry dialog with OK, Cancel, Paste, Help and Guide buttons, kept as one reused
 * instance. show stores the warning and reason flags, builds the dialog on first use, then blocks
 * in setVisible until OK or Cancel hides it. The caller then reads the static result (1 for OK, 2
 * for Cancel) and getInput. Every button sends its caption as the action command, and
 * actionPerformed finds the button by comparing that command with the caption constants.
 */
package com.brabeza.platform;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class InputDialog extends JDialog  implements ActionListener{

/**
 * Created on the first call to show and reused after that; panel, textField and warningLabel
 * belong to this one instance.
 */
private static InputDialog instance = null;
/**
 * show does not reset this, and closing the window with the title-bar button only hides it, so the
 * value from the last OK or Cancel stays.
 */
public static int result=2; // 1- OK, 2 - Cancel

/**
 * Captions are also the action commands, so they must differ from each other for actionPerformed
 * to tell the buttons apart.
 */
private static final String cancelLabel=Strings.get(decode(toChars("")));
private static final String okLabel=Strings.get(decode(toChars("")));
private static final String pasteLabel=Strings.get(decode(toChars("")));
private static final String guideLabel=Strings.get(decode(toChars("")));
private static final String helpLabel=Strings.get(decode(toChars("")));
private static JPanel panel = null;
private static JTextField textField = null;
private static JLabel warningLabel = null;
/**
 * Set only when OK is pressed, with surrounding spaces trimmed.
 */
private static String input = "";
/**
 * buildLayout reads this only once, when the single instance is built, so the warning label exists
 * only if the first call to show passed true.
 */
private static boolean warn=false;
/**
 * When true, Cancel closes the dialog without showing a message.
 */
private static boolean required=false;
private static String[] texts={ decode(toChars("")),
		                     decode(toChars("")),
		                     decode(toChars("")),
		                     decode(toChars("")),
		                     decode(toChars("")),
		                     decode(toChars("")),
		                     decode(toChars("")),
                             decode(toChars("")),
                             decode(toChars("")),
                             decode(toChars("")),
                             decode(toChars("")),
                             decode(toChars(""))};



    public static String getInput() {
		return input;
	}


    	/**
		* Create the dialog.
		*/
	private InputDialog(Frame owner) {
		super(owner);

		buildLayout();
		
		// Packing after the layout is built sizes the dialog to its content.
		pack();
		
		// Hiding instead of disposing keeps the instance and its fields ready for the next show.
		setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
	}



	public static void show(Component owner,boolean isExtDatePattern,boolean withReason) {
        int flags=Counter.count;

        // Uses the owner's frame, or Swing's shared root frame when there is none, as the dialog's
        // parent.
        Frame parentFrame = JOptionPane.getFrameForComponent(owner);

		// These must be set before the instance is built, because buildLayout reads warn.
		warn=isExtDatePattern;
		required=withReason;



		if (instance == null) {
			instance = new InputDialog(parentFrame);
		}


		// The label can be removed here but is never added back, so once it is gone no later call
		// shows it. Packing again shrinks the dialog to the smaller panel.
		if(warningLabel!=null && !warn) {
			panel.remove(warningLabel);
			warningLabel=null;
			instance.pack();
		}

		instance.setLocationRelativeTo(parentFrame);
		// The dialog is modal, so this call returns only after OK or Cancel hides it.
		instance.setVisible(true);
        if(flags!=0){
              MainFrame.counterEnabled=!MainFrame.counterEnabled;
        }


    }



	private void buildLayout() {

		// Modality is what makes setVisible in show wait for the user.
		setModal(true);
		setResizable(false);

		JButton cancelButton = makeButton(cancelLabel);
		JButton okButton = makeButton(okLabel);
		JButton pasteButton = makeButton(pasteLabel);
		JButton helpButton = makeButton(helpLabel);
		JButton guideButton = makeButton(guideLabel);

		textField = new JTextField();
		JLabel promptLabel =new JLabel(Strings.get(texts[7]));
		
		panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
		panel.setAlignmentX(Component.LEFT_ALIGNMENT);
		panel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

		if(warn){
			warningLabel=new JLabel(Strings.get(texts[10]));
			panel.add(warningLabel);
		}
		
		panel.add(promptLabel);
		panel.add(textField);

		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.LINE_AXIS));
		buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
		// The glue pushes the buttons to the right edge, with 10-pixel gaps between them.
		buttonPanel.add(Box.createHorizontalGlue());

		buttonPanel.add(pasteButton);
		buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
		buttonPanel.add(helpButton);
		buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
		buttonPanel.add(guideButton);
		buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
		buttonPanel.add(okButton);
		buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
		buttonPanel.add(cancelButton);

		Container contentPane = getContentPane();

		// texts[8] and texts[11] are layout constraints for the content pane, one for the input
		// panel and one for the button row.
		contentPane.add(panel,texts[8]);
		contentPane.add(buttonPanel,texts[11]);

		// Pressing Enter in the text field triggers OK.
		getRootPane().setDefaultButton(okButton);

		getContentPane().add(panel,texts[8]);

		setTitle(Strings.get(texts[9]));

	}

	private JButton makeButton(String caption) {
		JButton b = new JButton(caption);
		// Setting the caption as the command lets actionPerformed match it against the caption
		// constants.
		b.setActionCommand(caption);
		b.addActionListener(this);
		return b;
	}


	public void actionPerformed(ActionEvent e) {
	    int flags=Counter.count;
        cls:{
		String command = e.getActionCommand();
		if (command.equals(cancelLabel)) {
			if(!required)
	              Messages.show(20,texts[1]);
	        // Hiding the dialog lets the blocked show call return to its caller with result 2.
	        result=2;
            setVisible(false);
			if(flags==0) break cls;
		}
		if (command.equals(okLabel)) {
			// The field is trimmed before it is stored, and result is set before hiding so the
			// caller reads 1 as soon as show returns.
			input = textField.getText().trim();
			result=1;
			setVisible(false);
			if(flags==0) break cls;
		}


		if (command.equals(helpLabel)) {
			PlatformSupport.openUrl(Strings.get(texts[0]));
			if(flags==0) break cls;
		}
		if (command.equals(guideLabel)) {
			PlatformSupport.openUrl(Strings.get(texts[2]));
			if(flags==0) break cls;
		}
		if (command.equals(pasteLabel)) {
			// Paste only fills the field, so the dialog stays open.
			pasteFromClipboard();
		}
    }
     if(MainFrame.counterEnabled){
        flags++;
        Counter.count=flags;
     }
}


    private void pasteFromClipboard() {
	    try {
            Toolkit toolkit = Toolkit.getDefaultToolkit();
           // The system-wide clipboard.
           java.awt.datatransfer.Clipboard clipboard = toolkit.getSystemClipboard();
           // The contents of the clipboard.
           java.awt.datatransfer.Transferable contents = clipboard.getContents(this);


           // Throws UnsupportedFlavorException when the clipboard holds no text, and
           // NullPointerException if getContents returned null; the catch blocks below handle
           // both.
           final String startText = (String) contents.getTransferData(DataFlavor.stringFlavor);

           if(null != startText) {
                  // The field gets the trimmed text, and the log line below gets it untrimmed.
                  textField.setText(startText.trim());
                  Messages.log(texts[5] + startText);
           }

        }
      	catch (UnsupportedFlavorException ufe) {
            // Clipboard content that is not text shows a message to the user, while I/O and other
            // failures are only logged.
            Messages.show(20,texts[4]);
        }
        catch (IOException ioe) {
          Messages.logError(texts[6]+ioe.getMessage());
        }
        catch (Exception ex) {
            Messages.logError(texts[3]+ex.getMessage());
        }
    }

    // First stage of restoring a string constant: single characters get an extra mask.
    private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            // Arrays of any other length pass through unchanged; toCharArray gives a new array, so
            // decode may overwrite it.
            chars[0] ^= 0x5d;
        }
        return chars;
    }

        // Second stage: every character is masked with a rotating five-value key.
        private static String decode(char[] chars) {
        char key=' ';

        for (int i = 0; i < chars.length; i++) {
            switch (i % 5) {
                case 0:
                    key='J';
                    break;
                case 1:
                    key='\025';
                    break;
                case 2:
                    key='&';
                    break;
                case 3:
                    key='\037';
                    break;
                default:
                    key=']';
            }
            // XOR with the same key undoes itself; the array is changed in place and the result is
            // interned.
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
