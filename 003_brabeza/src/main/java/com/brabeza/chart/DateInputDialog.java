package com.brabeza.chart;

import java.awt.Component;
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
    private JPanel contentPanel;
    private static JTextField dateField;
    private static SimpleDateFormat format;

    private JLabel promptLabel;
    private JLabel hintLabel;

    private static final String[] strings = {xorToString(toXorChars("")),
            xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")),
            xorToString(toXorChars(""))};
    private static DateInputDialog instance = null;

    private static final String okCommand = StringDecoder.decode(xorToString(toXorChars("")));
    private static final String cancelCommand = StringDecoder.decode(xorToString(toXorChars("")));
    public static int status = JOptionPane.CANCEL_OPTION;

    private static final String errorMessage = StringDecoder.decode(xorToString(toXorChars("")));

    public DateInputDialog() throws HeadlessException {
        super(SPVFrame.instance);
        setModal(true);
        setResizable(false);
        initComponents();
        getContentPane().add(contentPanel, strings[0]);
        pack();
        setSize((int) getSize().getWidth() + 25, (int) getSize().getHeight());
        setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
    }

    private void initComponents() {
        contentPanel = new JPanel();
        contentPanel.setLayout(new BoxLayout(contentPanel, BoxLayout.Y_AXIS));
        contentPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        promptLabel = new JLabel();
        promptLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
        contentPanel.add(promptLabel);
        contentPanel.add(Box.createVerticalStrut(5));

        dateField = new JTextField();
        contentPanel.add(dateField);
        dateField.setAlignmentX(Component.LEFT_ALIGNMENT);
        contentPanel.add(Box.createVerticalStrut(5));

        hintLabel = new JLabel(strings[5]);
        final Font prevFont = hintLabel.getFont();
        final Font newFont = new Font(prevFont.getName(), Font.ITALIC, prevFont.getSize());
        hintLabel.setFont(newFont);
        contentPanel.add(hintLabel);
        contentPanel.add(Box.createVerticalStrut(15));

        final JButton ok = UiSupport.createButton(okCommand, this);
        final JButton cancel = UiSupport.createButton(cancelCommand, this);

        final JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.LINE_AXIS));
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        buttonPanel.add(Box.createHorizontalGlue());
        buttonPanel.add(cancel);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(ok);

        final Container contentPane = getContentPane();
        contentPane.add(contentPanel, strings[4]);
        contentPane.add(buttonPanel, strings[3]);

        getRootPane().setDefaultButton(cancel);
    }

    public static Date getDate() {
        final String input = dateField.getText();
        Date date = null;
        if (input != null) {
            try {
                date = format.parse(input);
            } catch (ParseException ignored) {
            }
        }
        return date;
    }

    private void updateHint() {
        final Calendar calendar = Calendar.getInstance();
        calendar.set(2007, Calendar.DECEMBER, 30);
        hintLabel.setText(StringDecoder.decode(strings[1]) + strings[2] + format.format(calendar.getTime()));
    }

    public void actionPerformed(final ActionEvent actionEvent) {
        final String action = actionEvent.getActionCommand();
        if (action.equals(okCommand)) {
            status = 2;
            if(Settings.mode==0){
                setVisible(false);
                return;
            }
        }
        if (action.equals(cancelCommand)) {
            if (!isValidDate()) {
                JOptionPane.showMessageDialog(SPVFrame.instance, errorMessage);
                return;
            }
            status = 1;
        }
        setVisible(false);
    }

    private boolean isValidDate() {
        try {
            format.parse(dateField.getText());
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static void show(final Date date, final String promptText) {
        if (instance == null) {
            instance = new DateInputDialog();
        }

        format = new SimpleDateFormat(AppSettings.getInstance().getDatePattern());

        instance.updateHint();
        instance.promptLabel.setText(promptText);

        String dateStr = "";

        if (date != null) {
            dateStr = format.format(date);
        }

        dateField.setText(dateStr);

        final Frame frame = JOptionPane.getFrameForComponent(SPVFrame.instance);
        instance.setLocationRelativeTo(frame);

        status = 2;
        instance.setVisible(true);
    }

    // single-character strings get an extra XOR on their only character
    private static char[] toXorChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] = (char) ((int) chars[0] ^ (int) 's');
        }
        return chars;
    }

    // strings are stored XOR-encoded with a five-character key
    private static String xorToString(char[] chars) {
        int i = 0, length = chars.length;
        while (length > i) {
            chars[i] = (char) ((int) chars[i] ^ (int) "\u0003kjTs".charAt(i % 5));
            ++i;
            length = chars.length;
        }
        return new String(chars).intern();
    }
}
