/*
 * Builds a ribbon tab holding a vertical box, with a white button row on top and the resource
 * table in a borderless scroll pane below it. buildLayout must run before getView, refresh,
 * addResource or getTable do anything useful, since they use the container and table it creates.
 * Both buttons forward to listeners that hold this tab, and adding a resource, checked or not,
 * goes straight to the table. Button captions and the names array are decoded and localized once
 * at class load.
 */
package com.brabeza.schedule;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import com.brabeza.DetailResultValue;
import com.brabeza.Profile;
import com.brabeza.ViewModel;

public class ResourceTab implements RibbonItem, PostLoadTask {
    ResourceTable table = null;
    JScrollPane scrollPane = null;
    Box container = null;
    /**
     * Twelve localized strings, public and non-final, resolved through LocalizedStrings at class
     * load from decoded keys.
     */
    public static String[] names;
    /**
     * Button captions: index 1 labels the add button and index 0 labels the add-checked button.
     */
    private static final String[] messages;

    static {
        // Each key passes through toChars and then decode, so a one-character key also gets the
        // extra 0x4f mask.
        messages = new String[]{decode(toChars("")), decode(toChars(""))};
        names = new String[]{
                LocalizedStrings.getLocalized(decode(toChars(""))),
                LocalizedStrings.getLocalized(decode(toChars(""))),
                LocalizedStrings.getLocalized(decode(toChars(""))),
                LocalizedStrings.getLocalized(decode(toChars(""))),
                LocalizedStrings.getLocalized(decode(toChars(""))),
                LocalizedStrings.getLocalized(decode(toChars(""))),
                LocalizedStrings.getLocalized(decode(toChars(""))),
                LocalizedStrings.getLocalized(decode(toChars(""))),
                LocalizedStrings.getLocalized(decode(toChars(""))),
                LocalizedStrings.getLocalized(decode(toChars(""))),
                LocalizedStrings.getLocalized(decode(toChars(""))),
                LocalizedStrings.getLocalized(decode(toChars("")))};
    }

    public void buildLayout() {
        container = Box.createVerticalBox();
        table = new ResourceTable();
        // The table is initialized before it is wrapped in the scroll pane.
        table.initialize();

        scrollPane = new JScrollPane(table);
        // An alignment of 0 matches the button panel's, so BoxLayout lines both children up on the
        // left edge.
        scrollPane.setAlignmentX(0);

        JPanel p = createButtonPanel();
        // The button panel is added first, so it sits above the table.
        container.add(p);

        scrollPane.setBorder(BorderFactory.createEmptyBorder());
        container.add(scrollPane);
    }

    private JPanel createButtonPanel() {
        // ResourceButtonPanel receives this tab, and its layout is then replaced with a horizontal
        // BoxLayout.
        JPanel panel = new ResourceButtonPanel(this);
        panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
        panel.setOpaque(true);
        panel.setBackground(Color.WHITE);

        Box box = Box.createHorizontalBox();
        // 15-pixel struts pad before and between the buttons, and the trailing glue keeps both
        // buttons at the left.
        box.add(Box.createHorizontalStrut(15));
        JButton addResourceButton = new JButton(messages[1]);
        addResourceButton.addActionListener(new AddResourceListener(this));
        box.add(addResourceButton);
        box.add(Box.createHorizontalStrut(15));

        JButton addCheckedResourceButton = new JButton(messages[0]);
        addCheckedResourceButton.addActionListener(
                new AddCheckedResourceListener(this));
        box.add(addCheckedResourceButton);
        box.add(Box.createHorizontalGlue());
        panel.add(box);
        panel.setAlignmentX(0);
        return panel;
    }

    public void refresh() {
        // Throws NullPointerException if buildLayout has not run, since table is still null.
        table.refreshData();
    }

    public void addResource(Profile p) {
        table.addResource(p);
    }

    @Override
    public JComponent getView() {
        return container;
    }

    @Override
    public int getIndex2() {
        return 4;
    }

    public ResourceTable getTable() {
        return table;
    }

    @Override
    public ViewModel getModel2() {
        // This tab supplies no view model, so callers get null.
        return null;
    }

    @Override
    public void addResourceChecked(Profile p) throws OutOfMemoryError, Exception {
        // Goes through the same path as addResource, with no extra checks here.
        addResource(p);
    }

    @Override
    public void handle(DetailResultValue rv) {
    }

    // single-character strings get an extra mask on their only character
    private static char[] toChars(String s) {
        // toCharArray returns a new array, so decode can overwrite it in place.
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x4f;
        }
        return chars;
    }

    /**
     * XORs each character in place with a mask picked by index mod 5 and interns the result; index
     * 7 uses the mask for 7 mod 5 = 2, which is 11.
     */
    private static String decode(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 15;
                    break;
                case 1:
                    mask = 37;
                    break;
                case 2:
                    mask = 11;
                    break;
                case 3:
                    mask = 99;
                    break;
                default:
                    mask = 79;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }
}
