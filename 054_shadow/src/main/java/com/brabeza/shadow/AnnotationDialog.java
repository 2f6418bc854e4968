/*
 * A single shared modal dialog lets the user pick an icon from a combo box and write a note for an
 * annotation, then close it with one of three buttons. Callers use the static show method, which
 * builds the dialog on first use, loads the given annotation or clears the fields when it is null,
 * and blocks until the dialog hides. Afterwards they read the outcome code in m_modeState and the
 * chosen values through the static getters. The combo box, text area and icon array are static, so
 * iconFor can load icons without any dialog being opened.
 */
package com.brabeza.shadow;

import com.brabeza.ShadowItem;
import com.brabeza.spv.data.shadowData.Annotation;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Dialog for adding, editing and removing annotations
 */
public class AnnotationDialog extends JDialog implements ActionListener {
	/**
	 * Created lazily by show and reused afterwards, so the getters always read the fields of the
	 * dialog shown last.
	 */
	private static AnnotationDialog m_dialog1;
	
	private static JPanel m_panel2;
	
	/**
	 * Created once and shared; it holds the icon names in IconNames order, so combo index i
	 * matches m_iconModule[i].
	 */
	private static JComboBox m_iconCombo;
	
	private static JTextArea m_textArea;
	
	/**
	 * Outcome code that actionPerformed sets to 2, 1 or 3 depending on the button pressed; show
	 * resets it to 2, so closing the window frame also leaves 2.
	 */
	public static int m_modeState;
	
	private static final String[] IconNames;
	
	/**
	 * Parallel to IconNames and filled by loadIcons; it stays null until the combo is first
	 * created.
	 */
	private static ImageIcon[] m_iconModule;
	
	private ShadowItem m_item1;
	private Annotation m_annotation;
	private JButton m_delete;

	private static final String[] strings = {
		decode(toChars("")),
		decode(toChars("")), decode(toChars("")),
		decode(toChars("")),
		decode(toChars("")), decode(toChars("")),
		decode(toChars("")), decode(toChars("")),
		decode(toChars("")), decode(toChars(""))
	};

	static {
		AnnotationDialog.m_dialog1 = null;
		AnnotationDialog.m_panel2 = null;
		AnnotationDialog.m_iconCombo = null;
		AnnotationDialog.m_textArea = null;
		// Same value that show resets the outcome to before each display.
		AnnotationDialog.m_modeState = 2;
		IconNames = new String[] {
			decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")), decode(toChars(""))
		};
	}
	
	public AnnotationDialog() throws HeadlessException {
		super(SPVFrame.instance);
		
		setModal(true);
		
		setResizable(false);

		buildUi();

		getContentPane().add(AnnotationDialog.m_panel2, AnnotationDialog.strings[5]);
		
		pack();

		// Widens the packed size by 25 pixels and keeps the height, so a packed width of 400
		// becomes 425.
		setSize((int)getSize().getWidth() + 25, (int)getSize().getHeight());

		// Hiding rather than disposing keeps the single instance intact for the next call to show.
		setDefaultCloseOperation(HIDE_ON_CLOSE);
	}
	
	private void buildUi() {
		AnnotationDialog.m_panel2 = new JPanel();
		
		AnnotationDialog.m_panel2.setLayout(new BoxLayout(AnnotationDialog.m_panel2, BoxLayout.Y_AXIS));
		
		AnnotationDialog.m_panel2.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

		JLabel t_label = new JLabel(Messages.getText(AnnotationDialog.strings[6]) + "");
		
		t_label.setAlignmentX(Component.LEFT_ALIGNMENT);

		// The combo may already exist from iconFor or an earlier dialog, and reusing it avoids
		// loading the icons a second time.
		if (AnnotationDialog.m_iconCombo == null) {
			createIconCombo(); }
		
		AnnotationDialog.m_iconCombo.setAlignmentX(Component.LEFT_ALIGNMENT);

		JPanel t_panel = new JPanel();
		
		t_panel.setLayout(new BoxLayout(t_panel, BoxLayout.LINE_AXIS));
		
		t_panel.setAlignmentX(Component.LEFT_ALIGNMENT);
		
		t_panel.add(t_label);
		t_panel.add(Box.createHorizontalStrut(10));
		
		t_panel.add(AnnotationDialog.m_iconCombo);
		t_panel.add(Box.createHorizontalGlue());

		AnnotationDialog.m_panel2.add(Box.createVerticalStrut(10));
		
		AnnotationDialog.m_panel2.add(t_panel);

		AnnotationDialog.m_panel2.add(Box.createVerticalStrut(10));
		
		// The text area is also kept across instances, so any leftover text stays until
		// setAnnotation replaces it.
		if (AnnotationDialog.m_textArea == null) {
			AnnotationDialog.m_textArea = new JTextArea(5, 40);
		}

		JLabel t_label1 = new JLabel(Messages.getText(AnnotationDialog.strings[8]));
		
		t_label1.setAlignmentX(Component.LEFT_ALIGNMENT);

		JScrollPane t_pane = new JScrollPane(AnnotationDialog.m_textArea);
		
		t_pane.setAlignmentX(Component.LEFT_ALIGNMENT);

		JPanel t_panel1 = new JPanel();
		
		t_panel1.setLayout(new BoxLayout(t_panel1, BoxLayout.Y_AXIS));
		
				t_panel1.setAlignmentX(Component.LEFT_ALIGNMENT);
		t_panel1.add(t_label1);
		t_panel1.add(Box.createVerticalStrut(5));
		
		t_panel1.add(t_pane);
				AnnotationDialog.m_panel2.add(t_panel1);
		
		AnnotationDialog.m_panel2.add(Box.createVerticalStrut(10));

		JButton b_ok = SpvUtils.createButton(Messages.getText(AnnotationDialog.strings[2]), this);
		
		JButton b_cancel = SpvUtils.createButton(Messages.getText(AnnotationDialog.strings[1]), this);

		// Kept in a field because setAnnotation enables it only when an existing annotation is
		// being edited.
		m_delete = SpvUtils.createButton(Messages.getText(AnnotationDialog.strings[0]), this);

		JPanel t_panel2 = new JPanel();
		
		t_panel2.setLayout(new BoxLayout(t_panel2, BoxLayout.LINE_AXIS));
		
		t_panel2.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
		t_panel2.add(Box.createHorizontalGlue());
		
		t_panel2.add(b_cancel);
		
		t_panel2.add(Box.createRigidArea(new Dimension(10, 0)));
		
				t_panel2.add(m_delete);
		t_panel2.add(Box.createRigidArea(new Dimension(10, 0)));
		
		t_panel2.add(b_ok);
		t_panel2.add(Box.createHorizontalGlue());

		Container t_container = getContentPane();
		
		t_container.add(AnnotationDialog.m_panel2, AnnotationDialog.strings[7]);
		
		t_container.add(t_panel2, AnnotationDialog.strings[9]);

		// Pressing Enter fires the button labelled by strings[1], which sets the outcome to 1.
		getRootPane().setDefaultButton(b_cancel);
	}
	
	/**
	 * Fixes both the combo and its renderer at 50 by 20 pixels before the items are added.
	 */
	private static void createIconCombo() {
		AnnotationDialog.m_iconCombo = new JComboBox<>();
		
		Dimension t_dim = new Dimension(50, 20);
		
		AnnotationDialog.m_iconCombo.setSize(t_dim);
		
		AnnotationDialog.m_iconCombo.setPreferredSize(t_dim);
		
		AnnotationDialog.m_iconCombo.setMaximumSize(t_dim);

		IconCellRenderer t_iconCellRenderer = new IconCellRenderer();
		
		t_iconCellRenderer.setMaximumSize(t_dim);
		
		t_iconCellRenderer.setSize(t_dim);
		
		t_iconCellRenderer.setPreferredSize(t_dim);
		
		AnnotationDialog.m_iconCombo.setRenderer(t_iconCellRenderer);

		loadIcons();
	}
	
	/**
	 * Each icon is loaded from the settings path joined with its name, and the name is added to
	 * the combo in the same order. While Settings.controlFlag is set, the loop stops after the
	 * first entry.
	 */
	private static void loadIcons() {
		boolean t_breakFlag = Settings.controlFlag;
		
		String t_settingsPath = SpvUtils.getSettingsPath();
		
		AnnotationDialog.m_iconModule = new ImageIcon[IconNames.length];
		
		int i = 0;
		
		for (String IconName: IconNames) {
			AnnotationDialog.m_iconModule[i++] = new ImageIcon(t_settingsPath + IconName);
			AnnotationDialog.m_iconCombo.addItem(IconName);
				if (t_breakFlag) { break; }
		}
	}
	
	/**
	 * Matches the action command against the same localized texts used as button labels. While the
	 * flag is clear, each match hides the dialog and returns at once. The delete command sets 3
	 * and then reaches the final hide, and any other command just hides the dialog. While the flag
	 * is set, later checks can still overwrite the code.
	 */
	public void actionPerformed(ActionEvent e) {
		boolean t_breakFlag = Settings.controlFlag;
		
		String t_command = e.getActionCommand();
		
		if (t_command.equals(Messages.getText(AnnotationDialog.strings[2]))) {
			AnnotationDialog.m_modeState = 2;
			
			if (!t_breakFlag) {
				setVisible(false);
				return; }
		}
		
		if (t_command.equals(Messages.getText(AnnotationDialog.strings[1]))) {
			AnnotationDialog.m_modeState = 1;
			
			if (!t_breakFlag) {
				setVisible(false);
				return; }
		}
		
		if (t_command.equals(Messages.getText(AnnotationDialog.strings[0]))) {
			AnnotationDialog.m_modeState = 3;
		}
		
		setVisible(false);
	}
	
	/**
	 * The source and annotation must be set before setVisible(true), because the modal call blocks
	 * until the dialog hides, and the code is reset to 2 just before that.
	 */
	public static void show(ShadowItem aSource, Annotation aAnnotation) {
		if (AnnotationDialog.m_dialog1 == null) {
			AnnotationDialog.m_dialog1 = new AnnotationDialog(); }
		
		AnnotationDialog.m_dialog1.setSource(aSource);
		AnnotationDialog.m_dialog1.setAnnotation(aAnnotation);
		
		Frame t_frame = JOptionPane.getFrameForComponent(SPVFrame.instance);
		
		AnnotationDialog.m_dialog1.setLocationRelativeTo(t_frame);
		
		AnnotationDialog.m_modeState = 2;
		AnnotationDialog.m_dialog1.setVisible(true);
	}
	
	private void setSource(ShadowItem aItem) { m_item1 = aItem; }
	
	/**
	 * A null annotation gets the title from strings[3], the first icon, an empty note and a
	 * disabled delete button. Otherwise the title comes from strings[4], the matching icon is
	 * selected (if the name matches no item, the previous selection stays), the note is filled in,
	 * delete is enabled and the method returns. While the flag is set, the search checks only the
	 * first item and the reset below runs as well.
	 */
	private void setAnnotation(Annotation aAnnotation) {
		boolean t_breakFlag = Settings.controlFlag;
		
		m_annotation = aAnnotation;
		
		setTitle(aAnnotation == null ? Messages.getText(AnnotationDialog.strings[3]) : Messages.getText(AnnotationDialog.strings[4]));
		
		if (aAnnotation != null) {
			int i = 0;
			while (i < AnnotationDialog.m_iconCombo.getItemCount()){
				if (AnnotationDialog.m_iconCombo.getItemAt(i).equals(aAnnotation.getIconName())) {
					AnnotationDialog.m_iconCombo.setSelectedIndex(i);
				}
				i++;
				if (t_breakFlag) { break; }
			}
			
			AnnotationDialog.m_textArea.setText(aAnnotation.getNote());
			
			m_delete.setEnabled(true);
			
				if (!t_breakFlag) { return; }
		}
		
		AnnotationDialog.m_iconCombo.setSelectedIndex(0);
		
		AnnotationDialog.m_textArea.setText("");
		
		m_delete.setEnabled(false);
	}
	
	/**
	 * Returns 0 when the dialog was opened with no annotation. It needs show to have run first,
	 * because m_dialog1 is null until then.
	 */
	public static long getSelectedId() { return AnnotationDialog.m_dialog1.m_annotation == null ? 0L : AnnotationDialog.m_dialog1.m_annotation.getId(); }
	
	public static String getSelectedIconName() { return AnnotationDialog.m_iconCombo.getSelectedItem().toString(); }
	
	public static String getNote() { return AnnotationDialog.m_textArea.getText(); }
	
	/**
	 * The comparison ignores case and returns the icon at the same index, so a name equal to
	 * IconNames[3] yields m_iconModule[3]. An unknown name yields null.
	 */
	public static ImageIcon iconFor(String aIconName) {
		boolean t_breakFlag = Settings.controlFlag;
		
		if (AnnotationDialog.m_iconModule == null) { createIconCombo(); }
		
		int i = 0;

		for (String IconName : AnnotationDialog.IconNames) {
			if (IconName.equalsIgnoreCase(aIconName)) {
				return AnnotationDialog.m_iconModule[i];
			}
			i++;
			if (t_breakFlag) { break; }
		}
		
		return null;
	}
	
	static ImageIcon[] getIcons() { return AnnotationDialog.m_iconModule; }
	
	static JComboBox getIconCombo() { return AnnotationDialog.m_iconCombo; }
	
	// Prepares an encoded literal; a single character gets an extra mask.
	private static char[] toChars(String aText) {
		char[] t_chars = aText.toCharArray();
		if (t_chars.length < 2) {
			t_chars[0] ^= 0x64;
		}
		return t_chars;
	}
	
	// Restores an encoded literal with a five-value repeating mask.
	private static String decode(char[] aChars) {
		int t_length = aChars.length;
		int i = 0;
		do {
			int t_key;
			// The key depends on the index modulo 5, so index 7 gives 7 % 5 = 2 and uses key 2.
			switch (i % 5) {
				case 0:  t_key = 91; break;
				case 1:  t_key = 5; break;
				case 2:  t_key = 2; break;
				case 3:  t_key = 25; break;
				default: t_key = 100; break;
			}
			// Applying XOR with the same key a second time gives back the original character.
			aChars[i] = (char) (aChars[i] ^ t_key);
			i++;
		} while (i < t_length);
		// Interning makes equal results share one String instance.
		return new String(aChars).intern();
	}
}
