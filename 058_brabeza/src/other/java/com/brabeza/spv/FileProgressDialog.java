package com.brabeza.spv;

import com.brabeza.steelj.SteelJProjectListener;

import java.awt.BorderLayout;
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

/**
  * Progress dialog displayed while reading/writing
  * a schedule file.
  *
  *
  */
public class FileProgressDialog extends JDialog implements SteelJProjectListener
{
    /**
      * File type is "open".
      */
    public static final int TYPE_OPEN = 0;
    
    /**
      * File type is "save".
      */    
    public static final int TYPE_SAVE = 1;
    
    /**
      * Single instance of the dialog.
      */
    static private FileProgressDialog dialog = null;
    
    /**
      * Panel containing dialog contents.
      */
    static private JPanel panelMain = null;
    
    /**
      * Main label that displays static text.
      */    
    static private JLabel labelMain = null;
    
    /**
      * Text shown for the "open file" mode.
      */        
    static private final JLabel labelMainOpen = 
      new JLabel(SPVStrings.getString("FILE_PROGRESS_DLG_TEXT_OPEN"));
    
    /**
      * Text shown for the "save file" mode.
      */        
    static private final JLabel labelMainSave = 
      new JLabel(SPVStrings.getString("FILE_PROGRESS_DLG_TEXT_SAVE"));
    
    /**
      * Progress bar showing the read progress.
      */
    static private JProgressBar progressBar = null;
    
    /**
      * Progress bar minimum value.
      */    
    private static final int PROGRESS_MIN = 0;
    
    /**
      * Progress bar maximum value.
      */        
    private static final int PROGRESS_MAX = 100;
    
    /**
      * Number of tasks that have been processed in the current operation.
      */
    static private int taskCount = 0;
    
    /**
      * Number of resources that have been processed in the current operation.
      */
    static private int resourceCount = 0;
    
    /**
      * Private constructor.
      */
    private FileProgressDialog(Frame frame)
    {
        super(frame);
        // Modal, so setVisible(true) blocks the calling thread until the dialog is hidden, for
        // example by hideDialog().
        setModal(true);
        setResizable(false);
        initComponents();
        getContentPane().add(panelMain,BorderLayout.CENTER);
        pack();
	    // Closing only hides the dialog, so the single static instance can be shown again.
	    setDefaultCloseOperation(HIDE_ON_CLOSE);
	    setTitle(SPVStrings.getString("FILE_PROGRESS_TITLE_TEXT_OPEN"));
    }
    
    /**
      * Create components in dialog.
      */
    private void initComponents()
    {
        int width = 250;
        int height = 70;
        
        // When SPVUtils.osDetector() returns 1, both sizes are multiplied by
        // SPVUtils.getOsScaler(). A scaler of 1.5 gives 375 x 105.
        if (SPVUtils.osDetector()==1)
        {
          width = (int)(SPVUtils.getOsScaler()*width);
          height = (int)(SPVUtils.getOsScaler()*height);
        }
        
        setSize(width,height);
      
        labelMain = labelMainOpen;
        progressBar = new JProgressBar(PROGRESS_MIN,PROGRESS_MAX);
        progressBar.setStringPainted(true);
        progressBar.setString("");
        // The bar is indeterminate, so no value between PROGRESS_MIN and PROGRESS_MAX is ever
        // shown. Progress appears only as counts in the bar's string.
        progressBar.setIndeterminate(true);
        progressBar.setPreferredSize(new Dimension(200,50));
        
        panelMain = new JPanel();
        panelMain.setLayout(new BoxLayout(panelMain,BoxLayout.Y_AXIS));
        panelMain.setAlignmentX(Component.LEFT_ALIGNMENT);
        panelMain.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
        panelMain.add(labelMain);
        panelMain.add(progressBar);
    }
    
    /**
      * Show the progress dialog.
      *
      * @param frameComp Reference to a component in order to center dialog over that component's frame.
      * @param dialogType File operation type (should be TYPE_OPEN or TYPE_SAVE)
      */
    public static void showDialog(Component frameComp, int dialogType)
    {
        Frame frame = JOptionPane.getFrameForComponent(frameComp);
        
        // The listener methods pre-increment these counters, so the first taskRead shows 0 and the
        // first resourceRead shows 1.
        taskCount = -1;
        resourceCount = 0;   
        
        // The dialog is built once, owned by the frame of the first call. Later calls use
        // frameComp's frame only for positioning.
        if (dialog==null)
            dialog = new FileProgressDialog(frame);
        
        switch (dialogType)
        {
        case TYPE_SAVE:
          dialog.setTitle(SPVStrings.getString("FILE_PROGRESS_TITLE_TEXT_SAVE"));
          labelMain = labelMainSave;
          break;
          
        // Any type other than TYPE_SAVE, including unknown values, gets the open title and label.
        default:
          dialog.setTitle(SPVStrings.getString("FILE_PROGRESS_TITLE_TEXT_OPEN"));
          labelMain = labelMainOpen;
        }
        
        // show the label for the chosen mode
        panelMain.remove(labelMainOpen);
        // Both shared labels are removed; removing one that is not present does nothing. The
        // chosen label goes in at index 0 so it stays above the progress bar.
        panelMain.remove(labelMainSave);
        panelMain.add(labelMain, 0);
        
        dialog.setLocationRelativeTo(frame);      
        // For this modal dialog the call does not return until the dialog is hidden.
        dialog.setVisible(true);
        dialog.validate();
    }
    
    /**
      * Dismiss the dialog.
      */
    public static void hideDialog()
    {
        if (dialog!=null)
          dialog.setVisible(false);
    }
    
    //  SteelJProjectListener Interface Methods    
    public void taskRead()
    {
        // Uses the static counters that showDialog resets.
        progressBar.setString(SPVStrings.getString("FILE_PROGRESS_TASKS_READ")+" "+ ++taskCount);
    }
    
    public void taskWritten()
    {
        //not used
    }
    
    public void resourceRead()
    {
        progressBar.setString(SPVStrings.getString("FILE_PROGRESS_RESOURCES_READ")+" "+ ++resourceCount);
    }
    
    public void resourceWritten()
    {
        //not used
    }    
    
    public void mpxjProcessingDone()
    {
	    // Once reading is done, the counts are replaced by the processing message.
	    progressBar.setString(SPVStrings.getString("FILE_PROGRESS_PROCESSING")); // reading is done, tell the user the file is being processed
	    
    }
}
