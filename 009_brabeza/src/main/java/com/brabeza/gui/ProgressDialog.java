/*
 * Shows one shared modal progress dialog with a message label above an indeterminate progress bar.
 * The static initializer produces five strings first: two title keys, the content-pane constraint
 * and two label keys. It also builds both labels before any dialog exists. showDialog creates the
 * dialog lazily and picks the title and label by type, then blocks while the dialog is visible. It
 * returns once dismiss or the close button hides the dialog.
 */
package com.brabeza.gui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.WindowConstants;

import com.brabeza.ProgressListener;

public class ProgressDialog extends JDialog implements ProgressListener {
	private static ProgressDialog instance = null;
	private static JPanel panel = null;
	private static JLabel messageLabel = null;
	private static final JLabel primaryLabel;
	private static final JLabel secondaryLabel;
	private static JProgressBar progressBar = null;
	private static final String[] strings;
	
	/**
	 * Each showDialog call resets these, state to -1 and value to 0.
	 */
	private static int state = 0;
	private static int value = 0;

	private ProgressDialog(Frame parent) {
		super(parent);
        setModal(true);
        setResizable(false);
        initComponents();
        getContentPane().add(panel, strings[2]);
        pack();
        setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
		setTitle(AppConstants.localize(strings[0]));
	}

    private void initComponents() {
    	int dialogWidth = 250;
    	int dialogHeight = 70;
    	// Only flavor 1 scales the base size of 250 by 70; a scale of 2 gives 500 by 140.
    	if (ResourceUtil.getFlavor() == 1) {
    		dialogWidth *= ResourceUtil.getScale();
    		dialogHeight *= ResourceUtil.getScale();
    	}
    	setSize(dialogWidth, dialogHeight);
    	
    	messageLabel = primaryLabel;
        
        progressBar = new JProgressBar(0, 100);
        progressBar.setStringPainted(true);
        progressBar.setString("");
        progressBar.setIndeterminate(true);
        progressBar.setPreferredSize(new Dimension(200, 50));
        
		panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
        panel.setAlignmentX(JComponent.LEFT_ALIGNMENT);
        panel.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
        
		// The label has to be added first, because showDialog expects it at child index 0 when it
		// swaps labels.
		panel.add(messageLabel);
		panel.add(progressBar);
    }
    
	public static void showDialog(Component parent, int type) {
        Frame frame = JOptionPane.getFrameForComponent(parent);
		
		state = -1;
		value = 0;
		
		if (instance == null) instance = new ProgressDialog(frame);
		
		switch (type) {
		// Type 1 uses the second title and the secondary label unless verbose is on. With verbose
		// on, it falls back to the primary title and label that every other type uses.
		case 1:
			instance.setTitle(AppConstants.localize(strings[1]));
			messageLabel = secondaryLabel;
			if (AppConstants.verbose) {
				instance.setTitle(AppConstants.localize(strings[0]));
				messageLabel = primaryLabel;
			}
			break;
			
		default:
			instance.setTitle(AppConstants.localize(strings[0]));
			messageLabel = primaryLabel;
			break;
		}
		// Replacing only the child at index 0 keeps the progress bar at index 1.
		panel.remove(0);
		panel.add(messageLabel, 0);
		
        instance.setLocationRelativeTo(frame);
        // The dialog is modal, so this call blocks until the dialog is hidden, and validate runs
        // only after that.
        instance.setVisible(true);
        instance.validate();
	}
	
	public static void dismiss() {
		if (instance != null) instance.setVisible(false);
	}

	static {
		String[] encoded = new String[] {"", "", "", "", ""};
		String[] decoded = new String[encoded.length];
		// Each string's characters are XORed with a key that cycles through five values by
		// position, and the result is interned.
		for (int n = 0; n < encoded.length; n++) {
			char[] chars = encoded[n].toCharArray();
			for (int s = 0; s < chars.length; s++) {
				int key;
				switch (s % 5) {
					case 0:
						key = 56;
						break;
					case 1:
						key = 69;
						break;
					case 2:
						key = 29;
						break;
					case 3:
						key = 48;
						break;
					default:
						key = 116;
						break;
				}
				chars[s] = (char) (chars[s] ^ key);
			}
			decoded[n] = new String(chars).intern();
		}
		strings = decoded;
		primaryLabel = new JLabel(AppConstants.localize(strings[3]));
		secondaryLabel = new JLabel(AppConstants.localize(strings[4]));
	}
}
