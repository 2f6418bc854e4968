/*
 * Shows a modal dialog for creating, editing or deleting an account annotation. The dialog holds a
 * type combo filled with icon names, a note text area, and OK, Cancel and Delete buttons. Callers
 * use the static show, which builds one shared instance on first use, loads the given annotation
 * into the fields, and blocks until a button or the window close hides the dialog. Afterwards
 * callers read the static result (2 for OK, 1 for Cancel, 3 for Delete) and the static getters for
 * type, note and annotation id. The combo, note area and icon array are static, so getIcon can
 * load icons before any dialog exists, and later instances reuse them.
 */
package com.brabeza.viewer;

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
    private static AnnotationDialog instance;

    private static JPanel contentPanel;

    private static JComboBox typeCombo;

    private static JTextArea noteArea;

    /**
     * Outcome of the last showing: show resets it to 2, Cancel sets 1 and Delete sets 3; closing
     * the window leaves the 2 set by show.
     */
    public static int result;

    private Account target;
    private Annotation annotation;
    private JButton deleteButton;

    /**
     * Icon file names; loadIcons adds them to the combo in this order, so a combo index and an
     * icons index name the same type.
     */
    private static final String[] iconNames;
    private static ImageIcon[] icons;

    private static final String[] strings;

    static {
        // Decodes the obfuscated string tables.
        strings = new String[10];
        String[] encodedStrings = { "", "", "", "", "", "", "", "", "", "" };
        for (int n = 0; n < encodedStrings.length; n++) {
            // Each entry passes through prepare and then decode, both XORing in place, so the
            // table is built at class load before any label lookup uses it.
            strings[n] = decode(prepare(encodedStrings[n]));
        }
        instance = null;
        contentPanel = null;
        typeCombo = null;
        noteArea = null;
        result = 2;
        iconNames = new String[24];
        String[] encodedIconNames = {
                "", "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", "", "" };
        for (int n = 0; n < encodedIconNames.length; n++) {
            iconNames[n] = decode(prepare(encodedIconNames[n]));
        }
    }

    public AnnotationDialog() throws HeadlessException {
        super(SPVFrame.instance);
        setModal(true);
        setResizable(false);

        // buildUi fills contentPanel and deleteButton, which the next line and setAnnotation rely
        // on.
        buildUi();
        getContentPane().add(contentPanel, strings[0]);
		pack();
        // pack sizes the dialog to its preferred layout and the width then grows by 25 pixels,
        // e.g. a packed 400x250 becomes 425x250.
        int w = (int) getSize().getWidth() + 25;
        int h = (int) getSize().getHeight();
        setSize(w, h);

        setDefaultCloseOperation(HIDE_ON_CLOSE);
    }


	private void buildUi() {
        contentPanel = new JPanel();
        contentPanel.setLayout(new BoxLayout(contentPanel, BoxLayout.Y_AXIS));
        contentPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        JLabel typeLabel = new JLabel(Labels.getText(strings[7]) + "");
        typeLabel.setAlignmentX(Component.LEFT_ALIGNMENT);

        // The combo and note area are static and may already exist from an earlier instance or
        // from getIcon, so they are created only when missing and reused otherwise.
        if (typeCombo == null) {
        	createTypeCombo();
		}
		typeCombo.setAlignmentX(Component.LEFT_ALIGNMENT);

		JPanel typePanel = new JPanel();
		typePanel.setLayout(new BoxLayout(typePanel, BoxLayout.LINE_AXIS));
		typePanel.setAlignmentX(Component.LEFT_ALIGNMENT);
		typePanel.add(typeLabel);
		typePanel.add(Box.createHorizontalStrut(10));
		typePanel.add(typeCombo);
		typePanel.add(Box.createHorizontalGlue());

		contentPanel.add(Box.createVerticalStrut(10));
		contentPanel.add(typePanel);
		contentPanel.add(Box.createVerticalStrut(10));

		if (noteArea == null) {
			noteArea = new JTextArea(5, 40);
		}

		JLabel noteLabel = new JLabel(Labels.getText(strings[6]));
		noteLabel.setAlignmentX(Component.LEFT_ALIGNMENT);


        JScrollPane noteScrollPane = new JScrollPane(noteArea);
        noteScrollPane.setAlignmentX(Component.LEFT_ALIGNMENT);
        JPanel notePanel = new JPanel();
        notePanel.setLayout(new BoxLayout (notePanel, BoxLayout.Y_AXIS));
        notePanel.setAlignmentX(Component.LEFT_ALIGNMENT);
        notePanel.add(noteLabel);
        notePanel.add(Box.createVerticalStrut(5));
        notePanel.add(noteScrollPane);

        contentPanel.add(notePanel);
        contentPanel.add(Box.createVerticalStrut(10));

        JButton okButton = AppEnvironment.createButton(Labels.getText(strings[3]), this);
		JButton cancelButton = AppEnvironment.createButton(Labels.getText(strings[5]), this);
		// Kept in a field so setAnnotation can enable it for an existing annotation and disable it
		// for a new one.
		deleteButton = AppEnvironment.createButton(Labels.getText(strings[4]), this);	

		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new BoxLayout (buttonPanel, BoxLayout.LINE_AXIS));
		buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
		buttonPanel.add(Box.createHorizontalGlue());
		buttonPanel.add(cancelButton);
		buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
		buttonPanel.add(deleteButton);		
		buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
		buttonPanel.add(okButton);
		buttonPanel.add(Box.createHorizontalGlue());


		Container pane = this.getContentPane();
		pane.add(contentPanel, strings[9]);
		pane.add(buttonPanel, strings[8]);

		// Pressing Enter triggers Cancel rather than OK.
		getRootPane().setDefaultButton(cancelButton);
	}

	private static void createTypeCombo() {
        typeCombo = new JComboBox();

        // Combo and renderer are pinned to 50x20 through size, preferred and maximum size, so the
        // BoxLayout row cannot stretch them.
        Dimension comboDimension = new Dimension(50, 20);

        typeCombo.setSize(comboDimension);
        typeCombo.setPreferredSize(comboDimension);
        typeCombo.setMaximumSize(comboDimension);

        AnnotationIconRenderer comboRenderer = new AnnotationIconRenderer();
		comboRenderer.setMaximumSize(comboDimension);
        comboRenderer.setSize(comboDimension);
        comboRenderer.setPreferredSize(comboDimension);

        typeCombo.setRenderer(comboRenderer);

		// Filling the combo is left to loadIcons, so every combo item comes with a matching icon.
		loadIcons();
	}

	private static void loadIcons() {
        String path = AppEnvironment.getSettingsDirectory();

		icons = new ImageIcon[iconNames.length];

		int cnt = 0;
		for (String name : iconNames) {
            // The path is the settings directory joined directly with the name, so any separator
            // has to be part of the directory string.
            icons[cnt++] = new ImageIcon(path + name);
            typeCombo.addItem(name);

            // With Settings.singlePass set, only the first name is loaded and added.
            if (Settings.singlePass)
                break;
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
        // Commands are matched against the same localized labels the buttons were created with.
        String command = e.getActionCommand();

        if (command.equals(Labels.getText(strings[3]))) {
            result = 2;
            // Under Settings.singlePass, OK and Cancel do not return early, and the command is
            // also checked against the later labels before the final hide.
            if (Settings.singlePass)
            	;
            else {
            	super.setVisible(false);
            	return;
            }
        }

        if (command.equals(Labels.getText(strings[5]))) {
            result = 1;
            if (Settings.singlePass)
            	;
            else {
            	super.setVisible(false);
            	return;
            }
        }

        if (command.equals(Labels.getText(strings[4]))) {
            result = 3;
        }

        // Reached for Delete, or for OK and Cancel under singlePass; any other command hides the
        // dialog and leaves result unchanged.
        super.setVisible(false);
	}


    /**
     * result is reset to 2 before the modal setVisible, which blocks until actionPerformed or the
     * window close hides the dialog. On return, result and the getters describe the user's choice.
     */
    public static void show(Account target, Annotation annotation) {
        if (instance == null) {
            instance = new AnnotationDialog();
        }

        instance.setTarget(target);
        instance.setAnnotation(annotation);

        Frame frame = JOptionPane.getFrameForComponent(SPVFrame.instance);

        instance.setLocationRelativeTo(frame);

        result = 2;
		instance.setVisible(true);
	}

	private void setTarget(Account target) {
        this.target = target;
    }

    private void setAnnotation(Annotation annotation) {
        this.annotation = annotation;

        // A null annotation means a new one: creation title, first type, empty note and Delete
        // disabled. Otherwise the dialog shows the edit title, the stored type and text, and
        // enables Delete.
        String title = annotation == null ? Labels.getText(strings[1]) : Labels.getText(strings[2]);
        setTitle(title);

		if (annotation != null) {
			// The type match here uses exact equals, unlike the case-insensitive match in getIcon;
			// if no item matches, the previous selection stays.
			for (int i = 0; i < typeCombo.getItemCount(); i++) {
				if (typeCombo.getItemAt(i).equals(annotation.getType())) {
					typeCombo.setSelectedIndex(i);
				}
				
				if (Settings.singlePass)
					break;
			}

			noteArea.setText(annotation.getText());
			deleteButton.setEnabled(true);
			// Returns only outside singlePass; with it set, execution falls through and the reset
			// below overwrites the fields just loaded.
			if (!Settings.singlePass)
				return;
		}
		typeCombo.setSelectedIndex(0);
		noteArea.setText("");
		deleteButton.setEnabled(false);
	}

	public static long getAnnotationId() {
        // 0 stands for a new annotation; show must have created the instance first.
        return instance.annotation == null ? 0 : instance.annotation.getAnnotationId();
    }

    public static String getSelectedType() {
        // Reads the shared combo, so the value reflects the last showing.
        return typeCombo.getSelectedItem().toString();
    }

    public static String getNote() {
        return noteArea.getText();
    }

    /**
     * Looks up a type's icon without opening the dialog and builds the combo and icons on the
     * first call. The name is matched case-insensitively and its position in iconNames indexes
     * icons, e.g. the third name maps to icons[2]. Returns null when no name matches.
     */
    public static ImageIcon getIcon(String typeName) {
		if (icons == null) {
			createTypeCombo();
		}
		int cnt = 0;
		for (String name : iconNames) {
			if (name.equalsIgnoreCase(typeName)) {
				return icons[cnt];
			}
			
			cnt++;
			
			if (Settings.singlePass)
				break;
		}

		return null;
    }

	static ImageIcon[] getIcons() {
		return icons;
	}

	static JComboBox getTypeCombo() {
		return typeCombo;
	}

	// Single-character strings get an extra mask before the main decoding pass.
	private static char[] prepare(String s) {
		// Strings of two or more chars, or of none, come back unchanged. For one char, this mask
		// combined with decode's index-0 key of 44 gives a net XOR of 0x44.
		char[] chars = s.toCharArray();
		int length;
		do {
			length = chars.length;
			if (length >= 2 || length == 0) {
				return chars;
			}
		} while (length == 0);
		chars[0] ^= 0x68;
		return chars;
	}

	/**
	 * XORs each char in place with a key that cycles through five values by index modulo 5, e.g.
	 * index 7 uses 7 % 5 = 2, key 110. Because XOR is its own inverse, the same pass restores the
	 * other form, and intern makes equal results share one instance.
	 */
	private static String decode(char[] chars) {
		int index = 0;
		do {
			int key;
			switch (index % 5) {
				case 0:
					key = 44;
					break;
				case 1:
					key = 124;
					break;
				case 2:
					key = 110;
					break;
				case 3:
					key = 22;
					break;
				default:
					key = 104;
					break;
			}
			chars[index] ^= key;
			index++;
		} while (index < chars.length);
		return new String(chars).intern();
	}


}
