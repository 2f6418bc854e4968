/*
 * A single modal dialog, shared by the whole program, lets the user choose an icon and type a note
 * for an annotation on a ShadowSource, and reports which button closed it through the static
 * result code. Callers go through show(), which creates the one instance on first use, fills or
 * resets the fields and then blocks until the modal dialog is hidden. After that, callers read
 * result, getAnnotationId, getSelectedIconName and getNote. The combo, note area, panel and icon
 * array are static, so getIcon can build the combo and load icons before any dialog exists. UI
 * texts come from tables decoded at class load by two XOR steps.
 */
package com.brabeza.spv;

import com.brabeza.ShadowSource;
import com.brabeza.spv.data.shadowData.Annotation;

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

public class AnnotationDialog extends JDialog implements ActionListener {
	/**
	 * Created by show() on first use; getAnnotationId reads through it, so it needs show() to have
	 * run first.
	 */
	private static AnnotationDialog instance = null;
	private static JPanel panel = null;
	private static JComboBox iconCombo = null;
	/**
	 * These components are static and outlive any instance; buildUi creates them only when they
	 * are still null.
	 */
	private static JTextArea noteArea = null;

	// 1 = add, 2 = cancel, 3 = save
	public static int result = 2;

	/**
	 * Each entry is a file name that loadIcons appends to the data directory; position i matches
	 * icons[i] and the i-th combo item.
	 */
	private static final String[] iconNames = {decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars(""))
	};
	/**
	 * Filled by loadIcons in the same order as iconNames, and left null until the combo is first
	 * built.
	 */
	private static ImageIcon[] icons = null;

	private ShadowSource target = null;
	private Annotation annotation = null;
	/**
	 * Kept as a field so setAnnotation can enable Save only when an existing annotation is being
	 * edited.
	 */
	private JButton saveButton = null;

	/**
	 * Entries 0 to 2 are button texts that actionPerformed also compares with the action command,
	 * so each label and its check stay tied to one index.
	 */
	private static final String[] strings = {
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
	};

	public AnnotationDialog() throws HeadlessException {
		super(SPVFrame.spvFrame);
		this.setModal(true);
		this.setResizable(false);

		// buildUi assigns panel, so it must run before panel is added to the content pane below.
		buildUi();

		Container contentPane = this.getContentPane();
		contentPane.add(panel, strings[5]);

		pack();
		// Widens the packed size by 25 pixels and keeps the height, so a packed 400x200 becomes
		// 425x200.
		this.setSize((int)this.getSize().getWidth() + 25, (int)this.getSize().getHeight());
		// Hiding instead of disposing keeps the single instance reusable by later show() calls.
		this.setDefaultCloseOperation(HIDE_ON_CLOSE);
	}

	private void buildUi() {

		panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
		panel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		JLabel iconLabel = new JLabel(AppConstants.getText(strings[7]) + "");
		iconLabel.setAlignmentX(LEFT_ALIGNMENT);
		// getIcon may already have built the combo, so it is created here only when still missing.
		if(iconCombo == null) createIconCombo();
		iconCombo.setAlignmentX(LEFT_ALIGNMENT);
		JPanel iconChooser = new JPanel();
		iconChooser.setLayout(new BoxLayout(iconChooser, BoxLayout.LINE_AXIS));
		iconChooser.setAlignmentX(LEFT_ALIGNMENT);
		iconChooser.add(iconLabel);
		iconChooser.add(Box.createHorizontalStrut(10));
		iconChooser.add(iconCombo);
		iconChooser.add(Box.createHorizontalGlue());
		panel.add(Box.createVerticalStrut(10));
		panel.add(iconChooser);
		panel.add(Box.createVerticalStrut(10));

		if(noteArea==null) noteArea = new JTextArea(5, 40);
		JLabel noteLabel = new JLabel(AppConstants.getText(strings[6]));
		noteLabel.setAlignmentX(LEFT_ALIGNMENT);
		JScrollPane scrollPane = new JScrollPane(noteArea);
		scrollPane.setAlignmentX(LEFT_ALIGNMENT);
		JPanel notePanel = new JPanel();
		notePanel.setLayout(new BoxLayout(notePanel, BoxLayout.Y_AXIS));
		notePanel.setAlignmentX(LEFT_ALIGNMENT);
		notePanel.add(noteLabel);
		notePanel.add(Box.createVerticalStrut(5));
		notePanel.add(scrollPane);
		panel.add(notePanel);
		panel.add(Box.createVerticalStrut(10));

		// Each button gets this dialog as listener; actionPerformed tells them apart by comparing
		// the action command with these same texts.
		JButton cancelButton = SpvHelper.createButton(AppConstants.getText(strings[2]), this);
		JButton okButton = SpvHelper.createButton(AppConstants.getText(strings[1]), this);
		saveButton = SpvHelper.createButton(AppConstants.getText(strings[0]), this);

		JPanel buttonBox = new JPanel();
		buttonBox.setLayout(new BoxLayout(buttonBox, BoxLayout.LINE_AXIS));
		buttonBox.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
		buttonBox.add(Box.createHorizontalGlue());
		buttonBox.add(okButton);
		buttonBox.add(Box.createRigidArea(new Dimension(10, 0)));
		buttonBox.add(saveButton);
		buttonBox.add(Box.createRigidArea(new Dimension(10, 0)));
		buttonBox.add(cancelButton);
		buttonBox.add(Box.createHorizontalGlue());

		Container contentPane = this.getContentPane();
		contentPane.add(panel, strings[8]);
		contentPane.add(buttonBox, strings[9]);

		// Pressing Enter triggers the OK button, which sets result to 1.
		getRootPane().setDefaultButton(okButton);

	}

	/**
	 * The combo and its renderer share one fixed 50x20 size for the current, preferred and maximum
	 * sizes.
	 */
	private static void createIconCombo() {
		iconCombo = new JComboBox();
		Dimension comboSize = new Dimension(50, 20);
		iconCombo.setSize(comboSize);
		iconCombo.setPreferredSize(comboSize);
		iconCombo.setMaximumSize(comboSize);
		IconCellRenderer renderer = new IconCellRenderer();
		renderer.setMaximumSize(comboSize);
		renderer.setSize(comboSize);
		renderer.setPreferredSize(comboSize);
		iconCombo.setRenderer(renderer);
		// loadIcons adds items to iconCombo, so the combo must exist before this call.
		loadIcons();
	}

	private static void loadIcons() {
		String dataDir = SpvHelper.getDataDir();
		icons = new ImageIcon[iconNames.length];
		int currentIcon = 0;
		for(String iconName: iconNames) {
			icons[currentIcon] = new ImageIcon(dataDir + iconName);
			currentIcon++;
			iconCombo.addItem(iconName);
			// When Flags.active is set, the loop stops after the first name, leaving one combo
			// item and one loaded icon.
			if(Flags.active) break;
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		String actionCommand = e.getActionCommand();
		// Cancel gives 2 and OK gives 1; while Flags.active is set, both fall through to the later
		// checks before the dialog hides.
		if(actionCommand.equals(AppConstants.getText(strings[2]))) {
			result = 2;
			if(!Flags.active) {
				setVisible(false);
				return;
			}
		}
		if(actionCommand.equals(AppConstants.getText(strings[1]))) {
			result = 1;
			if(!Flags.active) {
				setVisible(false);
				return;
			}
		}

		if(actionCommand.equals(AppConstants.getText(strings[0]))) {
			result = 3;
		}
		// An unmatched command leaves result unchanged but still hides the dialog.
		setVisible(false);
	}

	public static void show(ShadowSource node, Annotation annotation) {
		if(instance == null) instance = new AnnotationDialog();
		instance.setTarget(node);
		instance.setAnnotation(annotation);
		Frame owner = JOptionPane.getFrameForComponent(SPVFrame.spvFrame);
		instance.setLocationRelativeTo(owner);

		// The reset comes before setVisible, so closing through the window frame leaves the cancel
		// code 2; setVisible(true) blocks until the modal dialog is hidden.
		result = 2;
		instance.setVisible(true);
	}

	private void setTarget(ShadowSource node) {
		this.target = node;
	}

	private void setAnnotation(Annotation annotation) {
		boolean flag = Flags.active;
		this.annotation = annotation;
		// The title depends only on whether annotation is null.
		this.setTitle(annotation == null ? AppConstants.getText(strings[4]) : AppConstants.getText(strings[3]));
		if(annotation != null && !flag) {
			// Icons are matched by exact equality; if none matches, the earlier selection stays.
			for(int i = 0; i < iconCombo.getItemCount(); i++) {
				if(iconCombo.getItemAt(i).equals(annotation.getIconName())) {
					iconCombo.setSelectedIndex(i);
				}
			}
			noteArea.setText(annotation.getNote());
			saveButton.setEnabled(true);
			return;
		}
		// Used for a new annotation or when Flags.active is set: first icon selected, note empty,
		// Save disabled.
		iconCombo.setSelectedIndex(0);
		noteArea.setText("");
		saveButton.setEnabled(false);
	}

	public static long getAnnotationId() {
		// Returns 0 when no annotation is being edited.
		return instance.annotation == null ? 0L : instance.annotation.getId();
	}

	public static String getSelectedIconName() {
		return iconCombo.getSelectedItem().toString();
	}

	public static String getNote() {
		return noteArea.getText();
	}

	public static ImageIcon getIcon(String name) {
		// icons is loaded lazily, through the combo builder.
		if(icons == null) createIconCombo();
		int currentIcon = 0;
		for(String iconName : iconNames) {
			// Matching here ignores case, unlike setAnnotation; the method returns null when no
			// name matches.
			if(iconName.equalsIgnoreCase(name)) return icons[currentIcon];
			currentIcon++;
			if(Flags.active) break;
		}
		return null;
	}

	static ImageIcon[] getIcons() {
		return icons;
	}

	static JComboBox getIconCombo() {
		return iconCombo;
	}

	// First step of the string decoding: single-character strings get their char xored with 2
	private static char[] toXorChars(String s) {
		// Empty and multi-character arrays are returned unchanged, and a single char is flipped,
		// for example 'A' (65) becomes 'C' (67).
		char[] array = s.toCharArray();
		if(array.length < 2) {
			if(array.length != 0) {
				array[0] = (char)(array[0] ^ 2);
			}
		}
		return array;
	}

	// Second step of the string decoding: each char is xored with a key cycling over five values
	private static String decodeString(char[] xorChars) {
		for(int i = 0, len = xorChars.length; i < len; i++) {
			int key;
			// The key cycles by index modulo 5 over 80, 109, 43, 80, 2, so index 7 gives 7 % 5 = 2
			// and key 43.
			switch(i % 5) {
				case 0: key = 80; break;
				case 1: key = 109; break;
				case 2: key = 43; break;
				case 3: key = 80; break;
				default: key = 2; break;
			}
			xorChars[i] = (char)(xorChars[i] ^ key);
		}
		// The array is changed in place, and interning makes equal decoded texts share one String
		// instance.
		return new String(xorChars).intern();
	}
}
