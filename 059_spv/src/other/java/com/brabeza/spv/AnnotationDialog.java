/*
 * Shows a modal dialog for adding, editing or deleting an annotation, which is an icon picked from
 * a combo of named images plus a note text. A single instance is built on the first call to show
 * and then reused. The combo, the text area and the image array are static, so findIcon and the
 * static getters read the same components the dialog displays. show loads the account and
 * annotation, resets choice, and blocks in setVisible until the dialog is hidden. Callers then
 * read choice, getAnnotationKey, getSelectedIcon and getNote.
 */
package com.brabeza.spv;

import com.brabeza.Account;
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

public class AnnotationDialog extends JDialog implements ActionListener {

	private Account account;
	private Annotation annotation;
	/**
	 * Kept as a field so setAnnotation can enable it only when an existing annotation is shown.
	 */
	private JButton deleteButton;

	/**
	 * Texts indexed by use: 0, 1 and 2 are the delete, OK and cancel buttons; 3 and 4 are the
	 * titles for a new and an existing annotation; 6 and 8 are the field captions; 5, 7 and 9 are
	 * passed as layout constraints.
	 */
	private static final String[] labels = {
			toDecodedString(xorChars("")),
			toDecodedString(xorChars("")),
			toDecodedString(xorChars("")),
			toDecodedString(xorChars("")),
			toDecodedString(xorChars("")),
			toDecodedString(xorChars("")),
			toDecodedString(xorChars("")),
			toDecodedString(xorChars("")),
			toDecodedString(xorChars("")),
			toDecodedString(xorChars(""))
	};

	/**
	 * Created by the first call to show and reused for every later showing.
	 */
	private static AnnotationDialog instance = null;

	/**
	 * Rebuilt by each buildLayout call and shared by every instance.
	 */
	private static JPanel mainPanel = null;

	/**
	 * Built once by initIconCombo and kept across showings, so the items and images load a single
	 * time.
	 */
	private static JComboBox iconCombo = null;
	private static JTextArea noteArea = null;

	/**
	 * Result of the last showing: JOptionPane.CANCEL_OPTION for cancel, 1 for OK, 3 for delete.
	 * show resets it to cancel before display, so closing the window by its frame reads as cancel.
	 */
	public static int choice = JOptionPane.CANCEL_OPTION;
	
	/**
	 * Image file names under the settings folder; their order fixes both the combo item indexes
	 * and the matching slots of icons.
	 */
	private static final String[] iconNames = {
			toDecodedString(xorChars("")),
			toDecodedString(xorChars("")),
			toDecodedString(xorChars("")),
			toDecodedString(xorChars("")),
			toDecodedString(xorChars("")),
			toDecodedString(xorChars("")),
			toDecodedString(xorChars("")),
			toDecodedString(xorChars("")),
			toDecodedString(xorChars("")),
			toDecodedString(xorChars("")),
			toDecodedString(xorChars("")),
			toDecodedString(xorChars("")),
			toDecodedString(xorChars("")),
			toDecodedString(xorChars("")),
			toDecodedString(xorChars("")),
			toDecodedString(xorChars("")),
			toDecodedString(xorChars("")),
			toDecodedString(xorChars("")),
			toDecodedString(xorChars("")),
			toDecodedString(xorChars("")),
			toDecodedString(xorChars("")),
			toDecodedString(xorChars("")),
			toDecodedString(xorChars("")),
			toDecodedString(xorChars(""))
	};
	/**
	 * Parallel to iconNames, so icons[i] is the image for iconNames[i]; null until initIconCombo
	 * runs.
	 */
	private static ImageIcon[] icons = null;

	public AnnotationDialog() throws HeadlessException {
		// Owned by the main frame, so the modal dialog stays above it.
		super(SPVFrame.mainFrame);
		setModal(true);
		setResizable(false);
		buildLayout();
		getContentPane().add(mainPanel, labels[9]);
		pack();
		// Widens the packed size by 25 pixels and keeps the packed height; the user cannot resize
		// the dialog.
		setSize((int)(getSize().getWidth()) + 25, (int)(getSize().getHeight()));
		// Hiding instead of disposing keeps the single instance and its components for the next
		// call to show.
		setDefaultCloseOperation(HIDE_ON_CLOSE);
	}

	private void buildLayout() {
		mainPanel = new JPanel();
		mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));
		mainPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

		JLabel iconLabel = new JLabel(StringDecoder.decode(labels[6]) + "");
		iconLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
		// The combo and text area survive between layout builds, so each is created only when
		// still missing; findIcon may already have created the combo.
		if (iconCombo == null) {
			initIconCombo();
		}

		iconCombo.setAlignmentX(Component.LEFT_ALIGNMENT);
		JPanel iconPanel = new JPanel();
		iconPanel.setLayout(new BoxLayout(iconPanel, BoxLayout.LINE_AXIS));
		iconPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
		iconPanel.add(iconLabel);
		iconPanel.add(Box.createHorizontalStrut(10));
		iconPanel.add(iconCombo);
		iconPanel.add(Box.createHorizontalGlue());

		mainPanel.add(Box.createVerticalStrut(10));
		mainPanel.add(iconPanel);
		mainPanel.add(Box.createVerticalStrut(10));

		if (noteArea == null) {
			noteArea = new JTextArea(5, 40);
		}

		JLabel areaLabel = new JLabel(StringDecoder.decode(labels[8]));
		areaLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
		JScrollPane areaPanel = new JScrollPane(noteArea);
		areaPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
		JPanel pan = new JPanel();
		pan.setLayout(new BoxLayout(pan, BoxLayout.Y_AXIS));
		pan.setAlignmentX(Component.LEFT_ALIGNMENT);
		pan.add(areaLabel);
		pan.add(Box.createVerticalStrut(5));
		pan.add(areaPanel);
		mainPanel.add(pan);
		mainPanel.add(Box.createVerticalStrut(10));

		JButton cancelButton = SpvUtils.createButton(StringDecoder.decode(labels[2]), this);
		JButton okButton = SpvUtils.createButton(StringDecoder.decode(labels[1]), this);
		// actionPerformed compares the action command with these same decoded labels 2, 1 and 0,
		// so a button's text and its check there belong together.
		deleteButton = SpvUtils.createButton(StringDecoder.decode(labels[0]), this);
		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.LINE_AXIS));
		buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
		buttonPanel.add(Box.createHorizontalGlue());
		buttonPanel.add(okButton);
		buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
		buttonPanel.add(deleteButton);
		buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
		buttonPanel.add(cancelButton);
		buttonPanel.add(Box.createHorizontalGlue());
		final Container contentPane = getContentPane();
		contentPane.add(mainPanel, labels[7]);
		contentPane.add(buttonPanel, labels[5]);
		// Enter triggers OK.
		getRootPane().setDefaultButton(okButton);
	}

	private static void initIconCombo() {
		iconCombo = new JComboBox();
		Dimension dim = new Dimension(50, 20);
		// Size, preferred size and maximum size are all fixed at 50 by 20, so BoxLayout cannot
		// stretch the combo across the row.
		iconCombo.setSize(dim);
		iconCombo.setPreferredSize(dim);
		iconCombo.setMaximumSize(dim);
		IconCellRenderer icr = new IconCellRenderer();
		icr.setMaximumSize(dim);
		icr.setSize(dim);
		icr.setPreferredSize(dim);
		iconCombo.setRenderer(icr);
		// Must run after the combo exists, since loadIcons adds the items to it.
		loadIcons();
	}

	private static void loadIcons() {
		boolean halted = Canvas.halted;
		final String path = SpvUtils.getSettingsPath();
		// Sized to iconNames, so slot i holds the image for combo item i.
		icons = new ImageIcon[iconNames.length];
		int i = 0;
		for (final String s : iconNames) {
			final String iconName = s;
			// The image path is the settings folder joined directly to the name; no separator is
			// added here.
			icons[i++] = new ImageIcon(path + iconName);
			iconCombo.addItem(iconName);
			if (halted) {
				break;
			}
		}
	}

	/**
	 * With Canvas.halted false, cancel sets choice to CANCEL_OPTION and OK sets it to 1, each
	 * hiding the dialog at once. Delete sets 3 and reaches the final hide; any other command only
	 * hides the dialog.
	 */
	public void actionPerformed(ActionEvent event) {
		boolean halted = Canvas.halted;
		String action = event.getActionCommand();
		if (action.equals(StringDecoder.decode(labels[2]))) {
			choice = JOptionPane.CANCEL_OPTION;
			if (!halted) {
				setVisible(false);
				return;
			}
		}

		if (action.equals(StringDecoder.decode(labels[1]))) {
			choice = 1;
			if (!halted) {
				setVisible(false);
				return;
			}
		}

		if (action.equals(StringDecoder.decode(labels[0]))) {
			choice = 3;
		}

		setVisible(false);
	}

	public static void show(final Account pAccount, final Annotation pAnnotation) {

		if (instance == null) {
			instance = new AnnotationDialog();
		}

		instance.setRecord(pAccount);
		instance.setAnnotation(pAnnotation);
		Frame someFrame = JOptionPane.getFrameForComponent(SPVFrame.mainFrame);
		instance.setLocationRelativeTo(someFrame);
		// Reset before each showing, so a window closed by its frame reads as cancel rather than
		// the previous result.
		choice = JOptionPane.CANCEL_OPTION;
		// Blocks until a button or the window frame hides the modal dialog.
		instance.setVisible(true);

	}

	private void setRecord(final Account a) {
		account = a;
	}

	/**
	 * A null annotation means a new one: first icon, empty note, delete disabled. Otherwise the
	 * annotation's icon name is looked up among the combo items, its text is filled in and delete
	 * is enabled.
	 */
	private void setAnnotation(final Annotation annon) {
		boolean halted = Canvas.halted;
		annotation = annon;
		setTitle(annon == null ? StringDecoder.decode(labels[3]) : StringDecoder.decode(labels[4]));
		if (annon != null) {
			int i = 0;
			while (i < iconCombo.getItemCount()) {
				// The last item equal to the icon name wins; with no match the selection stays as
				// the previous showing left it.
				if (iconCombo.getItemAt(i).equals(annon.getIconName())) {
					iconCombo.setSelectedIndex(i);
				}
				++i;
				if (halted) {
					break;
				}
			}
			noteArea.setText(annon.getText());
			deleteButton.setEnabled(true);
			if (!halted) {
				return;
			}
		}
		iconCombo.setSelectedIndex(0);
		noteArea.setText("");
		deleteButton.setEnabled(false);
	}

	public static long getAnnotationKey() {
		// 0 stands for a new annotation; show must have run first, because instance is null before
		// that.
		return instance.annotation == null ? 0 : instance.annotation.getId();
	}

	public static String getSelectedIcon() {
		// Returns the selected item's name, the same key findIcon turns back into an image.
		return iconCombo.getSelectedItem().toString();
	}

	public static String getNote() {
		return noteArea.getText();
	}

	public static ImageIcon findIcon(final String s) {
		boolean halted = Canvas.halted;
		// Builds the combo and images on demand, so icons can be looked up before any dialog has
		// been shown.
		if (icons == null) initIconCombo();
		int i = 0;
		for (String iconName : iconNames) {
			// Names match ignoring case; an unknown name gives null.
			if (iconName.equalsIgnoreCase(s)) return icons[i];
			++i;
			if (halted) break;
		}
		return null;
	}

	static ImageIcon[] getIcons() {
		return icons;
	}

	static JComboBox getIconCombo() {
		return iconCombo;
	}

	// built in obfuscation
	private static char[] xorChars(String text) {
		// Only a one-character text is changed here, XORed with 0x47; longer texts pass to
		// toDecodedString unchanged.
		char[] data = text.toCharArray();
		if (data.length == 1) {
			data[0] = (char)((int) data[0] ^ 0x47);
		}
		return data;
	}
	/**
	 * XORs each char with a key chosen by its index modulo 5 (0x6b, 0x56, 0x6b, 0x78, 0x47) and
	 * interns the result. For example index 7 gives 7 % 5 = 2 and key 0x6b, so a one-char text
	 * gets 0x47 and then 0x6b.
	 */
	private static String toDecodedString(char[] data) {
		for (int i = 0; i < data.length; i++) {
			int k = 0;
			switch (i % 5) {
				case 0 :
					k = 0x6b;
					break;
				case 1 :
					k = 0x56;
					break;
				case 2 :
					k = 0x6b;
					break;
				case 3 :
					k = 0x78;
					break;
				default :
					k = 0x47;
			}
			data[i] =(char)((int) data[i] ^ k);
		}
		return new String(data).intern();
	}
}
