/*
 * Modal dialog that reads one date typed as text and parses it with the date pattern from
 * AppSettings. show reuses one static instance. It fills the prompt, hint and field, resets result
 * to 2, and blocks until the dialog hides; the caller then reads result and getDate. The text
 * field and the format are static and shared, so getDate needs an earlier call to show.
 */
package com.brabeza.ui;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class DateInputDialog extends JDialog implements ActionListener {
    /**
     * Created by the first call to show and reused by every later call.
     */
    private static DateInputDialog instance = null;
    private static final String okCommand = StringDecoder.getText(decodeString(toCharArrayXor("")));
    private static final String cancelCommand = StringDecoder.getText(decodeString(toCharArrayXor("")));
    /**
     * show and the okCommand button set it to 2; the cancelCommand button sets it to 1 once the
     * text parses.
     */
    public static int result = 2;
    private static final String[] strings = {
            decodeString(toCharArrayXor("")),
            decodeString(toCharArrayXor("")),
            decodeString(toCharArrayXor("")),
            decodeString(toCharArrayXor("")),
            decodeString(toCharArrayXor("")),
            decodeString(toCharArrayXor(""))
    };
    private static final String invalidMessage = StringDecoder.getText(decodeString(toCharArrayXor("")));
    private JPanel panel;
    private static JTextField input;
    private JLabel prompt;
    private JLabel hint;
    /**
     * Replaced on every show from the current AppSettings pattern, so getDate, isValidDate and the
     * hint use the pattern of the latest show.
     */
    private static SimpleDateFormat format;

    public DateInputDialog() throws HeadlessException {
        super(App.mainFrame);
        this.setModal(true);
        this.setResizable(false);
        buildLayout();
        // buildLayout already added panel under strings[3]. AWT removes a component before adding
        // it again, so this constraint is the one in effect.
        this.getContentPane().add(panel, strings[2]);
        this.pack();
        this.setSize((int) this.getSize()
                .getWidth() + 25, (int) this.getSize()
                .getHeight());
        // Closing only hides the dialog, so the cached instance can be shown again; result then
        // stays at 2, as show set it.
        this.setDefaultCloseOperation(HIDE_ON_CLOSE);
    }

    private void buildLayout() {
        panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
        panel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        prompt = new JLabel();
        prompt.setAlignmentX(LEFT_ALIGNMENT);
        panel.add(prompt);
        panel.add(Box.createVerticalStrut(5));
        input = new JTextField();
        panel.add(input);
        input.setAlignmentX(LEFT_ALIGNMENT);
        panel.add(Box.createVerticalStrut(5));
        hint = new JLabel(strings[5]);
        Font sf = hint.getFont();
        Font f = new Font(sf.getName(), Font.ITALIC, sf.getSize());
        hint.setFont(f);
        panel.add(hint);
        panel.add(Box.createVerticalStrut(15));
        JButton okButton = Platform.createButton(okCommand, this);
        JButton cancelButton = Platform.createButton(cancelCommand, this);
        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.LINE_AXIS));
        buttonPanel
                .setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        buttonPanel.add(Box.createHorizontalGlue());
        buttonPanel.add(cancelButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(okButton);
        Container cp = getContentPane();
        cp.add(panel, strings[3]);
        cp.add(buttonPanel, strings[4]);
        // Enter triggers the cancelCommand button, which checks the text before closing.
        getRootPane().setDefaultButton(cancelButton);
    }

    /**
     * Returns null when the text does not parse; SimpleDateFormat.parse reads only a leading date
     * and ignores any trailing text.
     */
    public static Date getDate() {
        Date result = null;
        String text = input.getText();
        if (text != null) {
            try {
                result = format.parse(text);
            } catch (ParseException e) {
            }
        }
        return result;
    }

    /**
     * The hint is a localized prefix followed by a fixed sample day formatted with the current
     * format.
     */
    private void updateHint() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(2007, Calendar.DECEMBER, 30);
        hint.setText(StringDecoder.getText(strings[1]) + strings[0]
                + format.format(calendar.getTime()));
    }

    /**
     * The okCommand button sets result to 2 and closes at once when TextCanvas.mode is 0;
     * otherwise it falls through and still closes. The cancelCommand button keeps the dialog open
     * with a message while the text does not parse; once it parses, the button sets result to 1
     * and closes.
     */
    public void actionPerformed(ActionEvent e) {
        String command = e.getActionCommand();
        if (command.equals(okCommand)) {
            result = 2;
            if (TextCanvas.mode == 0) {

                setVisible(false);
                return;
            }
        }
        if (command.equals(cancelCommand)) {
            if (!isValidDate()) {
                JOptionPane.showMessageDialog(App.mainFrame, invalidMessage);
                return;
            }
            result = 1;
        }
        setVisible(false);
    }

    private boolean isValidDate() {
        boolean valid = false;
        try {
            format.parse(input.getText());
            valid = true;
        } catch (Exception e) {
        }
        return valid;
    }

    /**
     * format has to be set before updateHint and setText, which both use it; setVisible blocks
     * here because the dialog is modal.
     */
    public static void show(Date dateValue, String promptText) {
        if (instance == null) {
            instance = new DateInputDialog();
        }
        format = new SimpleDateFormat(AppSettings.getInstance().getDatePattern());
        instance.updateHint();
        instance.prompt.setText(promptText);
        input.setText(dateValue == null ? "" : format.format(dateValue));
        Frame frame = JOptionPane.getFrameForComponent(App.mainFrame);
        instance.setLocationRelativeTo(frame);
        result = 2;
        instance.setVisible(true);
    }

    private static char[] toCharArrayXor(String string) {
        char[] result = string.toCharArray();
        if (result.length < 2) {
            result[0] ^= 0x76;
        }
        return result;
    }

    /**
     * XORs each character in place with '5', '.', 'n', '}' or 'v' chosen by index modulo 5, then
     * interns the result.
     */
    private static String decodeString(char[] chars) {
        int index = 0;
        do {
            chars[index] ^= index % 5 == 0 ? '5' :
                    index % 5 == 1 ? '.' :
                            index % 5 == 2 ? 'n' :
                                    index % 5 == 3 ? '}' :
                                            'v';
            index++;
        } while (index < chars.length);
        return new String(chars).intern();
    }
}
