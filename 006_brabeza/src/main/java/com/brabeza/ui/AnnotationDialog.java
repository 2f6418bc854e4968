/*
 * Modal dialog for creating or editing an annotation. The static show method builds one shared
 * instance on first use, loads it with the account and annotation (null means a new one), and
 * blocks while the dialog is visible. The button handler records the outcome in the public static
 * result (EDIT, CANCEL or REMOVE), which callers read after show returns, together with
 * getSelectedType, getDescription and getSelectedId. The combo box, text area and icon table are
 * static and can be built by findIcon before any dialog exists. Icons and combo items come from
 * iconNames in the same order, so index i means the same type in both.
 */
package com.brabeza.ui;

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

public class AnnotationDialog extends JDialog implements ActionListener
{
	/**
	 * Index roles as used below: 0, 3 and 9 are content-pane constraints, 1 and 2 are titles, 4, 5
	 * and 7 are button labels that actionPerformed also matches, and 6 and 8 are field labels.
	 */
	private static final String[] strings = new String[]
	{
		decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
		decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars(""))
	};
	private static AnnotationDialog instance = null;
	private static JPanel panel = null;
	private static JComboBox typeCombo = null;
	private static JTextArea textArea = null;
	private com.brabeza.Account account;
	private Annotation annotation;
	private JButton removeButton;

	private static final int EDIT = 2;
	private static final int CANCEL = 1;
	private static final int REMOVE = 3;
	/**
	 * show resets this to EDIT before each display, and actionPerformed overwrites it only for the
	 * cancel and remove commands.
	 */
	public static int result = EDIT;

	/**
	 * Each entry is both an icon file name under the data directory and a combo item, so
	 * annotation types are compared against these names.
	 */
	private static final String iconNames[] = new String[]
	{
		decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
		decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
		decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
		decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
		decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
		decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars(""))
	};
	/**
	 * Same indices as iconNames; null until initCombo runs.
	 */
	private static ImageIcon icons[];


	public AnnotationDialog() throws HeadlessException
	{
		super(MainFrame.instance);

		// Because the dialog is modal, setVisible(true) in show blocks until actionPerformed hides
		// it.
		setModal(true);
		setResizable(false);

		buildLayout();

		getContentPane().add(panel, strings[0]);

		pack();

		// Widens the packed size by 25 pixels and keeps the packed height.
		setSize((int) getSize().getWidth() + 25, (int) getSize().getHeight());

		// Hiding rather than disposing lets the single instance be shown again.
		setDefaultCloseOperation(HIDE_ON_CLOSE);
	}

	private void buildLayout()
	{
		panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
		panel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

		// type

		JLabel label = new JLabel(Messages.localize(strings[8]) + "");
		label.setAlignmentX(0);

		// The combo may already exist if findIcon ran first; creating it again would load the
		// icons and add the items a second time.
		if (typeCombo == null)
			initCombo();

		typeCombo.setAlignmentX(0);

		JPanel row = new JPanel();
		row.setLayout(new BoxLayout(row, BoxLayout.X_AXIS));
		row.setAlignmentX(0);
		row.add(label);
		row.add(Box.createHorizontalStrut(10));
		row.add(typeCombo);
		// The glue keeps the label and the fixed-size combo at the left.
		row.add(Box.createHorizontalGlue());
		panel.add(Box.createVerticalStrut(10));
		panel.add(row);

		panel.add(Box.createVerticalStrut(10));

		// details

		if (textArea == null)
			textArea = new JTextArea(5, 40);

		label = new JLabel(Messages.localize(strings[6]));
		label.setAlignmentX(0);

		JScrollPane areaScroller = new JScrollPane(textArea);
		areaScroller.setAlignmentX(0);

		JPanel labelPane = new JPanel();
		labelPane.setLayout(new BoxLayout(labelPane, BoxLayout.Y_AXIS));
		labelPane.setAlignmentX(0);
		labelPane.add(label);
		labelPane.add(Box.createVerticalStrut(5));
		labelPane.add(areaScroller);
		panel.add(labelPane);
		panel.add(Box.createVerticalStrut(10));

		// buttons

		JButton okButton = UiHelper.createButton(Messages.localize(strings[5]), this);
		JButton cancelButton = UiHelper.createButton(Messages.localize(strings[7]), this);
		// Kept as a field so setAnnotation can enable it only when an existing annotation is
		// shown.
		removeButton = UiHelper.createButton(Messages.localize(strings[4]), this);
		JPanel buttons = new JPanel();
		buttons.setLayout(new BoxLayout(buttons, BoxLayout.X_AXIS));
		buttons.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
		buttons.add(Box.createHorizontalGlue());
		buttons.add(cancelButton);
		buttons.add(Box.createRigidArea(new Dimension(10, 0)));
		buttons.add(removeButton);
		buttons.add(Box.createRigidArea(new Dimension(10, 0)));
		buttons.add(okButton);
		buttons.add(Box.createHorizontalGlue());

		Container cp = getContentPane();
		cp.add(panel, strings[3]);
		cp.add(buttons, strings[9]);

		// Pressing Enter triggers cancel rather than OK.
		getRootPane().setDefaultButton(cancelButton);
	}

	private static void initCombo()
	{
		typeCombo = new JComboBox();
		// Using the same 50x20 size for size, preferred size and maximum size stops BoxLayout from
		// stretching the combo.
		Dimension dim = new Dimension(50, 20);
		typeCombo.setSize(dim);
		typeCombo.setPreferredSize(dim);
		typeCombo.setMaximumSize(dim);
		ComboRenderer cellRenderer = new ComboRenderer();
		cellRenderer.setMaximumSize(dim);
		cellRenderer.setSize(dim);
		cellRenderer.setPreferredSize(dim);

		typeCombo.setRenderer(cellRenderer);
		// The combo must exist first, because loadIcons adds an item for each icon.
		loadIcons();
	}

	private static void loadIcons()
	{
		String dir = UiHelper.getDataSubDir();
		icons = new ImageIcon[iconNames.length];
		int i = 0;
		for (String iconName : iconNames)
		{
			// The path is the directory and the name joined directly; the combo item is the bare
			// name.
			icons[i++] = new ImageIcon(dir + iconName);
			typeCombo.addItem(iconName);
		}
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		String command = e.getActionCommand();

		// Commands are checked in order; any unmatched command reaches the final hide with result
		// unchanged.
		if (command.equals(Messages.localize(strings[5])))
		{
			// ok
			result = EDIT;
			setVisible(false);
			return;
		}

		if (command.equals(Messages.localize(strings[7])))
		{
			// cancel
			result = CANCEL;
			setVisible(false);
			return;
		}

		// Remove does not return early, and it shares the final setVisible(false).
		if (command.equals(Messages.localize(strings[4])))
		{
			// remove
			result = REMOVE;
		}

		setVisible(false);
	}

	public static void show(com.brabeza.Account account, Annotation annotation)
	{
		if (instance == null)
			instance = new AnnotationDialog();

		instance.setAccount(account);
		instance.setAnnotation(annotation);

		// Centres the dialog over the frame that holds the main window.
		Frame frame = JOptionPane.getFrameForComponent(MainFrame.instance);
		instance.setLocationRelativeTo(frame);
		// Must be reset before setVisible, which blocks until a button hides the dialog.
		result = EDIT;
		instance.setVisible(true);
	}

	private void setAccount(com.brabeza.Account account)
	{
		this.account = account;
	}

	private void setAnnotation(Annotation annotation)
	{
		this.annotation = annotation;

		setTitle(annotation == null ? Messages.localize(strings[1]) : Messages.localize(strings[2]));

		if (annotation != null)
		{

			// Matching uses case-sensitive equals, unlike findIcon; if no item matches, the
			// previous selection stays.
			for (int i = 0; i < typeCombo.getItemCount(); i++)
			{
				if (typeCombo.getItemAt(i).equals(annotation.getType()))
					typeCombo.setSelectedIndex(i);
			}

			textArea.setText(annotation.getText());

			removeButton.setEnabled(true);
		}
		else
		{
			// A new annotation starts on the first type with empty text, and remove is disabled
			// because there is nothing to delete.
			typeCombo.setSelectedIndex(0);
			textArea.setText("");

			removeButton.setEnabled(false);
		}
	}

	public static long getSelectedId()
	{
		// Requires a prior show, because instance is read directly; returns 0 when the dialog was
		// opened for a new annotation.
		return instance.annotation == null ? 0 : instance.annotation.getAnnotationId();
	}

	public static String getSelectedType()
	{
		return typeCombo.getSelectedItem().toString();
	}

	public static String getDescription()
	{
		return textArea.getText();
	}

	/** The icon of the given annotation type (the 007 task table's name of findIcon). */
	public static ImageIcon getIcon(String type)
	{
		return findIcon(type);
	}

	/**
	 * Walks iconNames case-insensitively and returns the icon at the same index, for example
	 * icons[3] when the type equals iconNames[3] ignoring case; returns null if no name matches.
	 */
	public static ImageIcon findIcon(String type)
	{
		// Builds the shared combo and icons on demand, so icons can be looked up before any dialog
		// is shown.
		if (icons == null)
			initCombo();

		int i = 0;
		for (String name : iconNames)
		{
			if (name.equalsIgnoreCase(type))
				return icons[i];
			i++;
		}

		return null;
	}

	static ImageIcon[] getIcons()
	{
		return icons;
	}

	static JComboBox getTypeCombo()
	{
		return typeCombo;
	}

	// first step of the string deobfuscation: single characters are masked separately
	private static char[] toChars(String s)
	{
		char[] chars = s.toCharArray();
		// Arrays shorter than two characters are XORed with 0x64 at index 0 before decode runs.
		if (chars.length < 2)
			chars[0] ^= 0x64;
		return chars;
	}

	// second step of the string deobfuscation: XOR with a repeating five-value key
	private static String decode(char[] chars)
	{
		int i = 0;
		do
		{
			int key;
			// The key depends on i % 5 and cycles 21, 109, 47, 87, 100; for example, index 6 gives
			// 6 % 5 = 1, so that character is XORed with 109.
			switch (i % 5)
			{
				case 0:
					key = 21;
					break;
				case 1:
					key = 109;
					break;
				case 2:
					key = 47;
					break;
				case 3:
					key = 87;
					break;
				default:
					key = 100;
					break;
			}
			chars[i] ^= key;
			i++;
		}
		while (i < chars.length);
		// Interning makes equal decoded results share one String instance.
		return new String(chars).intern();
	}
}
