/*
 * A single modal dialog for showing output text, with the text and its text area held in static
 * fields so callers can set the text before or after the dialog exists. showDialog creates the
 * instance on first use and reuses it afterwards, and closing only hides it. setOutputText writes
 * to the area when one exists and always stores the text, which buildLayout uses to seed a new
 * area.
 */
package com.brabeza.schedule;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.HeadlessException;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class OutputDialog extends JDialog {
    /**
     * Current dialog instance
     */
    private static OutputDialog instance = null;
    /**
     * Text area for displaying text
     */
    private static JTextArea outputArea = null;
    /**
     * Output text
     */
    private static String outputText = "".intern();

    /**
     * Get output dialog instance
     *
     * @return OutputDialog instance
     */
    static OutputDialog getInstance() {
        return instance;
    }

    /**
     * The array contains labels used by this class
     */
    private static final String[] labels = new String[]{
            "".intern(),
            "".intern(),
            "".intern(),
            "".intern(),
            "".intern(),
            "".intern()
    };

    /**
     * Constructor for OutputDialog
     *
     * @param frame Frame component
     * @throws HeadlessException Graphics environment for creating frame
     *                           component is not available
     */
    public OutputDialog(Frame frame) throws HeadlessException {
        super(frame);
        // Being modal, setVisible(true) in showDialog blocks the caller until the dialog is
        // hidden.
        setModal(true);
        setResizable(false);
        buildLayout();
        // Hiding instead of disposing keeps the single instance reusable by showDialog.
        setDefaultCloseOperation(HIDE_ON_CLOSE);
        setTitle(LocalizedStrings.getLocalized(labels[5]));
    }

    static JTextArea getOutputArea() {
        return outputArea;
    }

    static String getStoredText() {
        return outputText;
    }

    /**
     * Set output text
     *
     * @param text output text
     */
    static void setOutputText(String text) {
        // Before any dialog is built there is no area, so the text is only stored and appears once
        // buildLayout creates one.
        if (null != outputArea) {
            outputArea.setText(text);
        }
        storeText(text);
    }

    static String getOutputText() {
        return outputText;
    }

    /**
     * Helper method for built layout for output dialog
     */
    private void buildLayout() {
        // The area starts with the stored text and replaces the static reference, so each newly
        // built dialog takes over outputArea.
        outputArea = new JTextArea(outputText, 8, 80);
        JScrollPane textScrollPane = new JScrollPane(outputArea);

        CloseDialogListener listener = new CloseDialogListener(this);
        SearchSubmitListener searchListener =
                new SearchSubmitListener(this);
        JButton closeBtn =
                Settings.createButton(LocalizedStrings.getLocalized(labels[4]),
                        listener);
        JButton searchBtn =
                Settings.createButton(LocalizedStrings.getLocalized(labels[2]),
                        searchListener);

        /* create main panel */
        JPanel pane = new JPanel();
        pane.setLayout(new BoxLayout(pane, BoxLayout.Y_AXIS));
        pane.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        pane.add(textScrollPane);

        // Lay out the buttons along the line.
        JPanel buttonPane = new JPanel();
        buttonPane.setLayout(new BoxLayout(buttonPane, BoxLayout.LINE_AXIS));
        buttonPane.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        buttonPane.add(Box.createHorizontalGlue());
        buttonPane.add(searchBtn);
        buttonPane.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPane.add(closeBtn);

        Container contentPane = getContentPane();
        contentPane.add(pane, labels[1]);
        contentPane.add(buttonPane, labels[0]);
        contentPane.add(pane, labels[3]);
        // Search is the default button, so Enter in the dialog fires SearchSubmitListener.
        getRootPane().setDefaultButton(searchBtn);

        pack();
    }

    public static void showDialog(Component frameComp) {
        Frame frame = JOptionPane.getFrameForComponent(frameComp);
        // The first call builds the dialog against the frame of the given component; later calls
        // reuse it and only recenter it on the new frame.
        if (instance == null) {
            instance = new OutputDialog(frame);
        }
        instance.setLocationRelativeTo(frame);
        instance.setVisible(true);
    }

    /**
     * Returns the same text it stores.
     */
    static String storeText(String outputText) {
        OutputDialog.outputText = outputText;
        return outputText;
    }
}
