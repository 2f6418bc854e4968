/*
 * A modal, single-instance dialog for adding or editing an annotation, where the user picks an
 * icon type from a combo box of icon file names and enters text. showDialog reuses one shared
 * dialog and loads the given annotation, or blank values when it is null. It then blocks until a
 * button hides the dialog, after which callers read DIALOG_STATUS and the static getters for id,
 * type and text. The combo box, text area and icon array are static, so getIconForImage can load
 * icons before any dialog exists. ComboBoxRenderer draws each combo entry as the icon at the same
 * position in ICONS.
 */
package com.brabeza.spv.gui;

import com.brabeza.spv.SPVFrame;
import com.brabeza.spv.SPVStrings;
import com.brabeza.spv.SPVUtils;
import com.brabeza.spv.data.shadowData.Annotation;
import com.brabeza.steelj.SteelJTask;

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
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;

public class AnnotationDialog extends JDialog implements ActionListener
{
    /**
     * Created lazily by showDialog; getAnnotationId dereferences it, so showDialog must have run
     * before that getter is called.
     */
    private static AnnotationDialog dialog = null;
    private static JPanel componentPane = null;
    private static JComboBox imageType = null;
    private static JTextArea textArea = null;
    public final static int STATUS_OK = 1;
    public final static int STATUS_CANCEL = 2;
    public final static int STATUS_DELETE = 3;
    /**
     * Outcome of the latest showing; showDialog resets it to STATUS_CANCEL, so closing the window
     * without a button leaves it at cancel.
     */
    public static int DIALOG_STATUS = STATUS_CANCEL;
    /**
     * The order matters: the combo items and ICONS are both filled in this order, so ICONS[i] is
     * the icon for ICON_FILES[i], and the chosen file name is what getAnnotationType returns.
     */
    private static final String[] ICON_FILES = {
        "book_open.gif",
        "bullets.gif",
        "calendar.gif",
        "case.gif",
        "doc_new2.gif",
        "email.gif",
        "flag1.gif",
        "help.gif",
        "info.gif",
        "lamp.gif",
        "monitor_off.gif",
        "paper_clip.gif",
        "pen.gif",
        "phone_receiver.gif",
        "point_green.gif",
        "point_red.gif",
        "point_yellow.gif",
        "preview.gif",
        "quote.gif",
        "smile.gif",
        "smile_unhappy.gif",
        "star.gif",
        "thunderbolt.gif",
        "warning.gif"
    };
    /**
     * Parallel to ICON_FILES, with the same length and order, and filled by
     * populateAnnotationTypes.
     */
    private static ImageIcon[] ICONS;
    private SteelJTask task;
    private Annotation annotation;
    private JButton btnDelete;

    public AnnotationDialog() throws HeadlessException
    {
        super(SPVFrame.spvFrame);
        setModal(true);
        setResizable(false);
        initComponents();
        getContentPane().add(componentPane, BorderLayout.CENTER);
        pack();
        // pack sizes the dialog to its content, and the width is then widened by 25 pixels while
        // the height is kept.
        setSize((int)getSize().getWidth() + 25, (int)getSize().getHeight());
        // Hiding instead of disposing keeps the single instance usable for the next showDialog.
        setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
    }

    private void initComponents()
    {
        componentPane = new JPanel();
        componentPane.setLayout(new BoxLayout(componentPane, BoxLayout.Y_AXIS));
        componentPane.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        JLabel labelChooseColumn = new JLabel(SPVStrings.getString("CHOOSE_ANNOTATION_TYPE") + ":");
        labelChooseColumn.setAlignmentX(JComponent.LEFT_ALIGNMENT);

        // The combo box may already exist if getIconForImage ran first; it is reused, so the icons
        // are not loaded twice.
        if(imageType == null)
        {
            initializeIconsAndComboBox();
        }
        imageType.setAlignmentX(JComponent.LEFT_ALIGNMENT);

        JPanel typePane = new JPanel();
        typePane.setLayout(new BoxLayout(typePane, BoxLayout.LINE_AXIS));
        typePane.setAlignmentX(JComponent.LEFT_ALIGNMENT);
        typePane.add(labelChooseColumn);
        typePane.add(Box.createHorizontalStrut(10));
        typePane.add(imageType);
        typePane.add(Box.createHorizontalGlue());
        componentPane.add(Box.createVerticalStrut(10));
        componentPane.add(typePane);
        componentPane.add(Box.createVerticalStrut(10));

        // The text area is shared across instances and is reused if one already exists.
        if(textArea == null)
        {
            textArea = new JTextArea(5, 40);
        }
        JLabel editorLabel = new JLabel(SPVStrings.getString("ANNOTATION_TEXT_FIELD_LABEL"));
        editorLabel.setAlignmentX(JComponent.LEFT_ALIGNMENT);
        JScrollPane scrollPane = new JScrollPane(textArea);
        scrollPane.setAlignmentX(JComponent.LEFT_ALIGNMENT);
        JPanel editorContainer = new JPanel();
        editorContainer.setLayout(new BoxLayout(editorContainer, BoxLayout.Y_AXIS));
        editorContainer.setAlignmentX(JComponent.LEFT_ALIGNMENT);
        editorContainer.add(editorLabel);
        editorContainer.add(Box.createVerticalStrut(5));
        editorContainer.add(scrollPane);
        componentPane.add(editorContainer);

        componentPane.add(Box.createVerticalStrut(10));

        // actionPerformed tells these buttons apart by comparing the event's action command with
        // these same localized strings.
        JButton btnCancel = SPVUtils.createButton(SPVStrings.getString("CANCEL_BUTTON"), this);
        JButton btnOK = SPVUtils.createButton(SPVStrings.getString("OK_BUTTON"), this);
        btnDelete = SPVUtils.createButton(SPVStrings.getString("ANNOTATION_DLG_DELETE_BUTTON"), this);

        JPanel bottomPane = new JPanel();
        bottomPane.setLayout(new BoxLayout(bottomPane, BoxLayout.LINE_AXIS));
        bottomPane.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        bottomPane.add(Box.createHorizontalGlue());
        bottomPane.add(btnOK);
        bottomPane.add(Box.createRigidArea(new Dimension(10,0)));
        bottomPane.add(btnDelete);
        bottomPane.add(Box.createRigidArea(new Dimension(10,0)));
        bottomPane.add(btnCancel);
        bottomPane.add(Box.createHorizontalGlue());

        Container contentPane = getContentPane();
        contentPane.add(componentPane, BorderLayout.PAGE_START);
        contentPane.add(bottomPane, BorderLayout.PAGE_END);
        // Pressing Enter triggers OK.
        getRootPane().setDefaultButton(btnOK);
    }

    /**
     * Builds the narrow 50x20 icon-only combo box, then fills both the items and ICONS in a single
     * pass.
     */
    private static void initializeIconsAndComboBox()
    {
        imageType = new JComboBox();
        Dimension dim = new Dimension(50, 20);
        imageType.setSize(dim);
        imageType.setPreferredSize(dim);
        imageType.setMaximumSize(dim);
        ComboBoxRenderer renderer = new ComboBoxRenderer();
        renderer.setMaximumSize(dim);
        renderer.setSize(dim);
        renderer.setPreferredSize(dim);
        imageType.setRenderer(renderer);

        populateAnnotationTypes();
    }

    private static void populateAnnotationTypes()
    {
        // Each icon is loaded from the annotations icon directory joined with its file name; the
        // combo item is the bare file name.
        String dirStr = SPVUtils.getAnnotationsIconsDir();
        ICONS = new ImageIcon[ICON_FILES.length];
        int i = 0;
        for(String imageFileStr : ICON_FILES)
        {
            ICONS[i] = new ImageIcon(dirStr + imageFileStr);
            i++;
            imageType.addItem(imageFileStr);
        }
    }

    /**
     * Each recognised button sets its status, and any action hides the dialog, which releases the
     * blocked showDialog call.
     */
    public void actionPerformed(ActionEvent e)
    {
        String actionCommand = e.getActionCommand();
        if(actionCommand.equals(SPVStrings.getString("CANCEL_BUTTON")))
        {
            DIALOG_STATUS = STATUS_CANCEL;
        }
        else if(actionCommand.equals(SPVStrings.getString("OK_BUTTON")))
        {
            DIALOG_STATUS = STATUS_OK;
        }
        else if(actionCommand.equals(SPVStrings.getString("ANNOTATION_DLG_DELETE_BUTTON")))
        {
            DIALOG_STATUS = STATUS_DELETE;
        }
        setVisible(false);
    }

    /**
     * Order matters: the task and annotation are loaded, the status is reset, and only then does
     * setVisible(true) block, because the dialog is modal, until a button hides it.
     */
    public static void showDialog(SteelJTask task, Annotation annotation)
    {
        if(dialog == null)
            dialog = new AnnotationDialog();

        dialog.setTask(task);
        dialog.setAnnotation(annotation);
        Frame frame = JOptionPane.getFrameForComponent(SPVFrame.spvFrame);
        dialog.setLocationRelativeTo(frame);
        DIALOG_STATUS = STATUS_CANCEL;
        dialog.setVisible(true);
    }

    private void setTask(SteelJTask task)
    {
        this.task = task;
    }

    /**
     * Null means add mode: the first icon is selected, the text is cleared and Delete is disabled.
     * Otherwise the stored type is selected; for example "star.gif" selects index 21. The stored
     * text is loaded and Delete is enabled.
     */
    private void setAnnotation(Annotation annotation)
    {
        this.annotation = annotation;
        String dialogTitle = (annotation == null
                ? SPVStrings.getString("ANNOTATION_DLG_TITLE_ADD")
                : SPVStrings.getString("ANNOTATION_DLG_TITLE_EDIT"));
        setTitle(dialogTitle);

        if(annotation != null)
        {
            for(int i = 0; i < imageType.getItemCount(); i++)
            {
                // Matching is exact and case-sensitive; if no item matches, the selection left
                // from the previous showing remains.
                if(imageType.getItemAt(i).equals(annotation.getType()))
                    imageType.setSelectedIndex(i);
            }
            textArea.setText(annotation.getText());
            btnDelete.setEnabled(true);
        }
        else
        {
            imageType.setSelectedIndex(0);
            textArea.setText("");
            btnDelete.setEnabled(false);
        }
    }

    /**
     * Returns 0 in add mode, when no annotation was given, and otherwise the id of the annotation
     * being edited.
     */
    public static long getAnnotationId()
    {
        return dialog.annotation == null
                ? 0
                : dialog.annotation.getAnnotationId();
    }

    /**
     * Returns the icon file name currently selected, which is the value stored as the annotation
     * type.
     */
    public static String getAnnotationType()
    {
        return imageType.getSelectedItem().toString();
    }

    public static String getAnnotationText()
    {
        return textArea.getText();
    }

    /**
     * Can be called without a dialog: it builds the combo box and ICONS on first use. The match
     * ignores case, so "STAR.GIF" returns ICONS[21].
     */
    public static ImageIcon getIconForImage(String imageName)
    {
        // returns null if the image is not found
        if(ICONS == null)
        {
            initializeIconsAndComboBox();
        }
        int i = 0;
        for(String imageStr : ICON_FILES)
        {
            if(imageStr.equalsIgnoreCase(imageName))
            {
                return ICONS[i];
            }
            i++;
        }
        return null;
    }

    /**
     * Shows each combo entry as its icon instead of its file name.
     */
    static class ComboBoxRenderer extends JLabel implements ListCellRenderer
    {

        public ComboBoxRenderer()
        {
            setOpaque(true);
            setHorizontalAlignment(LEFT);
            setVerticalAlignment(CENTER);
        }

        /*
       * This method finds the image corresponding
       * to the selected value and returns the label, set up
       * to display the image.
       */
        public Component getListCellRendererComponent(
                JList list,
                Object value,
                int index,
                boolean isSelected,
                boolean cellHasFocus)
        {
            // The entry's position in the combo box is also its index into ICONS.
            int selectedIndex = getIndexFromValue(value);
            //Set the icon and text.  If icon was null, say so.
            setHorizontalTextPosition(SwingConstants.LEADING);
            // The text is a single space, so only the icon is visible; it is replaced by a notice
            // if the icon is null.
            setText(" ");
            if(isSelected)
            {
                setBackground(list.getSelectionBackground());
                setForeground(list.getSelectionForeground());
            }
            else
            {
                setBackground(list.getBackground());
                setForeground(list.getForeground());
            }
            // A value not found in the combo box, such as null when nothing is selected, gets only
            // the background colours.
            if(selectedIndex < 0)
            {
                return this;
            }
            ImageIcon icon = ICONS[selectedIndex];
            if(icon != null)
            {
                setIcon(icon);
            }
            else
            {
                setText("(no image available)");
            }
            return this;
        }

        /**
         * Linear search over the combo items using equals; returns -1 when the value is absent.
         */
        private int getIndexFromValue(Object value)
        {
            for(int i = 0; i < imageType.getItemCount(); i++)
            {
                if(imageType.getItemAt(i).equals(value))
                    return i;
            }
            return -1; // not found
        }
    }

}
