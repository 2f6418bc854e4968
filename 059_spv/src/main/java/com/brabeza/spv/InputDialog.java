/*
 * Shows a modal dialog that collects one line of text and offers paste, docs, support, confirm and
 * cancel buttons. A caller invokes show, which blocks while the dialog is visible, then reads
 * result and getInputValue. The dialog and its components are static and built once, on the first
 * call to show. Later calls reuse them and can only remove the warning label, never add it back.
 * Every button reports to actionPerformed with its caption as the action command, and captions and
 * messages are looked up in StringTable using keys produced by xorDecode.
 */
package com.brabeza.spv;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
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

public class InputDialog extends JDialog implements ActionListener {
	
	/**
	 * Created lazily by the first call to show, parented to that caller's frame; later calls reuse
	 * it even when they pass a component in another frame.
	 */
	private static InputDialog instance = null;
	/**
	 * Set to 1 on confirm and 2 on cancel; it starts at 2, and closing the window hides it without
	 * changing this value.
	 */
	public static int result = 2;
	
	private static final String cancelCaption;
	private static final String confirmCaption;
	private static final String pasteCaption;
	private static final String supportCaption;
	private static final String docsCaption;
	
	/**
	 * Static so that the static show method can remove the warning label from the panel built by
	 * the instance.
	 */
	private static JPanel fieldPanel = null;
	private static JTextField inputField = null;
	private static JLabel warningLabel = null;
	/**
	 * Holds the trimmed field text and is written only on confirm, so it keeps the last confirmed
	 * value across later cancelled shows.
	 */
	private static String inputValue = ""; // returned input value.
	/**
	 * Both flags are copied from show's arguments; showWarning matters only when the layout is
	 * first built, cancelConfirm on every cancel.
	 */
	private static boolean showWarning = false;
	private static boolean cancelConfirm = false;
	
	static {
		// The captions double as action commands, so actionPerformed can tell the buttons apart
		// only while the five captions differ from each other.
		cancelCaption = StringTable.get(xorDecode(xorChars("")));
		confirmCaption = StringTable.get(xorDecode(xorChars("")));
		pasteCaption = StringTable.get(xorDecode(xorChars("")));
		supportCaption = StringTable.get(xorDecode(xorChars("")));
		docsCaption = StringTable.get(xorDecode(xorChars("")));
	}
	/**
	 * Keys and texts used by index below: layout constraints (3, 6), label and title keys (4, 5,
	 * 7), message texts (2, 8 to 11) and the docs and support keys (1, 0).
	 */
	private static final String[] strings ={xorDecode(xorChars("")),
		xorDecode(xorChars("")),
		xorDecode(xorChars("")),
		xorDecode(xorChars("")),
		xorDecode(xorChars("")),
		xorDecode(xorChars("")),
		xorDecode(xorChars("")),
		xorDecode(xorChars("")),
		xorDecode(xorChars("")),
		xorDecode(xorChars("")),
		xorDecode(xorChars("")),
		xorDecode(xorChars(""))
	};
	/**
	 * Returns the most recently confirmed, trimmed input, or the initial value if nothing has been
	 * confirmed yet.
	 */
	public static String getInputValue() {
		return inputValue;
	}
	
	/**
	 * pack runs after buildLayout so the window is sized to the finished components; HIDE_ON_CLOSE
	 * keeps the single instance alive for reuse.
	 */
	private InputDialog(Frame parent) {
		super(parent);
		
		buildLayout();
		pack();
		setDefaultCloseOperation(HIDE_ON_CLOSE);
	}
	
	/**
	 * The flags are stored before the instance is created because buildLayout reads showWarning
	 * while building the panel.
	 */
	public static void show(Component c, boolean showWarning, boolean cancelConfirm) {
		int debug = Config.flag;
		
		Frame frame = JOptionPane.getFrameForComponent(c);
		
		InputDialog.showWarning = showWarning;
		InputDialog.cancelConfirm = cancelConfirm;
		
		if (null == instance)
			instance = new InputDialog(frame);
		
		// The warning label can only be taken away here, so once one show omits it, later shows
		// never display it; pack shrinks the window to fit.
		if (null != warningLabel && !showWarning) {
			fieldPanel.remove(warningLabel);
			warningLabel = null;
			instance.pack();
		}
		
		instance.setLocationRelativeTo(frame);
		// Because the dialog is modal, this call returns only after a button or the close box
		// hides it.
		instance.setVisible(true);
		
		// When Config.flag is nonzero it is set to one more than the value read before the dialog
		// opened.
		if (Config.flag != 0) {
			debug++;
			Config.flag = debug;
		}
	}
	
	private void buildLayout() {
		// Modality must be set before the first setVisible for show to block.
		setModal(true);
		setResizable(false);
		
		JButton cancel = createButton(cancelCaption);
		JButton confirm = createButton(confirmCaption);
		JButton paste = createButton(pasteCaption);
		JButton docs = createButton(docsCaption);
		JButton support = createButton(supportCaption);
		inputField = new JTextField();
		JLabel fieldLabel = new JLabel(StringTable.get(strings[5]));
		
		// field panel
		fieldPanel = new JPanel();
		fieldPanel.setLayout(new BoxLayout(fieldPanel, BoxLayout.Y_AXIS));
		fieldPanel.setAlignmentX(LEFT_ALIGNMENT);
		fieldPanel.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
		// The warning goes above the field label, and only if requested on the first build.
		if (showWarning) {
			warningLabel = new JLabel(StringTable.get(strings[4]));
			fieldPanel.add(warningLabel);
		}
		fieldPanel.add(fieldLabel);
		fieldPanel.add(inputField);
		
		// add buttons 
		JPanel buttonsPanel = new JPanel();
		buttonsPanel.setLayout(new BoxLayout(buttonsPanel, BoxLayout.LINE_AXIS));
		buttonsPanel.setBorder(BorderFactory.createEmptyBorder(0,10, 10, 10));
		
		// Leading glue pushes the buttons to the right edge, with 10-pixel gaps between them.
		buttonsPanel.add(Box.createHorizontalGlue());
		buttonsPanel.add(paste);
		buttonsPanel.add(Box.createRigidArea(new Dimension(10,0)));
		buttonsPanel.add(docs);
		buttonsPanel.add(Box.createRigidArea(new Dimension(10,0)));
		buttonsPanel.add(support);
		buttonsPanel.add(Box.createRigidArea(new Dimension(10, 0)));
		buttonsPanel.add(confirm);
		buttonsPanel.add(Box.createRigidArea(new Dimension(10, 0)));
		buttonsPanel.add(cancel);
		
		Container contentPane = getContentPane();
		
		// The content pane uses BorderLayout, so these strings act as region constraints for the
		// two panels.
		contentPane.add(fieldPanel, strings[6]);
		contentPane.add(buttonsPanel, strings[3]);
		// Pressing Enter in the dialog triggers confirm.
		getRootPane().setDefaultButton(confirm);
		
		getContentPane().add(fieldPanel, strings[6]);
		
		setTitle(StringTable.get(strings[7]));
	}
	
	/**
	 * Using the label as the action command is what lets actionPerformed match a click against the
	 * captions.
	 */
	private JButton createButton(String label) {
		JButton button = new JButton(label);
		button.setActionCommand(label);
		button.addActionListener(this);
		return button;
	}
	
	/**
	 * Each branch returns when Config.flag is 0; otherwise control continues to the later caption
	 * checks.
	 */
	public void actionPerformed(ActionEvent e) {
		int debug = Config.flag;
		
		String cmd = e.getActionCommand();
		if (cmd.equals(cancelCaption)) {
			// The MessageBox text is shown only when cancelConfirm is false, before the dialog
			// hides.
			if (!cancelConfirm)
				MessageBox.show(20, strings[2]);
			result = 2;
			setVisible(false);
			
			if (0 == debug) {
				return;
			}
		}
		if (cmd.equals(confirmCaption)) {
			inputValue = inputField.getText().trim();
			result = 1;
			setVisible(false);
			
			if (0 == debug) {
				return;
			}
		}
		if (cmd.equals(docsCaption)) {
			KeyUtils.validate(StringTable.get(strings[1]));
			if (0 == debug)
				return;
		}
		if (cmd.equals(supportCaption)) {
			KeyUtils.validate(StringTable.get(strings[0]));
			if (0 == debug)
				return;
		}
		if (cmd.equals(pasteCaption)) {
			pasteFromClipboard();
		}
	}
	
	/**
	 * Puts the trimmed clipboard text into the field. Non-text contents raise
	 * UnsupportedFlavorException, and data no longer available raises IOException. Any other
	 * exception is reported through the generic handler.
	 */
	private void pasteFromClipboard() {
		
		try {
			final Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
			Transferable trans = clipboard.getContents(this);
			String data = (String) trans.getTransferData(DataFlavor.stringFlavor);
			if (null != data) {
				inputField.setText(data.trim());
				// The trace logs the raw, untrimmed clipboard text.
				MessageBox.trace(strings[10] + data);
			}
		} catch (UnsupportedFlavorException ex) {
			MessageBox.show(20, strings[9]);
		} catch (IOException ex) {
			MessageBox.error(strings[11] + ex.getMessage());
		} catch (Exception ex) {
			MessageBox.error(strings[8] + ex.getMessage());
		}
	}
	

    /**
     * For a one-character input, XORs that character with 86; longer inputs are returned as their
     * unchanged character array.
     */
    private static char[] xorChars(String true_chars) {
        char[] result = true_chars.toCharArray();
        int count = result.length;
        // only single-character strings get the extra key
        if (count < 2) {
            int ext = 86;
            char c = result[0];
            c ^= ext;
            result[0] = c;
        }
        return result;
    }

    /**
     * XORs each character in place with a key that cycles every five positions (14, 23, 53, 105,
     * 86); index 7, for example, uses 7 % 5 = 2, so key 53. The passed array is overwritten, and
     * the interned result lets equal strings share one instance.
     */
    private static String xorDecode(char[] value) {
        for (int i = 0, count = value.length; i < count; i++) {
            int j = i;
            char c = value[j];
            int ext = i % 5;
            switch (ext) {
                case 0:
                    ext = 14;
                    break;
                case 1:
                    ext = 23;
                    break;
                case 2:
                    ext = 53;
                    break;
                case 3:
                    ext = 105;
                    break;
                case 4:
                    ext = 86;
                default:
                    break;
            }
            c ^= ext;
            value[j] = c;
        }
        return new String(value).intern();
    }

}
