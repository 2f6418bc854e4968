/*
 * Asks the user for an annotation on an item: an icon chosen by name from a combo box and a note
 * text, confirmed with OK, Cancel or Remove. show() builds a single modal dialog on first use,
 * fills it from the given annotation or blanks it for a new one, and blocks in setVisible(true)
 * until a button or the window close hides it. Afterwards callers read the outcome from the static
 * result field and from getAnnotationId, getSelectedIcon and getNoteText. The combo box, note area
 * and icon array are static and shared with getIcon, which can build them before any dialog
 * exists.
 */
package com.brabeza.ui;

import com.brabeza.spv.data.shadowData.Annotation;
import com.brabeza.Item;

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

public class AnnotationDialog extends JDialog implements ActionListener
{
	/**
	 * The one dialog that show() reuses; getAnnotationId reads through it, so show() must have run
	 * first.
	 */
	private static AnnotationDialog instance = null;
	private static JPanel contentPanel = null;
	private static JComboBox iconCombo = null;
	private static JTextArea noteArea = null;

	/**
	 * Icon file names; iconNames[i] is loaded as icons[i] and added to the combo as the same
	 * string, so the three stay index-aligned.
	 */
	private static final String[] iconNames = new String[]
			{
					unscramble(toKeyedChars("")),
					unscramble(toKeyedChars("")),
					unscramble(toKeyedChars("")),
					unscramble(toKeyedChars("")),
					unscramble(toKeyedChars("")),
					unscramble(toKeyedChars("")),
					unscramble(toKeyedChars("")),
					unscramble(toKeyedChars("")),
					unscramble(toKeyedChars("")),
					unscramble(toKeyedChars("")),
					unscramble(toKeyedChars("")),
					unscramble(toKeyedChars("")),
					unscramble(toKeyedChars("")),
					unscramble(toKeyedChars("")),
					unscramble(toKeyedChars("")),
					unscramble(toKeyedChars("")),
					unscramble(toKeyedChars("")),
					unscramble(toKeyedChars("")),
					unscramble(toKeyedChars("")),
					unscramble(toKeyedChars("")),
					unscramble(toKeyedChars("")),
					unscramble(toKeyedChars("")),
					unscramble(toKeyedChars("")),
					unscramble(toKeyedChars(""))
			};
	private static ImageIcon[] icons;

	/**
	 * Entries serve as message keys for Messages.getMessage (title, label and button texts) and,
	 * at indexes 5 to 7, as layout constraints for the content pane.
	 */
	private static final String[] labels = new String[]
			{
					unscramble(toKeyedChars("")),
					unscramble(toKeyedChars("")),
					unscramble(toKeyedChars("")),
					unscramble(toKeyedChars("")),
					unscramble(toKeyedChars("")),
					unscramble(toKeyedChars("")),
					unscramble(toKeyedChars("")),
					unscramble(toKeyedChars("")),
					unscramble(toKeyedChars("")),
					unscramble(toKeyedChars(""))
			};

	private Item target;
	private Annotation annotation;
	private JButton removeButton;
	/**
	 * Outcome of the last showing: 2 after OK and also the value show() starts from, 1 after
	 * Cancel, 3 after Remove.
	 */
	public static int result = 2;

	public AnnotationDialog() throws HeadlessException
	{
		super(MainWindow.instance);
		setModal(true);
		setResizable(false);
		this.buildUi();
		
		// contentPanel is already in the content pane from buildUi; adding it again moves it under
		// the labels[5] constraint.
		getContentPane().add(contentPanel, labels[5]);
		pack();
		// pack() gives the preferred size; the width is then widened by 25 pixels and the height
		// kept.
		setSize((int)getSize().getWidth() + 25, (int)getSize().getHeight());
		
		setDefaultCloseOperation(HIDE_ON_CLOSE);
	}
	
	private void buildUi()
	{
		// main panel
		contentPanel = new JPanel();
		contentPanel.setLayout(new BoxLayout(contentPanel, BoxLayout.Y_AXIS));
		contentPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

		// ---- combo-box
		JLabel label = new JLabel(Messages.getMessage(labels[9]) + "");
		label.setAlignmentX(Component.LEFT_ALIGNMENT);

		// The shared combo is built only once; getIcon may already have built it before any dialog
		// existed.
		if (iconCombo == null)
            initIconCombo();
		
		iconCombo.setAlignmentX(Component.LEFT_ALIGNMENT);

		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.LINE_AXIS));
		panel.setAlignmentX(Component.LEFT_ALIGNMENT);
		panel.add(label);
		panel.add(Box.createHorizontalStrut(10));
		panel.add(iconCombo);
		panel.add(Box.createHorizontalGlue());
		
		contentPanel.add(Box.createVerticalStrut(10));
		contentPanel.add(panel);
		contentPanel.add(Box.createVerticalStrut(10));

		// new note
		if (noteArea == null)
			noteArea = new JTextArea(5, 40);
		label = new JLabel(Messages.getMessage(labels[8]));
		label.setAlignmentX(Component.LEFT_ALIGNMENT);
		JScrollPane scrollPane = new JScrollPane(noteArea);
		scrollPane.setAlignmentX(Component.LEFT_ALIGNMENT);
		
		panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
		panel.setAlignmentX(Component.LEFT_ALIGNMENT);
		panel.add(label);
		panel.add(Box.createVerticalStrut(5));
		panel.add(scrollPane);
		contentPanel.add(panel);
		contentPanel.add(Box.createVerticalStrut(10));

		// buttons
		JButton okButton, cancelButton;
		okButton = UiHelper.createButton(Messages.getMessage(labels[4]), this);
		cancelButton = UiHelper.createButton(Messages.getMessage(labels[2]), this);
		removeButton = UiHelper.createButton(Messages.getMessage(labels[3]), this);

		panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.LINE_AXIS));
		panel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
		panel.add(Box.createHorizontalGlue());
		panel.add(cancelButton);
		panel.add(Box.createRigidArea(new Dimension(10, 0)));
		panel.add(removeButton);
		panel.add(Box.createRigidArea(new Dimension(10, 0)));
		panel.add(okButton);
		panel.add(Box.createHorizontalGlue());

		Container cp = getContentPane();
		cp.add(contentPanel, labels[7]);
		cp.add(panel, labels[6]);
		// Enter triggers Cancel, not OK, as the root pane's default button.
		getRootPane().setDefaultButton(cancelButton);
	}
	
	private static void initIconCombo()
	{
		iconCombo = new JComboBox();
		// Combo and renderer get the same fixed 50 by 20 size; the maximum size stops BoxLayout
		// from stretching the combo across the row.
		Dimension size = new Dimension(50, 20);
		iconCombo.setSize(size);
		iconCombo.setPreferredSize(size);
		iconCombo.setMaximumSize(size);
		
		IconComboRenderer comboRenderer = new IconComboRenderer();
		comboRenderer.setMaximumSize(size);
		comboRenderer.setSize(size);
		comboRenderer.setPreferredSize(size);

		iconCombo.setRenderer(comboRenderer);
		
		loadIcons();
	}
	
	private static void loadIcons()
	{
		String dir = UiHelper.getIconDir();
		// load the icons and add them to the combo box
		icons = new ImageIcon[iconNames.length];
		int i = 0;
		for (String str : iconNames)
		{
			// icons[i] matches iconNames[i]; the combo receives the name string, not the icon.
			icons[i++] = new ImageIcon(dir + str);
			iconCombo.addItem(str);
		}
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		String command = e.getActionCommand();
		// Buttons are told apart by comparing the action command with the localized texts of
		// labels[4], labels[2] and labels[3], the texts the OK, Cancel and Remove buttons were
		// created with.
		if (command.equals(Messages.getMessage(labels[4])))
		{
			result = 2;
			setVisible(false);
		}
		else if (command.equals(Messages.getMessage(labels[2])))
		{
			result = 1;
			setVisible(false);
		}
		else if (command.equals(Messages.getMessage(labels[3])))
		{
			// Remove only sets the result; the final setVisible(false) below hides the dialog for
			// every command, which ends the modal wait in show().
			result = 3;
		}
		setVisible(false);
	}

	public static void show(Item target, Annotation annotation)
	{
		// Built on first use and then reused, so the combo and note area persist between showings.
		if (instance == null)
			instance = new AnnotationDialog();
		instance.setTarget(target);
		instance.setAnnotation(annotation);
		Frame f = JOptionPane.getFrameForComponent(MainWindow.instance);
		instance.setLocationRelativeTo(f);
		result = 2;
		instance.setVisible(true);
	}
	
	private void setTarget(Item target)
	{
		this.target = target;
	}
	
	private void setAnnotation(Annotation annotation)
	{
		this.annotation = annotation;
		String title = annotation == null ? Messages.getMessage(labels[1]) :
											Messages.getMessage(labels[0]);
		setTitle(title);
		if (annotation != null)
		{
			// The comparison is exact and case-sensitive, unlike getIcon; if no name matches, the
			// combo keeps its previous selection.
			for (int i = 0; i < iconCombo.getItemCount(); i++)
				if (iconCombo.getItemAt(i).equals(annotation.getIconName()))
					iconCombo.setSelectedIndex(i);
			noteArea.setText(annotation.getText());
			removeButton.setEnabled(true);
		}
		else
		{
			// A new annotation starts on the first icon with an empty note, and Remove is disabled
			// since there is nothing to remove.
			iconCombo.setSelectedIndex(0);
			noteArea.setText("");
			removeButton.setEnabled(false);
		}
	}
	
	public static long getAnnotationId()
	{
		// 0 stands for no existing annotation, that is a new one.
		return instance.annotation == null ? 0 : instance.annotation.getId();
	}
	
	public static String getSelectedIcon()
	{
		// Returns the selected icon's name; getIcon turns a name into its ImageIcon.
		return iconCombo.getSelectedItem().toString();
	}
	
	public static String getNoteText()
	{
		return noteArea.getText();
	}
	
	public static ImageIcon getIcon(String name)
	{
		// Loads the icons, and with them the shared combo, if nothing has built them yet.
		if (icons == null)
            initIconCombo();
		// Walks iconNames keeping i in step with icons; names match ignoring case, and an unknown
		// name gives null.
		int i = 0;
		for (String str : iconNames)
			if (str.equalsIgnoreCase(name))
				return icons[i];
			else
				i++;
		return null;
	}
	
	static ImageIcon[] getIcons()
	{
		return icons;
	}
	
	static JComboBox getIconCombo()
	{
		return iconCombo;
	}

	// strings are stored scrambled; a one-character string gets an extra key on its only character
	private static char[] toKeyedChars(String s)
	{
		char[] chars = s.toCharArray();
		if (chars.length < 2)
			chars[0] ^= 0x2d;
		return chars;
	}

	private static String unscramble(char[] chars)
	{
		// Each character is XORed with one of five keys picked by its position modulo 5, for
		// example position 7 gives 7 % 5 = 2 and key 102; XOR undoes itself, so running this twice
		// restores the input, and the result is interned.
		for (int i = 0; i < chars.length; i++)
		{
			int key;
			switch (i % 5)
			{
				case 0:
					key = 68;
					break;
				case 1:
					key = 50;
					break;
				case 2:
					key = 102;
					break;
				case 3:
					key = 32;
					break;
				default:
					key = 45;
					break;
			}
			chars[i] = (char)(chars[i] ^ key);
		}
		return new String(chars).intern();
	}
}
