/*
 * Shows a modal text dialog for entering comments, built once on first use and reused afterwards.
 * The dialog, its text area and the entered text are static, so every caller shares them. Other
 * code in the package can preset the text with setComments and read the result with getComments
 * without holding the dialog. OK stores the trimmed text, hides the dialog and reports to
 * UpdateTaskDialog whether any text remains, while Cancel clears the stored text and hides without
 * reporting.
 */
package com.brabeza.spv.updatempp;

import com.brabeza.spv.SPVStrings;
import com.brabeza.spv.SPVUtils;

import java.awt.BorderLayout;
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
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class CommentsDialog extends JDialog {

	/**
	 * Built lazily by showDialog; the button listeners hide this shared instance rather than the
	 * enclosing one.
	 */
	private static CommentsDialog dialog = null;
	private static JTextArea textArea = null;
	private static String comments = "";

	public CommentsDialog(Frame owner) throws HeadlessException {
		super(owner);

		setModal(true);
		setResizable(false);

		initComponents();
		
		// Closing from the window frame only hides the dialog, leaving the stored comments
		// unchanged and skipping the commentsDialogClosed call.
		setDefaultCloseOperation(HIDE_ON_CLOSE);
		setTitle(SPVStrings.getString("COMMENTS_DLG_TITLE"));
	}

	static void setComments(String _comments) {
		// Before the first dialog is built, the text is only stored in comments until the text area is created.
		if (null != textArea)
			textArea.setText(_comments);
		comments = _comments;
	}

	static String getComments() {
		return comments;
	}

	private void initComponents() {
		// The area starts with any text stored before the first build; 8 rows by 80 columns set
		// the preferred size that pack uses.
		textArea = new JTextArea(comments, 8, 80);
		JScrollPane textScrollPane = new JScrollPane(textArea);

		ActionListener cancelActionListener = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The stored text becomes empty, but the text area keeps what was typed and shows
				// it on the next display.
				comments = "";
				dialog.setVisible(false);
			}
		};

		ActionListener okActionListener = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Trimming makes whitespace-only input count as no comment: three spaces give
				// length 0, so commentsDialogClosed receives false.
				comments = textArea.getText().trim();
				dialog.setVisible(false);
				UpdateTaskDialog.commentsDialogClosed(comments.length() > 0);
			}
		};

		JButton btnCancel = SPVUtils.createButton(SPVStrings
				.getString("CANCEL_BUTTON"), cancelActionListener);
		JButton btnOK = SPVUtils.createButton(SPVStrings
				.getString("OK_BUTTON"), okActionListener);

		JPanel componentPane = new JPanel();
		componentPane.setLayout(new BoxLayout(componentPane, BoxLayout.Y_AXIS));
		componentPane.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

		componentPane.add(textScrollPane);

		JPanel bottomPane = new JPanel();
		bottomPane.setLayout(new BoxLayout(bottomPane, BoxLayout.LINE_AXIS));
		bottomPane.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
		bottomPane.add(Box.createHorizontalGlue());
		
		bottomPane.add(btnOK);
		bottomPane.add(Box.createRigidArea(new Dimension(10, 0)));
		bottomPane.add(btnCancel);

		Container contentPane = getContentPane();
		contentPane.add(componentPane, BorderLayout.PAGE_START);
		contentPane.add(bottomPane, BorderLayout.PAGE_END);

		getContentPane().add(componentPane, BorderLayout.CENTER);
		getRootPane().setDefaultButton(btnOK);

		pack();
	}

	public static void showDialog(Component parent) {
		Frame frame = JOptionPane.getFrameForComponent(parent);

		// Only the first call's frame becomes the owner; later calls reuse the dialog and just
		// re-center it on their own frame.
		if (dialog == null)
			dialog = new CommentsDialog(frame);
		dialog.setLocationRelativeTo(frame);
		// Because the dialog is modal, this call blocks until OK, Cancel or the window's close
		// button hides it.
		dialog.setVisible(true);
	}
}
