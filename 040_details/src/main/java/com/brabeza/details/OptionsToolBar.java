/*
 * Non-floating toolbar of five labelled combo boxes and a submit button. Pressing the button packs
 * the selected indices and the current Selection into a Settings object, stores it in a new
 * DualRecord through Viewer and notifies the Callback. Labels and preset entries come from
 * Messages, using keys that the static initializer unmasks through xorChars and then decodeChars.
 * The visible field is fixed by the constructors before buildToolbar runs and decides whether the
 * longer preset list is offered.
 */
package com.brabeza.details;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JToolBar;

public class OptionsToolBar extends JToolBar
    implements ActionListener
{

    public static final String optionN;
    public static final String optionZ;
    public static final String optionU;
    public static int debugFlag;
    /**
     * Message keys used by position; entry 2 is the first item of every combo, so index 0 of each
     * combo is that shared entry.
     */
    private static String labelKeys[];
    private JComboBox typeCombo;
    private JComboBox styleCombo;
    private JComboBox presetCombo;
    private JComboBox modeCombo;
    private JComboBox ratioCombo;
    private JButton submitButton;
    /**
     * Starts at 0 in both constructors and changes only through setDepth.
     */
    private int depth;
    /**
     * Also the value returned by the overridden isVisible(); when false, ten more presets are
     * added to presetCombo.
     */
    private boolean visible;
    private Callback handler;
    /**
     * Passed into each Settings built on submit and cleared by reset().
     */
    Selection selection;
    public static final String optionO;
    public static final String optionP;
    public static final String optionQ;
    public static final String optionR;
    public static final String optionS;
    public static final String optionT;
    public static final String optionV;
    public static final String optionW;
    public static final String optionX;
    public static final String optionY;
    public static final String optionK;
    public static final String optionL;
    public static final String optionM;

    /**
     * Adds components in a fixed left-to-right order: type, style, preset, mode, ratio, then the
     * submit button, with separators between them. Setting each combo's maximum size to its
     * preferred size stops the toolbar's box layout from stretching it.
     */
    public void buildToolbar(Callback handler)
    {
        // debugFlag is read once here; if it is nonzero, Viewer.flagCount is increased after
        // everything is built.
        int i = debugFlag;
        this.handler = handler;
        setFloatable(false);
        Vector vector = new Vector();
        vector.addElement(Messages.get(labelKeys[2]));
        vector.addElement(Messages.get(labelKeys[10]));
        vector.addElement(Messages.get(labelKeys[13]));
        vector.addElement(Messages.get(labelKeys[5]));
        vector.addElement(Messages.get(labelKeys[9]));
        typeCombo = new JComboBox(vector);
        typeCombo.setMaximumSize(typeCombo.getPreferredSize());
        add(new JLabel(Messages.get(labelKeys[7])));
        add(typeCombo);
        addSeparator();
        Vector vector1 = new Vector();
        vector1.addElement(Messages.get(labelKeys[2]));
        vector1.addElement(Messages.get(labelKeys[12]));
        vector1.addElement(Messages.get(labelKeys[8]));
        vector1.addElement(Messages.get(labelKeys[11]));
        styleCombo = new JComboBox(vector1);
        styleCombo.setMaximumSize(styleCombo.getPreferredSize());
        add(new JLabel(Messages.get(labelKeys[6])));
        add(styleCombo);
        addSeparator();
        Vector vector2 = new Vector();
        vector2.addElement(Messages.get(labelKeys[2]));
        vector2.addElement(optionU);
        vector2.addElement(optionK);
        vector2.addElement(optionL);
        vector2.addElement(optionM);
        vector2.addElement(optionN);
        vector2.addElement(optionZ);
        // Presets O through Y appear only when visible is false, giving 17 preset entries instead
        // of 7.
        if(!visible)
        {
            vector2.addElement(optionO);
            vector2.addElement(optionP);
            vector2.addElement(optionQ);
            vector2.addElement(optionR);
            vector2.addElement(optionS);
            vector2.addElement(optionT);
            vector2.addElement(optionV);
            vector2.addElement(optionW);
            vector2.addElement(optionX);
            vector2.addElement(optionY);
        }
        presetCombo = new JComboBox(vector2);
        presetCombo.setMaximumSize(presetCombo.getPreferredSize());
        add(new JLabel(Messages.get(labelKeys[1])));
        add(presetCombo);
        // Only the preset combo gets a listener of its own; the other combos are read only when
        // submit fires.
        presetCombo.addActionListener(new SelectionListener(this, Messages.get(labelKeys[1]), this));
        addSeparator();
        Vector vector3 = new Vector();
        vector3.addElement(Messages.get(labelKeys[2]));
        modeCombo = new JComboBox(vector3);
        modeCombo.setMaximumSize(new Dimension((int)modeCombo.getPreferredSize().getWidth(), (int)modeCombo.getPreferredSize().getHeight()));
        add(new JLabel(Messages.get(labelKeys[0])));
        add(modeCombo);
        addSeparator();
        Vector vector4 = new Vector();
        vector4.addElement(Messages.get(labelKeys[2]));
        ratioCombo = new JComboBox(vector4);
        // The ratio combo may grow to 200 pixels wide but keeps its preferred height.
        ratioCombo.setMaximumSize(new Dimension(200, (int)ratioCombo.getPreferredSize().getHeight()));
        add(new JLabel(Messages.get(labelKeys[3])));
        add(ratioCombo);
        addSeparator();
        submitButton = new JButton(Messages.get(labelKeys[4]));
        submitButton.setMnemonic(KeyEvent.VK_R);
        submitButton.setSize(submitButton.getPreferredSize());
        submitButton.addActionListener(this);
        add(submitButton);
        if(i != 0)
            Viewer.flagCount++;
    }

    /**
     * Does nothing without a handler. Otherwise it keeps the current record's first category and
     * second pair, replaces the first value with a new Settings, stores the result through
     * Viewer.setRecord and only then calls the handler, so the handler sees the new record.
     */
    public void actionPerformed(ActionEvent actionevent)
    {
        if(null != handler)
        {
            DualRecord dualrecord = AppState.getRecord();
            Settings settings = new Settings(typeCombo.getSelectedIndex(), styleCombo.getSelectedIndex(), presetCombo.getSelectedIndex(), modeCombo.getSelectedIndex(), ratioCombo.getSelectedIndex(), selection);
            Viewer.setRecord(new DualRecord(dualrecord.getFirst(), settings, dualrecord.getSecond(), dualrecord.getSecondValue()));
            handler.update(true, this, null);
        }
    }

    public JButton getSubmitButton()
    {
        return submitButton;
    }

    public JComboBox getPresetCombo()
    {
        return presetCombo;
    }

    public JComboBox getModeCombo()
    {
        return modeCombo;
    }

    public JComboBox getRatioCombo()
    {
        return ratioCombo;
    }

    public JComboBox getTypeCombo()
    {
        return typeCombo;
    }

    public JComboBox getStyleCombo()
    {
        return styleCombo;
    }

    @Override
    public boolean isVisible()
    {
        return visible;
    }

    /**
     * When debugFlag is zero, every child is enabled or disabled and then the toolbar itself. When
     * it is nonzero, the loop returns after the first child, so later children and
     * super.setEnabled are skipped.
     */
    @Override
    public void setEnabled(boolean flag)
    {
        int i = debugFlag;
        Component components[] = getComponents();
        int k = components.length;
        int j = 0;
        while(j < k)
        {
            components[j].setEnabled(flag);
            j++;
            if(i != 0)
                return;
            if(i != 0)
                break;
        }
        super.setEnabled(flag);
    }

    /**
     * Index 0 selects the shared first entry in every combo, and the stored selection is dropped.
     */
    public void reset()
    {
        typeCombo.setSelectedIndex(0);
        styleCombo.setSelectedIndex(0);
        presetCombo.setSelectedIndex(0);
        modeCombo.setSelectedIndex(0);
        ratioCombo.setSelectedIndex(0);
        selection = null;
    }

    public Selection getSelection()
    {
        return selection;
    }

    public void setSelection(Selection selection1)
    {
        selection = selection1;
    }

    /**
     * These static accessors let other classes in the package read the handler and read or change
     * depth.
     */
    static Callback getHandler(OptionsToolBar optionstoolbar)
    {
        return optionstoolbar.handler;
    }

    static int getDepth(OptionsToolBar optionstoolbar)
    {
        return optionstoolbar.depth;
    }

    /**
     * Returns the value just stored, so a caller can assign it and use it in one expression.
     */
    static int setDepth(OptionsToolBar optionstoolbar, int i)
    {
        optionstoolbar.depth = i;
        return i;
    }

    /**
     * This constructor always builds the short preset list, because visible is forced to true
     * before buildToolbar.
     */
    public OptionsToolBar(String s, Callback callback)
    {
        super(s);
        depth = 0;
        visible = false;
        handler = null;
        selection = null;
        visible = true;
        buildToolbar(callback);
    }

    /**
     * visible must be set before buildToolbar, which reads it to choose the preset list.
     */
    public OptionsToolBar(String s, Callback callback, boolean flag)
    {
        super(s);
        depth = 0;
        visible = false;
        handler = null;
        selection = null;
        visible = flag;
        buildToolbar(callback);
    }

    static 
    {
        // Fourteen keys, each passed through xorChars and then decodeChars, fill labelKeys
        // positions 0 to 13.
        String as[] = {
            decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars(""))
        };
        labelKeys = as;
        // Each preset label is the Messages text for an unmasked key, fixed once when the class
        // loads.
        optionK = Messages.get(decodeChars(xorChars("")));
        optionL = Messages.get(decodeChars(xorChars("")));
        optionM = Messages.get(decodeChars(xorChars("")));
        optionN = Messages.get(decodeChars(xorChars("")));
        optionO = Messages.get(decodeChars(xorChars("")));
        optionP = Messages.get(decodeChars(xorChars("")));
        optionQ = Messages.get(decodeChars(xorChars("")));
        optionR = Messages.get(decodeChars(xorChars("")));
        optionS = Messages.get(decodeChars(xorChars("")));
        optionT = Messages.get(decodeChars(xorChars("")));
        optionU = Messages.get(decodeChars(xorChars("")));
        optionV = Messages.get(decodeChars(xorChars("")));
        optionW = Messages.get(decodeChars(xorChars("")));
        optionX = Messages.get(decodeChars(xorChars("")));
        optionY = Messages.get(decodeChars(xorChars("")));
        optionZ = Messages.get(decodeChars(xorChars("")));
    }

    // First stage of the string unmasking: single-character strings get their char flipped
    private static char[] xorChars(String s)
    {
        char ac[] = s.toCharArray();
        int length;
        do
        {
            length = ac.length;
            // Arrays of length 0 or of length 2 or more come back unchanged; the loop body runs
            // only once, since it either returns or the loop condition fails.
            if(length >= 2 || length == 0)
                return ac;
        } while(length == 0);
        // A single char is XORed with 0x26, e.g. 0x41 becomes 0x67.
        ac[0] = (char)(ac[0] ^ 0x26);
        return ac;
    }

    // Second stage of the string unmasking: XOR with a five-value key cycle
    private static String decodeChars(char ac[])
    {
        int i = 0;
        do
        {
            int key;
            // The key depends on position modulo 5: index 6 gives 6 % 5 = 1, so that char is XORed
            // with 81.
            switch(i % 5)
            {
            case 0:
                key = 14;
                break;
            case 1:
                key = 81;
                break;
            case 2:
                key = 123;
                break;
            case 3:
                key = 71;
                break;
            default:
                key = 38;
                break;
            }
            ac[i] = (char)(ac[i] ^ key);
            i++;
        } while(i < ac.length);
        return new String(ac).intern();
    }

}
