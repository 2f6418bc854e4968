/*
 * Shows one shared modal dialog that lets the user pick one of the distinct values found in a
 * column of a ListingTableModel, or pick an extra entry and type a value into a text field
 * instead. A caller passes the model and column index to show, which fills the combo box, resets
 * result and blocks until a button hides the dialog; result and getSelected then hold the outcome.
 * All widgets and state live in static fields, so the dialog must first be built through show,
 * getHelper or isSpecialCode before isEmptyChoiceSelected is called. Label strings are unmasked
 * when the class loads, using unmask and decode.
 */
package com.brabeza.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.TreeSet;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class SelectionDialog extends JDialog implements ActionListener {
  /**
   * Outcome of the last showing; it starts at 2, the same value as JOptionPane.CANCEL_OPTION, and
   * becomes 1 only when the confirm button accepts a non-blank value.
   */
  public static int result;
  public static int column;

  private static SelectionDialog instance;
  private static JPanel panel;
  private static JComboBox choices;
  private static JTextField textField;
  private static ListingTableModel source;

  /**
   * Value accepted by the confirm button, either the combo item or the typed text; it stays null
   * until the first confirm.
   */
  private static String selected;
  private static DialogHelper helper;

  private static final String[] labels;
  private static final String cancelLabel;
  private static final String confirmLabel;
  private static final String emptyChoice;

  static {
    labels = new String[] {
      decode(unmask("")),
      decode(unmask("")),
      decode(unmask("")),
      decode(unmask("")),
      decode(unmask("")),
      decode(unmask(""))
    };
    instance = null;
    result = 2;
    cancelLabel = Messages.localize(decode(unmask("")));
    confirmLabel = Messages.localize(decode(unmask("")));
    emptyChoice = Messages.localize(decode(unmask("")));
    panel = null;
    choices = null;
    textField = null;
    source = null;
    selected = null;
    helper = null;
    column = -1;
  }

  SelectionDialog () {
    super(MainFrame.instance);
    boolean flag = ViewFlags.flag;
    setModal(true);
    setResizable(false);

    buildLayout();
    getContentPane().add(panel, labels[0]);

    pack();
    helper = new DialogHelper(this);
    // Widens the packed size by 25 pixels and keeps the packed height.
    setSize ((int) getSize().getWidth()+25, (int) getSize().getHeight());
    setDefaultCloseOperation (HIDE_ON_CLOSE);
    setTitle (Messages.localize(labels[1]));
    if (MainFrame.sessionCount != 0) {
      ViewFlags.flag = !flag;
    }
  }

  /**
   * Because the dialog is modal, setVisible(true) below does not return until actionPerformed
   * hides the dialog, so callers can read result and getSelected right after this call.
   */
  public static void show(ListingTableModel source, int col) {
	  SelectionDialog.source = source;
	  column = col;
	  Frame frame = JOptionPane.getFrameForComponent(MainFrame.instance);
	  if (instance == null) {
		  instance = new SelectionDialog();
		}
	  populateChoices();
	  instance.setLocationRelativeTo(frame);
	  // Reset before showing, so that closing the window without pressing a button reports a
	  // cancel.
	  result = JOptionPane.CANCEL_OPTION;
	  instance.setVisible(true);
	}

  @Override
  public void setVisible(boolean b) {
	    if (b) {
	    	// The listener is attached only while the dialog is visible and is removed on hide, so
	    	// the addItem calls in populateChoices do not reach actionPerformed.
	    	choices.addActionListener (this);
	        textField.setEditable(false);
	        textField.setEnabled(false);
	        textField.setText("");   
	        if (ViewFlags.flag) {
	        	choices.removeActionListener (this);
	        }
	    } else {
	    	choices.removeActionListener (this);
	    }
	    super.setVisible(b);
	  }

  private static void populateChoices() {
    boolean flag = ViewFlags.flag;
    // Used only to drop duplicate strings; the combo keeps the rows' order, so column values b, a,
    // b, null give the items "", emptyChoice, b, a.
    TreeSet set = new TreeSet();
    choices.removeAllItems();
    choices.addItem("");
    choices.addItem(emptyChoice);
    for (int i = 0;i < source.entryCount(); i++) {
    	Object val = source.getCellValue(i, column);
    	if (null != val) {
    		  String valStr;
    		  // Dates are listed in the form returned by DateFormats2.formatWithDefault, so two
    		  // dates with the same formatted text become one item.
    		  if (val instanceof Date) {
    			valStr = DateFormats2.formatWithDefault((Date)val); 
    			if (flag) {
    					valStr = val.toString();
    			}
    		  } else {
    			valStr = val.toString(); 
    		  }
    		    if (set.add(valStr))
    		      choices.addItem(valStr);
    	  }
         if (flag) {
        	break; 
         }
    }
  }

  private void enableTextEntry() {
    textField.setEditable(true);
    textField.setEnabled(true);
  }

  private void disableTextEntry() {
    textField.setEditable(false);
    textField.setEnabled(false);
  }

  private void buildLayout() {
    selected = null;

    JButton cancelBtn = createButton(cancelLabel);
    JButton okBtn = createButton(confirmLabel);

    choices = new JComboBox();
    panel = new JPanel();
    textField = new JTextField();
    textField.setEditable(false);
    textField.setEnabled(false);


    panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
    panel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

    JLabel label = new JLabel(Messages.localize(labels[3])+labels[2]);
    label.setAlignmentX(Component.LEFT_ALIGNMENT);
    choices.setAlignmentX(Component.LEFT_ALIGNMENT);

    panel.add(label);
    panel.add(Box.createVerticalStrut(5));
    panel.add(choices);
    panel.add(Box.createVerticalStrut(5));
    panel.add(textField);
    panel.add(Box.createVerticalStrut(10));

    JPanel btnPanel = new JPanel();
    btnPanel.setLayout(new BoxLayout(btnPanel, BoxLayout.LINE_AXIS));
    btnPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));

    btnPanel.add(Box.createHorizontalGlue());
    btnPanel.add(okBtn);
    btnPanel.add(Box.createRigidArea(new Dimension(10, 0)));
    btnPanel.add(cancelBtn);

    Container mainPane = getContentPane();
    mainPane.add(panel, labels[5]);
    mainPane.add(btnPanel, labels[4]);
    getRootPane().setDefaultButton(okBtn);
  }

  /**
   * The label doubles as the action command, which actionPerformed compares against cancelLabel
   * and confirmLabel to tell the buttons apart.
   */
  private JButton createButton (String label) {
    JButton btn = new JButton(label);
    btn.setActionCommand (label);
    btn.addActionListener (this);
    return btn;
  }

  @Override
  public void actionPerformed (ActionEvent ev) {
	boolean flag = ViewFlags.flag;  
    String actionName = ev.getActionCommand();
    // Combo events only switch the text field: choosing emptyChoice makes it editable, and
    // choosing any other item disables it again.
    if (ev.getSource().equals(choices)) {
      if (choices.getSelectedItem().equals(emptyChoice)) {
        enableTextEntry();
        if (!flag) {
        	return;
        }
      }
      disableTextEntry();
      if (!flag) {
      	return;
      }
    }
    if (actionName.equals(cancelLabel)) {
          result = JOptionPane.CANCEL_OPTION;
        if (!flag) {
              setVisible(false);
         return;
        }
      }
    // With emptyChoice chosen, the typed text is taken instead; a value that is blank after
    // trimming, such as "  ", leaves result at CANCEL_OPTION.
    if (actionName.equals(confirmLabel)) {
      selected = (String)choices.getSelectedItem();
    if (emptyChoice.equals(selected)) {
        selected = textField.getText();
    }
    if (selected == null || "".equals(selected.trim())) {
        result = JOptionPane.CANCEL_OPTION;
        if (flag) {
        result = 1;
        }
    } else {
    	result = 1;
      }
    }
    setVisible(false);
  }

  /**
   * Builds the singleton first if needed; returns true for 1 and for 150 through 179 inclusive, so
   * 150 gives true and 180 gives false.
   */
  public static boolean isSpecialCode(int code) {
    if (instance == null) {
      instance = new SelectionDialog();
    }
    return (code >= 150 &&
      code <= 179) || code == 1;
  }

  public static String getSelected() {
	  return selected;
	}

  /**
   * helper is assigned only in the constructor, so the dialog is built first to keep this from
   * returning null.
   */
  public static DialogHelper getHelper() {
    if (instance == null) {
      instance = new SelectionDialog();
    }
    return helper;
  }

  /**
   * Reads the shared combo box, which exists only after the dialog has been constructed.
   */
  public static boolean isEmptyChoiceSelected() {
	  return choices.getSelectedItem().equals(emptyChoice);
  }

  // first masking step for single-character strings
  private static char[] unmask(String s) {
    char[] chars = s.toCharArray();
    if (chars.length == 1) {
      chars[0] ^= 0x58;
    }
    return chars;
  }

  // strings are stored XOR-masked
  private static String decode(char[] chars) {
    // Each character is XORed with a key picked by its position mod 5, cycling 85, 121, 14, 37,
    // 88; position 7 gives 7 mod 5 = 2 and so key 14.
    for (int k = 0; k < chars.length; k++) {
      int key;
      switch (k % 5) {
        case 0:
          key = 85;
          break;
        case 1:
          key = 121;
          break;
        case 2:
          key = 14;
          break;
        case 3:
          key = 37;
          break;
        default:
          key = 88;
          break;
      }
      chars[k] = (char) (chars[k] ^ key);
    }
    return new String(chars).intern();
  }
}
