/*
 * Shows a modal, fixed-size dialog holding a message label above an indeterminate progress bar.
 * Callers open it with the static show and close it with hideDialog. show builds one shared
 * instance on first use, picks the title and message from the mode and Labels.mode, and swaps the
 * label at index 0 of the shared content panel. Because the dialog is modal, show blocks in
 * setVisible until hideDialog or the window close hides it.
 */
package com.brabeza.viewer;

import com.brabeza.ViewComponent;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

public class ProgressDialog extends JDialog implements ViewComponent {
    private static ProgressDialog instance;
    private static JPanel contentPanel;
    private static JLabel messageLabel;

    /**
     * Both message labels are made once at class load, so their texts come from Labels at that
     * moment and are reused by every showing.
     */
    private static final JLabel workLabel;
    private static final JLabel doneLabel;

    private static JProgressBar progressBar;

    private static int progressValue;

    private static int progressStep;


    private static final String[] texts;

    static {
        // Decodes the obfuscated string table.
        texts = new String[5];
        // Each entry is XORed in place with a key that cycles over five values by index modulo 5,
        // e.g. index 8 uses 8 % 5 = 3, key 3.
        String[] encoded = { "", "", "", "", "" };
        for (int n = 0; n < encoded.length; n++) {
            char[] chars = encoded[n].toCharArray();
            int index = 0;
            do {
                int key;
                switch (index % 5) {
                    case 0:
                        key = 19;
                        break;
                    case 1:
                        key = 13;
                        break;
                    case 2:
                        key = 107;
                        break;
                    case 3:
                        key = 3;
                        break;
                    default:
                        key = 49;
                        break;
                }
                chars[index] ^= key;
                index++;
            } while (index < chars.length);
            texts[n] = new String(chars).intern();
        }
        instance = null;
        contentPanel = null;
        messageLabel = null;
        workLabel = new JLabel(Labels.getText(texts[3]));
        doneLabel = new JLabel(Labels.getText(texts[4]));
        progressBar = null;
        progressValue = 0;
        progressStep = 0;
    }

    private ProgressDialog(Frame owner)  {
        super(owner);
        setModal(true);
        setResizable(false);

        buildLayout();

        getContentPane().add(contentPanel, texts[2]);
        pack();
        setDefaultCloseOperation(HIDE_ON_CLOSE);
        setTitle(Labels.getText(texts[0]));
    }

    private void buildLayout(){
        int w = 250;
        int h = 70;
        // The base 250x70 size is scaled only when the property flag is 1, e.g. a scale of 2 gives
        // 500x140.
        if(AppEnvironment.getPropertyFlag() == 1){
            w *= AppEnvironment.getFontScale();
            h *= AppEnvironment.getFontScale();
        }

        setSize(w, h);

        // The work label starts at index 0 of contentPanel, and show relies on that slot to
        // replace the message.
        messageLabel = workLabel;

        progressBar = new JProgressBar(0, 100);
        progressBar.setStringPainted(true);
        // An empty painted string in indeterminate mode shows motion but no percentage.
        progressBar.setString("");
        progressBar.setIndeterminate(true);
        progressBar.setPreferredSize(new Dimension(200, 50));

        contentPanel = new JPanel();
        contentPanel.setLayout(new BoxLayout(contentPanel, BoxLayout.Y_AXIS));
        contentPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
        contentPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        contentPanel.add(messageLabel);
        contentPanel.add(progressBar);
    }

    public static void show(Component owner, int mode) {
        Frame frame = JOptionPane.getFrameForComponent(owner);

        // Reset on every showing, to -1 and 0.
        progressValue = -1;
        progressStep = 0;

        if (instance == null) {
            instance = new ProgressDialog(frame);
        }

        // Mode 1 picks the done title and label, but only while Labels.mode is 0. Otherwise, and
        // for every other mode, the work title and label are used.
        switch (mode) {
            case 1 :
                instance.setTitle(Labels.getText(texts[1]));
                messageLabel = doneLabel;
                if(Labels.mode != 0){
                    instance.setTitle(Labels.getText(texts[0]));
                    messageLabel = workLabel;
                }
                break;
            default:
                instance.setTitle(Labels.getText(texts[0]));
                messageLabel = workLabel;
                break;
        }
        // Replaces whichever label sits in slot 0 from the previous showing; this relies on
        // buildLayout having put a label there.
        contentPanel.remove(0);
        contentPanel.add(messageLabel, 0);

        instance.setLocationRelativeTo(frame);
        instance.setVisible(true);
        instance.validate();
    }

    public static void hideDialog() {
        // Does nothing when no dialog has been created yet.
        if (instance != null) {
            instance.setVisible(false);
        }
    }


}
