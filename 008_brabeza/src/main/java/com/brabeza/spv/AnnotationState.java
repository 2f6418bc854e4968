/*
 * Runs a modal dialog for creating or editing an annotation: the user picks an icon name from a
 * combo box, types a note, and closes the dialog with OK, Cancel or Remove, which is recorded in
 * the static result. One lazily created instance is reused by display(), while the combo, note
 * area, icon array and panel are static and shared by every instance. Because the dialog is modal,
 * display() returns only after the dialog is hidden. Callers then read getSelectedItemText(),
 * getNoteText() and getAnnotationId(). getIcon() can load the icons without the dialog ever being
 * shown.
 */
package com.brabeza.spv;

import com.brabeza.Account;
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
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class AnnotationState extends JDialog implements ActionListener
{
	private static AnnotationState instance = null;
	private static JPanel panel = null;
	public static int result = 2;
	/**
	 * Resource keys for Localizer.getText and layout constraint strings for the content pane, each
	 * built by decode() when the class loads.
	 */
	private static final String PANEL_CONSTRAINT = decode("");
	private static final String REMOVE_KEY = decode("");
	private static final String OK_KEY = decode("");
	private static final String CANCEL_KEY = decode("");
	private static final String PANEL_FINAL_CONSTRAINT = decode("");
	private static final String ICON_LABEL_KEY = decode("");
	private static final String BUTTONS_CONSTRAINT = decode("");
	private static final String NEW_TITLE_KEY = decode("");
	private static final String EDIT_TITLE_KEY = decode("");
	private static final String NOTE_LABEL_KEY = decode("");
	private static JComboBox combo = null;
	private static JTextArea noteArea = null;
	private static ImageIcon[] icons;
	/**
	 * Each name is both a combo item and a file name under Messages.getSubDir(), and icons[i] is
	 * always the image for iconNames[i].
	 */
	private static final String[] iconNames = new String[]
	{
		decode(""),
		decode(""),
		decode(""),
		decode(""),
		decode(""),
		decode(""),
		decode(""),
		decode(""),
		decode(""),
		decode(""),
		decode(""),
		decode(""),
		decode(""),
		decode(""),
		decode(""),
		decode(""),
		decode(""),
		decode(""),
		decode(""),
		decode(""),
		decode(""),
		decode(""),
		decode(""),
		decode("")
	};

	private Account owner;
	private Annotation annotation;

	private JButton removeButton;

	public AnnotationState() throws HeadlessException
	{
		super(PrintContext.instance);
		setModal(true);

		setResizable(false);

		// the title is set in setAnnotation()
		buildUi();

		// Adding panel again to the same content pane first removes it, so it ends up under
		// PANEL_FINAL_CONSTRAINT rather than the PANEL_CONSTRAINT used in buildUi.
		getContentPane().add(panel, PANEL_FINAL_CONSTRAINT);
		pack();

		// Widens the packed dialog by 25 pixels and keeps its packed height.
		setSize((int) getSize().getWidth() + 25,
			(int) getSize().getHeight());

		// Hiding rather than disposing keeps the single instance reusable for the next display()
		// call.
		setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
	}

	/**
	 * Creates ui for this component with all controls enabled and properly set.
	 */
	private void buildUi()
	{
		panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
		panel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

		JLabel label = new JLabel(
			Localizer.getText(ICON_LABEL_KEY) +
			"");
		label.setAlignmentX(JLabel.LEFT_ALIGNMENT);
		// The combo and note area are static and created only once, so later instances reuse the
		// same components and their contents; createCombo also loads the icons.
		if (combo == null)
			createCombo();
		combo.setAlignmentX(JComboBox.LEFT_ALIGNMENT);
		JPanel addPane = new JPanel();
		addPane.setLayout(new BoxLayout(addPane, BoxLayout.LINE_AXIS));
		addPane.setAlignmentX(JComponent.LEFT_ALIGNMENT);
		addPane.add(label);
		addPane.add(Box.createHorizontalStrut(10));
		addPane.add(combo);
		addPane.add(Box.createHorizontalGlue());

		panel.add(Box.createVerticalStrut(10));
		panel.add(addPane);
		panel.add(Box.createVerticalStrut(10));

		JLabel noteLabel;
		JScrollPane noteScroll;
		JPanel fixesPane;
		if (noteArea == null)
			noteArea = new JTextArea(5, 40);
		noteLabel = new JLabel(
			Localizer.getText(NOTE_LABEL_KEY));
		noteLabel.setAlignmentX(JLabel.LEFT_ALIGNMENT);
		noteScroll = new JScrollPane(noteArea);
		noteScroll.setAlignmentX(JScrollPane.LEFT_ALIGNMENT);
		fixesPane = new JPanel();
		fixesPane.setLayout(new BoxLayout(fixesPane, BoxLayout.Y_AXIS));
		fixesPane.setAlignmentX(JComponent.LEFT_ALIGNMENT);
		fixesPane.add(noteLabel);
		fixesPane.add(Box.createVerticalStrut(5));
		fixesPane.add(noteScroll);
		panel.add(fixesPane);

		panel.add(Box.createVerticalStrut(10));

		// actionPerformed tells the buttons apart by comparing the action command with these same
		// localized texts.
		JButton okButton = Messages.createButton(Localizer.
			getText(OK_KEY) +
			"", this);
		JButton cancelButton = Messages.createButton(Localizer.
			getText(CANCEL_KEY) +
			"", this);
		removeButton = Messages.createButton(Localizer.
			getText(REMOVE_KEY) +
			"",
			this);

		JPanel buttonsPane = new JPanel();
		buttonsPane.setLayout(new BoxLayout(buttonsPane, BoxLayout.LINE_AXIS));
		buttonsPane.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
		buttonsPane.add(Box.createHorizontalGlue());
		buttonsPane.add(cancelButton);
		buttonsPane.add(Box.createRigidArea(new Dimension(10, 0)));
		buttonsPane.add(removeButton);
		buttonsPane.add(Box.createRigidArea(new Dimension(10, 0)));
		buttonsPane.add(okButton);
		buttonsPane.add(Box.createHorizontalGlue());

		Container contents = getContentPane();
		contents.add(panel, PANEL_CONSTRAINT);
		contents.add(buttonsPane, BUTTONS_CONSTRAINT);
		// Enter triggers Cancel rather than OK.
		getRootPane().setDefaultButton(cancelButton);
	}

	private static void createCombo()
	{
		combo = new JComboBox();
		// Fixes both the combo and its renderer at 50x20 pixels.
		Dimension dim = new Dimension(50, 20);
		combo.setSize(dim);
		combo.setPreferredSize(dim);
		combo.setMaximumSize(dim);
		IconCellRenderer renderer = new IconCellRenderer();
		renderer.setMaximumSize(dim);
		renderer.setSize(dim);
		renderer.setPreferredSize(dim);
		combo.setRenderer(renderer);
		loadIcons();
	}

	/**
	 * Fills icons in iconNames order and adds each name as a combo item; when Blessed.debug is set
	 * it stops after the first name, leaving the other icon slots null.
	 */
	private static void loadIcons()
	{
		String prefix = Messages.getSubDir();
		icons = new ImageIcon[iconNames.length];
		int i = 0;
		for (String name : iconNames)
		{
			icons[i] = new ImageIcon(prefix + name);
			++i;
			combo.addItem(name);
			if (Blessed.debug)
				break;
		}
	}

	/**
	 * Stores which button closed the dialog in result and hides the dialog.
	 */
	@Override
	public void actionPerformed(ActionEvent e)
	{
		// OK sets 2, Cancel 1 and Remove 3. With Blessed.debug set, OK and Cancel do not return
		// but fall through to the later checks and the final hide, which gives the same result.
		String command = e.getActionCommand();
		if (command.equals(Localizer.getText(OK_KEY)))
		{
			result = 2;
			if (!Blessed.debug)
			{
				setVisible(false);
				return;
			}
		}
		if (command.equals(Localizer.getText(CANCEL_KEY)))
		{
			result = 1;
			if (!Blessed.debug)
			{
				setVisible(false);
				return;
			}
		}
		if (command.equals(Localizer.getText(REMOVE_KEY)))
			result = 3;
		setVisible(false);
	}

	/**
	 * Shows this dialog
	 * at location considering location of parent shell
	 * and presets given annotation.
	 */
	public static void display(Account owner, Annotation annotation)
	{
		// The instance is built on first use, so the static components exist only after the first
		// call, or after getIcon for the combo.
		if (instance == null)
			instance = new AnnotationState();

		instance.setOwner(owner);
		instance.setAnnotation(annotation);
		Frame shell = JOptionPane.getFrameForComponent(PrintContext.instance);
		instance.setLocationRelativeTo(shell);
		// Resets to the OK value before showing, so closing the window without a button leaves 2.
		result = 2;
		// Blocks until a button or the close box hides the modal dialog.
		instance.setVisible(true);
	}

	private void setOwner(Account value)
	{
		owner = value;
	}

	private void setAnnotation(Annotation value)
	{
		annotation = value;
		// A null annotation means a new one; this selects the title, the first combo item, an
		// empty note and a disabled Remove button.
		setTitle((annotation == null) ? (Localizer.getText(NEW_TITLE_KEY) +
										 "") :

					  (Localizer.getText(EDIT_TITLE_KEY) +
					   ""));
		if (annotation != null)
		{
			int i = 0;
			// Selects the item equal to the annotation's type; if several match, the last wins,
			// and if none match, the previous selection stays.
			while (i < combo.getItemCount())
			{
				if (combo.getItemAt(i).equals(annotation.getType()))
					combo.setSelectedIndex(i);
				++i;
				if (Blessed.debug)
					break;
			}
			noteArea.setText(annotation.getText());
			removeButton.setEnabled(true);
			// With Blessed.debug set, control falls through and overwrites the edit state with the
			// new-annotation defaults.
			if (!Blessed.debug)
				return;
		}
		combo.setSelectedIndex(0);
		noteArea.setText("");
		removeButton.setEnabled(false);
	}

	public static long getAnnotationId()
	{
		// Returns 0 for a new annotation and requires display() to have run, since instance is
		// dereferenced.
		return (instance.annotation == null) ? 0L : instance.annotation.getAnnotationId();
	}

	public static String getSelectedItemText()
	{
		return combo.getSelectedItem().toString();
	}

	public static String getNoteText()
	{
		return noteArea.getText();
	}

	/**
	 * Matches names case-insensitively and returns null when no name matches; i and index always
	 * advance together, so the result is the icon at the matching name's position. With
	 * Blessed.debug set, only the first name is checked.
	 */
	public static ImageIcon getIcon(String iconName)
	{
		if (icons == null)
			createCombo();
		int i = 0;
		String[] names = iconNames;
		int count = names.length;
		int index = 0;
		do
		{
			if (index >= count)
				return null;
			String value = names[index];

			if (value.equalsIgnoreCase(iconName))
				return icons[i];
			++i;
			++index;
		}
		while (!Blessed.debug);
		return null;
	}

	static ImageIcon[] getIcons()
	{
		return icons;
	}

	static JComboBox getCombo()
	{
		return combo;
	}

	/**
	 * Decodes an obfuscated string literal.
	 */
	private static String decode(String input)
	{
		char[] buffer = toXorChars(input);
		return xorToString(buffer);
	}

	/**
	 * Single-character input has its character XORed with 64 here before the key pass in
	 * xorToString; longer input passes through unchanged.
	 */
	private static char[] toXorChars(String input)
	{
		char[] chars = input.toCharArray();
		if (chars.length < 2)
		{
			if (chars.length == 0)
				return chars;
			chars[0] ^= 64;
		}
		return chars;
	}

	/**
	 * XORs each character with the key character at position i % 5, so positions 0 and 5 use the
	 * same key character, and returns the interned string.
	 */
	private static String xorToString(char[] chars)
	{
		for (int i = 0; i < chars.length; ++i)
		{
			char c = chars[i];
			chars[i] = (char) (c ^ "\\cPM@".charAt(i % 5));
		}
		return new String(chars).intern();
	}
}
