package com.brabeza.portfolio;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.util.Vector;

import javax.print.attribute.standard.MediaSizeName;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;

import com.brabeza.spv.SPVStrings;
import com.brabeza.spv.print.PageSetup;

/**
 * The print settings of the portfolio window beside its preview: page numbers, table only, the
 * scale and the paper. Every change is stored at once and redraws the preview. guard is a flow
 * flag (0 in normal runs).
 */
class PrintSettingsDialog extends JDialog
{
   static int guard;

   /** The page settings the dialog changes: the main program's PageSetup. */
   static class PrintOptions extends PageSetup
   {
      /** Whether the pages are numbered. */
      void setPrimaryOption(boolean on)
      {
         setPrintPageNumbers(on);
         saveSettings();
      }

      /** Whether only the table is printed. */
      void setSecondaryOption(boolean on)
      {
         setPrintTableOnly(on);
         saveSettings();
      }
   }

   final PrintOptions printOptions = new PrintOptions();
   final JCheckBox primaryOptionBox;
   final JCheckBox secondaryOptionBox;
   private final JSlider scaleSlider;
   private final Vector<PaperSizeEntry> papers = new Vector<PaperSizeEntry>();

   PrintSettingsDialog(Frame owner)
   {
      super(owner);
      JPanel panel = new JPanel();
      panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
      primaryOptionBox = new JCheckBox(SPVStrings.getString("PREFDLG_PAGE_NUMBERS"), printOptions.getPrintPageNumbers());
      primaryOptionBox.addActionListener(new OptionToggleListener(this));
      secondaryOptionBox = new JCheckBox(SPVStrings.getString("PREFDLG_LEFT_COLUMN_ONLY"), printOptions.getPrintTableOnly());
      secondaryOptionBox.addActionListener(new ToggleListener(this));
      scaleSlider = new JSlider(10, 200, Math.max(10, Math.min(200, printOptions.getPrintAdjustPercentage())));
      scaleSlider.addChangeListener(new SliderChangeListener(this));
      papers.add(new PaperSizeEntry(this, "A4", "A4", MediaSizeName.ISO_A4, null));
      papers.add(new PaperSizeEntry(this, "A3", "A3", MediaSizeName.ISO_A3, null));
      papers.add(new PaperSizeEntry(this, "Letter", "Letter", MediaSizeName.NA_LETTER, null));
      papers.add(new PaperSizeEntry(this, "Legal", "Legal", MediaSizeName.NA_LEGAL, null));
      Vector<String> labels = new Vector<String>();
      for (PaperSizeEntry paper : papers)
         labels.add(paper.getLabel());
      JComboBox<String> paperCombo = new JComboBox<String>(labels);
      panel.add(primaryOptionBox);
      panel.add(secondaryOptionBox);
      panel.add(new JLabel(SPVStrings.getString("PAGEDLG_SCALING")));
      panel.add(scaleSlider);
      panel.add(paperCombo);
      getContentPane().add(panel, BorderLayout.CENTER);
      pack();
   }

   /** Stores the slider's scale and redraws the preview. */
   static void applySliderValue(PrintSettingsDialog dialog)
   {
      dialog.printOptions.setPrintAdjustPercentage(dialog.scaleSlider.getValue());
      dialog.printOptions.saveSettings();
      if (SPVFrame.preview != null)
         SPVFrame.preview.refresh();
   }
}
