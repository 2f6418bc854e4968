/*
 * Builds a tab page as a vertical Box: a white row holding reload and print-all buttons, above a
 * borderless scroll pane around a ResultList. Both button listeners are given this panel. The
 * Element2 and ContentView methods expose that box, a fixed tab index, and load, which passes a
 * document through showData to the ResultList. createComponents must run first, because the
 * component fields stay null until then. A static initializer fills two tables: two raw button
 * labels in lookup, and twelve entries in the public strings array, each passed through
 * LocalizedStrings.localize.
 */
package com.brabeza.ui;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import com.brabeza.Account;
import com.brabeza.AppSession;
import com.brabeza.Document;

public class ContentPanel implements Element2, ContentView {
    /**
     * These three fields are created together by createComponents; before that, refresh, showData,
     * getComponent and getResultList act on or return null.
     */
    ResultList resultList = null;
    JScrollPane scrollPane = null;
    Box mainBox = null;

    private static final String[] lookup;
    /**
     * Public, so other classes read these twelve localized entries directly.
     */
    public static String[] strings;

    public void createComponents() {
        mainBox = Box.createVerticalBox();
        resultList = new ResultList();
        // init is called before the list is wrapped in the scroll pane.
        resultList.init();
        scrollPane = new JScrollPane(resultList);
        scrollPane.setAlignmentX(Component.LEFT_ALIGNMENT);

        JPanel buttonPanel = createButtonPanel();
        mainBox.add(buttonPanel);

        scrollPane.setBorder(BorderFactory.createEmptyBorder());

        mainBox.add(scrollPane);
    }

    private JPanel createButtonPanel() {
        // Button row panel
        JPanel buttonPanel = new ButtonRowPanel(this);
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));
        buttonPanel.setOpaque(true);
        buttonPanel.setBackground(Color.WHITE);

        // Container for buttons with horizontal layout
        Box buttonContainer = Box.createHorizontalBox();
        // A 15-pixel gap sits before and between the buttons; the glue added after them takes all
        // spare width, so the buttons stay at the left.
        buttonContainer.add(Box.createHorizontalStrut(15));

        // The reload button uses lookup[1] and the print-all button uses lookup[0] as their
        // labels.
        JButton reloadButton = new JButton(lookup[1]);
        reloadButton.addActionListener(new ReloadListener(this));
        buttonContainer.add(reloadButton);
        buttonContainer.add(Box.createHorizontalStrut(15));

        JButton printAllButton = new JButton(lookup[0]);
        printAllButton.addActionListener(new PrintAllListener(this));
        buttonContainer.add(printAllButton);

        // Add horizontal glue to push buttons to the left
        buttonContainer.add(Box.createHorizontalGlue());

        buttonPanel.add(buttonContainer);

        // Both children of the vertical box use left alignment so that BoxLayout lines up their
        // left edges instead of offsetting one of them.
        buttonPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
        return buttonPanel;
    }

    public void refresh() {
        resultList.refresh();
    }

    public void showData(Document record) {
        resultList.showData(record);
    }

    @Override
    public JComponent getComponent() {
        return mainBox;
    }

    @Override
    public int getTabIndex() {
        return 4;
    }

    public ResultList getResultList() {
        return resultList;
    }

    @Override
    public AppSession getHelpComponent() {
        // Returns null, so callers must handle a missing help component.
        return null;
    }

    @Override
    public void load(Document document) throws OutOfMemoryError, Exception {
        // Only forwards to the result list; any exception it throws reaches the caller of load.
        showData(document);
    }

    @Override
    public void onEvent(Account account) {
        // Empty implementation
    }

    /**
     * Arrays shorter than two chars get an extra XOR with 55 on the first char before xorToString
     * runs; longer arrays pass through unchanged.
     */
    private static char[] toXorChars(String c) {
        char[] cs = c.toCharArray();
        if (cs.length < 2) {
            cs[0] ^= 55;
        }
        return cs;
    }

    /**
     * Key cycle 124, 87, 7, 91, 55 over char positions mod 5; the result is interned.
     */
    private static String xorToString(char[] chars) {
        int len = chars.length;

        int i = 0, key;
        do {
            switch (i % 5) {
                case 0:
                    key = 124;
                    break;
                case 1:
                    key = 87;
                    break;
                case 2:
                    key = 7;
                    break;
                case 3:
                    key = 91;
                    break;
                default:
                    key = 55;
            }

            chars[i] ^= key;
            i++;
        } while (i < len);

        return new String(chars).intern();
    }

    static {
        String[] words = new String[2];
        String[] buffer = words;
        String[] s2 = buffer;
        int n = 0;
        String currentWord = "";
        // The default branch fills words[0] and case 0 fills words[1]. Case 0 then switches s2 to
        // a new 12-element array, and cases 1 to 12 fill its indexes 0 to 11 with localized
        // values. Case 12 publishes both arrays and leaves the loop.
        char c = 65535;

        outer:
        while (true) {
            String xorToString = xorToString(toXorChars(currentWord));
            switch (c) {
                case 0:
                    s2[n] = xorToString;
                    currentWord = "";

                    buffer = new String[12];
                    s2 = buffer;
                    n = 0;
                    c = 1;
                    break;
                case 1:
                    // From here on each entry passes through LocalizedStrings.localize, while the
                    // two lookup entries stay raw.
                    s2[n] = LocalizedStrings.localize(xorToString);
                    buffer = s2;
                    n = 1;
                    currentWord = "";

                    c = 2;
                    break;
                case 2:
                    s2[n] = LocalizedStrings.localize(xorToString);
                    buffer = s2;
                    n = 2;
                    currentWord = "";

                    c = 3;
                    break;
                case 3:
                    s2[n] = LocalizedStrings.localize(xorToString);
                    buffer = s2;
                    n = 3;
                    currentWord = "";

                    c = 4;
                    break;
                case 4:
                    s2[n] = LocalizedStrings.localize(xorToString);
                    buffer = s2;
                    n = 4;
                    currentWord = "";

                    c = 5;
                    break;
                case 5:
                    s2[n] = LocalizedStrings.localize(xorToString);
                    buffer = s2;
                    n = 5;
                    currentWord = "";

                    c = 6;
                    break;
                case 6:
                    s2[n] = LocalizedStrings.localize(xorToString);
                    buffer = s2;
                    n = 6;
                    currentWord = "";

                    c = 7;
                    break;
                case 7:
                    s2[n] = LocalizedStrings.localize(xorToString);
                    buffer = s2;
                    n = 7;
                    currentWord = "";

                    c = 8;
                    break;
                case 8:
                    s2[n] = LocalizedStrings.localize(xorToString);
                    buffer = s2;
                    n = 8;
                    currentWord = "";

                    c = 9;
                    break;
                case 9:
                    s2[n] = LocalizedStrings.localize(xorToString);
                    buffer = s2;
                    n = 9;
                    currentWord = "";

                    c = 10;
                    break;
                case 10:
                    s2[n] = LocalizedStrings.localize(xorToString);
                    buffer = s2;
                    n = 10;
                    currentWord = "";

                    c = 11;
                    break;
                case 11:
                    s2[n] = LocalizedStrings.localize(xorToString);
                    buffer = s2;
                    n = 11;
                    currentWord = "";

                    c = 12;
                    break;
                case 12:
                    s2[n] = LocalizedStrings.localize(xorToString);
                    lookup = words;
                    strings = buffer;

                    break outer;
                default:
                    s2[n] = xorToString;
                    buffer = s2;
                    n = 1;
                    currentWord = "";

                    c = 0;
            }
        }
    }
}
