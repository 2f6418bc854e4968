/*
 * Shows a modal dialog for adding or editing a task annotation: an icon picked from a fixed list
 * of names, plus free notes text. Callers use the static show method. It builds one shared dialog
 * on first use, loads it with the given annotation (or clears it when there is none) and blocks
 * until a button or the close box hides it. Afterwards they read the static result, the chosen
 * icon name, the notes and the annotation id. The icon combo, notes area and loaded icons are
 * static and shared by every use, and findIcon can load the icons before any dialog exists.
 */
package com.brabeza.ui;

import com.brabeza.Record;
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
 * The single instance lives in the static instance field and is reused. The dialog is its own
 * ActionListener, so it answers its three buttons itself.
 */
public class AnnotationDialog extends JDialog implements ActionListener
{
	private static final String strings[] = {
	constructString(""),	//0
	constructString(""),	//1
	constructString(""),	//2
	constructString(""),	//3
	constructString(""),	//4
	constructString(""),	//5
	constructString(""),	//6
	constructString(""),	//7
	constructString(""),	//8
	constructString(""),	//9
	};

	/**
	 * Created by the first show and never replaced afterwards, so getAnnotationId can only be
	 * called once show has run at least once.
	 */
	private static AnnotationDialog instance = null;
	private static JPanel mainPanel = null;
	private static JComboBox iconCombo = null;
	private static JTextArea notesArea = null;
	/**
	 * show resets this to 2 before each display, so closing the window without pressing a button
	 * reads as cancel.
	 */
	public static int result = 2;	//2 cancel, 1 ok, 3 edit
	private static final String[] iconNames =
					{
						constructString(""), constructString(""),
						constructString(""), constructString(""),
						constructString(""), constructString(""),
						constructString(""), constructString(""),
						constructString(""), constructString(""),
						constructString(""), constructString(""),
						constructString(""), constructString(""),
						constructString(""), constructString(""),
						constructString(""), constructString(""),
						constructString(""), constructString(""),
						constructString(""), constructString(""),
						constructString(""), constructString("")
					};
	/**
	 * Filled by loadIcons in the same order as iconNames, so an index into one is an index into
	 * the other. It stays null until the icon combo is first built.
	 */
	private static ImageIcon icons[] = null;
	private Record item;
	private Annotation annotation;
	private JButton editButton;

	public AnnotationDialog() throws HeadlessException
	{
		super(BaseFrame.instance);
		setModal(true);
		setResizable(false);
		buildUi();

		this.getContentPane().add(mainPanel, strings[3]);
		// The dialog is packed only after both panels are added, then widened by 25 pixels while
		// keeping its packed height.
		this.pack();
		this.setSize((int)this.getSize().getWidth() + 25, (int)this.getSize().getHeight());

		// Closing only hides the dialog, which keeps the shared instance for the next show. result
		// keeps the value that show set.
		this.setDefaultCloseOperation(HIDE_ON_CLOSE);
	}

	private void buildUi()
	{
		mainPanel = new JPanel();
		mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));
		mainPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

		JLabel iconLabel = new JLabel(Messages.localize(strings[8]) + "");
		iconLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
		// The combo may already exist, built by an earlier dialog or by findIcon. It is then
		// reused with its items as they are, so the icons are loaded only once.
		if(iconCombo == null)
		{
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

		// The notes area is shared in the same way, and setAnnotation overwrites its text on every
		// show.
		if(notesArea == null)
		{
			notesArea = new JTextArea(5, 40);
		}

		JLabel notesLabel = new JLabel(Messages.localize(strings[6]));
		notesLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
		JScrollPane pane = new JScrollPane(notesArea);
		pane.setAlignmentX(Component.LEFT_ALIGNMENT);
		JPanel notesPanel = new JPanel();
		notesPanel.setLayout(new BoxLayout(notesPanel, BoxLayout.Y_AXIS));
		notesPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
		notesPanel.add(notesLabel);
		notesPanel.add(Box.createVerticalStrut(5));
		notesPanel.add(pane);

		mainPanel.add(notesPanel);
		mainPanel.add(Box.createVerticalStrut(10));

		JButton cancelButton = UiSupport.createButton(Messages.localize(strings[0]), this);
		JButton okButton = UiSupport.createButton(Messages.localize(strings[1]), this);
		editButton = UiSupport.createButton(Messages.localize(strings[2]), this);
		JPanel buttonBar = new JPanel();
		buttonBar.setLayout(new BoxLayout(buttonBar, BoxLayout.LINE_AXIS));
		buttonBar.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
		buttonBar.add(Box.createHorizontalGlue());
		buttonBar.add(okButton);
		buttonBar.add(Box.createRigidArea(new Dimension(10, 0)));
		buttonBar.add(editButton);
		buttonBar.add(Box.createRigidArea(new Dimension(10, 0)));
		buttonBar.add(cancelButton);
		buttonBar.add(Box.createHorizontalGlue());

		Container contentPane = this.getContentPane();
		contentPane.add(mainPanel, strings[7]);
		contentPane.add(buttonBar, strings[9]);
		// Pressing Enter in the dialog triggers OK.
		this.getRootPane().setDefaultButton(okButton);
	}

	private static void initIconCombo()
	{
		iconCombo = new JComboBox();
		Dimension size = new Dimension(50,20);
		// The same 50 by 20 size is set as size, preferred size and maximum size, so the
		// horizontal BoxLayout row cannot stretch the combo.
		iconCombo.setSize(size);
		iconCombo.setPreferredSize(size);
		iconCombo.setMaximumSize(size);

		IconListCellRenderer renderer = new IconListCellRenderer();
		renderer.setMaximumSize(size);
		renderer.setSize(size);
		renderer.setPreferredSize(size);

		iconCombo.setRenderer(renderer);

		loadIcons();
	}

	private static void loadIcons()
	{
		// Each icon is read from the temporary directory joined with its name. The combo items are
		// the names themselves, at the same indexes as the icons.
		String iconDirectory = UiSupport.getTempDirectory();
		icons = new ImageIcon[iconNames.length];
		int i = 0;
		for(String iconName : iconNames)
		{
			icons[i++] = new ImageIcon(iconDirectory + iconName);
			iconCombo.addItem(iconName);
		}
	}

	@Override
	public void actionPerformed(ActionEvent event)
	{
		// Buttons are told apart by comparing the action command with the same localized labels
		// they were created with. Cancel sets 2 and OK sets 1, each returning at once. Edit sets 3
		// and falls through to the hide below. Any other command hides the dialog and leaves
		// result unchanged.
		String command = event.getActionCommand();
		if(command.equals(Messages.localize(strings[0])))
		{
			result = 2;
			setVisible(false);
			return;
		}
		if(command.equals(Messages.localize(strings[1])))
		{
			result = 1;
			setVisible(false);
			return;
		}
		if(command.equals(Messages.localize(strings[2])))
		{
			result = 3;
		}
		setVisible(false);
	}

	public static void show(Record item, Annotation annotation)
	{
		if(instance == null)
		{
			instance = new AnnotationDialog();
		}
		instance.setItem(item);
		instance.setAnnotation(annotation);
		// The dialog is centred on the frame that holds the main window.
		Frame parent = JOptionPane.getFrameForComponent(BaseFrame.instance);
		instance.setLocationRelativeTo(parent);
		// Reset before the modal setVisible, which blocks until the dialog is hidden. Once show
		// returns, result holds the final choice.
		result = 2;
		instance.setVisible(true);
	}

	private void setItem(Record item)
	{
		this.item = item;
	}

	private void setAnnotation(Annotation annotation)
	{
		this.annotation = annotation;
		// With no annotation the dialog is titled as a new one; otherwise it is titled for
		// editing.
		setTitle(annotation == null ? Messages.localize(strings[5]) : Messages.localize(strings[4]));
		//set selected annotation icon
		if(annotation != null)
		{
			// Selects the entry whose name equals the annotation's icon name exactly. With no
			// match, the selection left from the previous show stays.
			for(int i = 0; i < iconCombo.getItemCount(); i++)
			{
				if(((String)(iconCombo.getItemAt(i))).equals(annotation.getIconName()))
				{
					iconCombo.setSelectedIndex(i);
				}
			}

			notesArea.setText(annotation.getNotes());
			editButton.setEnabled(true);
		}
		else
		{
			// A new annotation starts on the first icon with empty notes. Edit is disabled because
			// there is nothing yet to edit.
			iconCombo.setSelectedIndex(0);
			notesArea.setText("");
			editButton.setEnabled(false);
		}
	}

	public static long getAnnotationId()
	{
		// Returns 0 when the dialog was opened without an annotation.
		return instance.annotation == null ? 0 : instance.annotation.getId();
	}

	public static String getSelectedIconName()
	{
		// The icon combo must already exist, built either by a dialog or by findIcon.
		return iconCombo.getSelectedItem().toString();
	}

	public static String getNotesText()
	{
		return notesArea.getText();
	}

	public static ImageIcon findIcon(String iconName)
	{
		// Builds the combo and icons on first call, so icons can be looked up before any dialog is
		// shown. The name match here ignores case, unlike the exact match setAnnotation uses.
		if(icons == null)
		{
			initIconCombo();
		}
		int i = 0;
		for(String name : iconNames)
		{
			if(name.equalsIgnoreCase(iconName))
			{
				return icons[i];
			}
			i++;
		}
		// Returns null when no name in the list matches.
		return null;
	}

	static ImageIcon[] getIcons()
	{
		// Returns the shared array itself, which is null until the combo has been built.
		return icons;
	}

	static JComboBox getIconCombo()
	{
		return iconCombo;
	}

	//unmasks a stored string with a rotating xor key
	private static String constructString(String s)
	{
		// toCharArray returns a new array, so the loop below changes only this copy.
		char[] chars = toChars(s);
		int i = 0;
		do
		{
			int key;
			switch(i % 5)
			{
				case 0:
					key = 120;
					break;
				case 1:
					key = 52;
					break;
				case 2:
					key = 66;
					break;
				case 3:
					key = 82;
					break;
				default:
					key = 3;
					break;
			}
			chars[i] = (char)(chars[i] ^ key);
			i++;
		}
		while(i < chars.length);
		// The result is interned, so equal results are one shared String and also compare equal
		// with ==.
		return new String(chars).intern();
	}

	//single-character strings carry an extra mask on their first char
	private static char[] toChars(String s)
	{
		char[] chars = s.toCharArray();
		int length;
		do
		{
			length = chars.length;
			if(length >= 2)
			{
				return chars;
			}
		}
		while(length == 0);
		chars[0] ^= 3;
		return chars;
	}
}
