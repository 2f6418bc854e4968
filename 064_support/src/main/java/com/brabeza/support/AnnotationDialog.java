/*
 * Shows one shared modal dialog for creating or editing an Annotation: the user picks a type from
 * a combo of icon names, types text, and presses one of three buttons. show loads an annotation
 * (or null for a new one) into the single instance, resets result and blocks until the dialog
 * hides; callers then read result, getSelectedType, getText and getAnnotationId. The combo, text
 * area and icons are static and are built lazily, either by the first dialog or by getIcon. Icons
 * are loaded in the same order as their names, so getIcon can map a name to an icon by index.
 */
package com.brabeza.support;

import com.brabeza.ActionTarget;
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

public class AnnotationDialog extends JDialog implements ActionListener
{
    /**
     * Created lazily by show and reused for every later call, so the widgets and the static fields
     * below are shared by all callers.
     */
    private static AnnotationDialog   instance = null;
    private static JPanel             contentPanel = null;
    private static JComboBox typeCombo = null;
    private static JTextArea textArea = null;
    /**
     * Outcome read by callers after show returns: 1, 2 or 3 as set in actionPerformed. show resets
     * it to 2 beforehand, so closing the window or any unmatched command also leaves 2.
     */
    public static int                 result = 2;
    private JButton               deleteButton;
    /**
     * Decoded once at class load. Entries 0 to 2 are the delete, ok and cancel label keys for
     * Strings.get. Entries 3 and 4 are the titles for a new and an existing annotation. Entries 7
     * and 8 are the field label keys, and 5, 6 and 9 are constraints passed to the content pane.
     */
    private static final String strings[] = new String[]{
            decrypt( xorChars( "" ) ),
            decrypt( xorChars( "" ) ),
            decrypt( xorChars( "" ) ),
            decrypt( xorChars( "" ) ),
            decrypt( xorChars( "" ) ),
            decrypt( xorChars( "" ) ),
            decrypt( xorChars( "" ) ),
            decrypt( xorChars( "" ) ), decrypt( xorChars( "" ) ), decrypt( xorChars( "" ) )
    };
    /**
     * Icon file names that also serve as the items of typeCombo; loadIcons fills icons in this
     * same order, so an index into this array is an index into icons.
     */
    private static final String iconNames[] = new String[]{ decrypt( xorChars( "" ) ),
            decrypt( xorChars( "" ) ),
            decrypt( xorChars( "" ) ),
            decrypt( xorChars( "" ) ),
            decrypt( xorChars( "" ) ),
            decrypt( xorChars( "" ) ),
            decrypt( xorChars( "" ) ),
            decrypt( xorChars( "" ) ),
            decrypt( xorChars( "" ) ),
            decrypt( xorChars( "" ) ),
            decrypt( xorChars( "" ) ),
            decrypt( xorChars( "" ) ),
            decrypt( xorChars( "" ) ),
            decrypt( xorChars( "" ) ),
            decrypt( xorChars( "" ) ),
            decrypt( xorChars( "" ) ),
            decrypt( xorChars( "" ) ),
            decrypt( xorChars( "" ) ),
            decrypt( xorChars( "" ) ),
            decrypt( xorChars( "" ) ),
            decrypt( xorChars( "" ) ),
            decrypt( xorChars( "" ) ),
            decrypt( xorChars( "" ) ), decrypt( xorChars( "" ) ) };
    /**
     * Parallel to iconNames and null until buildTypeCombo runs; getIcon uses that null as its cue
     * to build.
     */
    private static ImageIcon          icons[];
    private ActionTarget              source;
    private Annotation                annotation;

    /**
     * The widgets are built before pack so the packed size fits them; the width then gets 25 extra
     * pixels while the height keeps the packed value. HIDE_ON_CLOSE keeps the single instance
     * alive for reuse by show.
     */
    public AnnotationDialog() throws HeadlessException
    {
        super( AppContext.mainWindow );
        setModal( true );
        setResizable( false );
        buildUi();
        getContentPane().add( contentPanel, strings[5] );
        pack();
        setSize( (int)getSize().getWidth() + 25, (int)getSize().getHeight() );
        setDefaultCloseOperation( JDialog.HIDE_ON_CLOSE );
    }

    /**
     * Creates a new contentPanel on every call but reuses typeCombo and textArea if they already
     * exist, for example after getIcon ran. Their items, selection and text therefore carry over
     * from earlier use.
     */
    private void buildUi()
    {
        contentPanel = new JPanel();
        contentPanel.setLayout( new BoxLayout( contentPanel, BoxLayout.Y_AXIS ) );
        contentPanel.setBorder( BorderFactory.createEmptyBorder( 5, 5, 5, 5 ) );

        JLabel label = new JLabel( Strings.get( strings[7] ) + "" );
        label.setAlignmentX( Component.LEFT_ALIGNMENT );

        if( typeCombo == null )
        {
            buildTypeCombo();
        }
        typeCombo.setAlignmentX( Component.LEFT_ALIGNMENT );

        JPanel comboPanel = new JPanel();
        comboPanel.setLayout( new BoxLayout( comboPanel, BoxLayout.LINE_AXIS ) );
        comboPanel.setAlignmentX( Component.LEFT_ALIGNMENT );
        comboPanel.add( label );
        comboPanel.add( Box.createHorizontalStrut( 10 ) );
        comboPanel.add( typeCombo );
        comboPanel.add( Box.createHorizontalGlue() );

        contentPanel.add( Box.createVerticalStrut( 10 ) );
        contentPanel.add( comboPanel );
        contentPanel.add( Box.createVerticalStrut( 10 ) );

        if( textArea == null )
        {
            textArea = new JTextArea( 5, 40 );
        }
        JLabel textLabel = new JLabel( Strings.get( strings[8] ) );
        textLabel.setAlignmentX( Component.LEFT_ALIGNMENT );

        JScrollPane scroll = new JScrollPane( textArea );
        scroll.setAlignmentX( Component.LEFT_ALIGNMENT );

        JPanel textPanel = new JPanel();
        textPanel.setLayout( new BoxLayout( textPanel, BoxLayout.Y_AXIS ) );
        textPanel.setAlignmentX( Component.LEFT_ALIGNMENT );
        textPanel.add( textLabel );
        textPanel.add( Box.createVerticalStrut( 5 ) );
        textPanel.add( scroll );

        contentPanel.add( textPanel );
        contentPanel.add( Box.createVerticalStrut( 10 ) );

        JButton okButton = AppSupport.createButton( Strings.get( strings[1] ), this );
        JButton cancelButton = AppSupport.createButton( Strings.get( strings[2] ), this );
        deleteButton = AppSupport.createButton( Strings.get( strings[0] ), this );

        JPanel p2 = new JPanel();
        p2.setLayout( new BoxLayout( p2, BoxLayout.LINE_AXIS ) );
        p2.setBorder( BorderFactory.createEmptyBorder( 0, 10, 10, 10 ) );
        p2.add( Box.createHorizontalGlue() );
        p2.add( cancelButton );
        p2.add( Box.createRigidArea( new Dimension( 10, 0 ) ) );
        p2.add( deleteButton );
        p2.add( Box.createRigidArea( new Dimension( 10, 0 ) ) );
        p2.add( okButton );
        p2.add( Box.createHorizontalGlue() );

        Container cp = getContentPane();
        cp.add( contentPanel, strings[6] );
        cp.add( p2, strings[9] );

        // Cancel is made the default button, so an Enter that reaches the root pane fires cancel
        // rather than okButton.
        getRootPane().setDefaultButton( cancelButton );
    }

    /**
     * Fixes the combo and its renderer at 50 by 20 pixels, then fills both through loadIcons.
     * Calling it again replaces typeCombo with a new empty combo before reloading, and the icons
     * array with it.
     */
    private static void buildTypeCombo()
    {
        typeCombo = new JComboBox();
        Dimension rnDim = new Dimension( 50, 20 );
        typeCombo.setSize( rnDim );
        typeCombo.setPreferredSize( rnDim );
        typeCombo.setMaximumSize( rnDim );

        IconListRenderer imageRenderer = new IconListRenderer();
        imageRenderer.setMaximumSize( rnDim );
        imageRenderer.setSize( rnDim );
        imageRenderer.setPreferredSize( rnDim );

        typeCombo.setRenderer( imageRenderer );
        loadIcons();
    }

    /**
     * The lib path is concatenated directly with each name, so it must end with whatever separator
     * the names expect. Each name is added as a combo item at the same index as its icon.
     */
    private static void loadIcons()
    {
        String path = AppSupport.getLibPath();
        icons = new ImageIcon[iconNames.length];
        int i = 0;
        for( String iconName : iconNames )
        {
            icons[i] = new ImageIcon( path + iconName );
            i++;
            typeCombo.addItem( iconName );
        }
    }

    /**
     * Compares the action command with the translated labels. The strings[1] label gives result 2,
     * strings[2] gives 1 and strings[0] gives 3; any other command hides the dialog with result
     * unchanged. Hiding the modal dialog is what lets show return to its caller.
     */
    public void actionPerformed( ActionEvent actionEvent )
    {
        String command = actionEvent.getActionCommand();
        if( command.equals( Strings.get( strings[1] ) ) )
        {
            result = 2;
            setVisible( false );
            return;
        }
        if( command.equals( Strings.get( strings[2] ) ) )
        {
            result = 1;
            setVisible( false );
            return;
        }
        if( command.equals( Strings.get( strings[0] ) ) )
        {
            result = 3;
        }
        setVisible( false );
    }

    /**
     * Because the dialog is modal, setVisible(true) blocks until a button or the window close
     * hides it. The reset of result to 2 must come before that call, or a stale value from the
     * previous showing would remain.
     */
    public static void show( ActionTarget src, Annotation ann )
    {
        if( instance == null )
        {
            instance = new AnnotationDialog();
        }

        instance.setSource( src );
        instance.setAnnotation( ann );

        Frame frm = JOptionPane.getFrameForComponent( AppContext.mainWindow );
        instance.setLocationRelativeTo( frm );
        result = 2;
        instance.setVisible( true );
    }

    private void setSource( ActionTarget src )
    {
        source = src;
    }

    private void setAnnotation( Annotation annotation )
    {
        this.annotation = annotation;

        // A null annotation selects the strings[3] title, the first combo item, empty text and a
        // disabled delete button. Otherwise the strings[4] title and the annotation's own values
        // are used, and delete is enabled.
        setTitle( annotation == null ? Strings.get( strings[3] ) : Strings.get( strings[4] ) );
        if( annotation != null )
        {
            int i;
            // There is no break, so the last item equal to the annotation type wins. If none
            // matches, the combo keeps whatever was selected before.
            for( i = 0; i < typeCombo.getItemCount(); i++ )
            {
                if( typeCombo.getItemAt( i ).equals( annotation.getType() ) )
                {
                    typeCombo.setSelectedIndex( i );
                }
            }

            textArea.setText( annotation.getText() );
            deleteButton.setEnabled( true );
        } else
        {
            typeCombo.setSelectedIndex( 0 );
            textArea.setText( "" );
            deleteButton.setEnabled( false );
        }
    }

    /**
     * Returns 0 when the dialog was last shown for a new annotation. It needs show to have run at
     * least once, since instance is null before that.
     */
    public static long getAnnotationId()
    {
        return instance.annotation == null ? 0 : instance.annotation.getId();
    }

    /**
     * Returns the selected item's string, which is one of the icon names; it needs a selected
     * item.
     */
    public static String getSelectedType()
    {
        return typeCombo.getSelectedItem().toString();
    }

    public static String getText()
    {
        return textArea.getText();
    }

    /**
     * Builds the combo and icons on first use, so icons can be looked up without the dialog ever
     * being shown. Matching ignores case and returns the icon at the index of the first equal
     * name, or null when nothing matches.
     */
    public static ImageIcon getIcon( String iconName )
    {
        if( icons == null )
        {
            buildTypeCombo();
        }

        int i = 0;
        for( String icon : iconNames )
        {
            if( icon.equalsIgnoreCase( iconName ) )
            {
                return icons[i];
            }
            i++;
        }

        return null;
    }

    /**
     * Both getters hand out the shared static objects themselves, so whatever a caller changes is
     * what the dialog shows.
     */
    static ImageIcon[] getIcons()
    {
        return icons;
    }

    static JComboBox getTypeCombo()
    {
        return typeCombo;
    }

    // First decoding step for string constants: single-character strings get their character flipped
    private static char[] xorChars( String s )
    {
        char[] chars = s.toCharArray();
        // Strings of two or more characters pass through unchanged, and an empty string returns
        // its empty array.
        if( chars.length < 2 )
        {
            if( chars.length == 0 )
            {
                return chars;
            }
            chars[0] ^= (char)( 0x55 );
        }
        return chars;
    }

    // Second decoding step for string constants: XOR with a repeating five-value key
    private static String decrypt( char[] chars )
    {
        // The key value depends only on the position modulo 5, so the same call reverses itself.
        // intern makes equal results share one String instance.
        for( int i = 0; i < chars.length; i++ )
        {
            chars[i] ^= ( ( i % 5 == 0 ) ? 1 : ( ( i % 5 == 1 ) ? 118 : ( ( i % 5 == 2 ) ? 10 : ( ( i % 5 == 3 ) ? 14 : 85 ) ) ) );
        }
        return new String( chars ).intern();
    }
}
