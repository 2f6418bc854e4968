package com.brabeza.portfolio;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import com.brabeza.spv.SPVStrings;
import com.brabeza.spv.prf.Preferences;

/**
 * The options dialog of the portfolio window, with four pages: the period the date views cover
 * (page 0), the text the chart writes right of its bars (1), the date format (2) and the mail
 * settings of the task update (3). OK keeps the settings in the main program's preferences.
 */
class Navigator extends JDialog implements ActionListener
{
   private static Navigator instance = null;
   private static final Dimension fieldSize = new Dimension(180, 20);

   private static final String okCommand = SPVStrings.getString("OK_BUTTON");
   private static final String cancelCommand = SPVStrings.getString("CANCEL_BUTTON");
   private static final String resetCommand = SPVStrings.getString("DEFAULTS_BUTTON");
   private static final String resetText = SPVStrings.getString("PREFDLG_GANTT_DISPLAY_RESOURCES");
   private static final String showText = SPVStrings.getString("PREFDLG_GANTT_DISPLAY_PERCENTAGE");
   private static final String alternateText = SPVStrings.getString("PREFDLG_GANTT_DISPLAY_TASKNAME");

   private static int selectedCount = 1;
   private static int totalCount = 30;

   private static JLabel hintLabel;
   private static JTextField countField;
   private static JComboBox<String> unitCombo;
   private static JRadioButton[] styleRadios;
   private static JRadioButton[] orderRadios;
   private static JComboBox<String> separatorCombo;
   private static JComboBox<String> formatCombo;
   private static JTextField serverField;
   private static JTextField portField;
   private static JTextField fromField;
   private static JPasswordField passwordField;
   private static JCheckBox passwordBox;
   private static JPanel passwordRow;
   private static JPanel pages;

   private Navigator(Frame owner)
   {
      super(owner, true);
      setResizable(false);
      pages = new JPanel(new CardLayout());
      pages.add(buildPeriodPage(), "0");
      pages.add(buildChartPage(), "1");
      pages.add(buildFormatPage(), "2");
      pages.add(buildMailPage(), "3");
      Vector<String> titles = new Vector<String>();
      titles.add(SPVStrings.getString("VIEW_MENU_CALENDAR"));
      titles.add(SPVStrings.getString("VIEW_MENU_GANTT_CHART"));
      titles.add(SPVStrings.getString("PREF_DLG_DAYS_FIRST"));
      titles.add(SPVStrings.getString("COMMENTS_DLG_TITLE"));
      final JList<String> list = new JList<String>(titles);
      list.addListSelectionListener(e -> showPage(list.getSelectedIndex()));
      JPanel buttons = new JPanel();
      buttons.setLayout(new BoxLayout(buttons, BoxLayout.LINE_AXIS));
      buttons.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
      buttons.add(Box.createHorizontalGlue());
      JButton ok = UiFactory.createButton(okCommand, this);
      buttons.add(UiFactory.createButton(resetCommand, this));
      buttons.add(UiFactory.horizontalStrut(10));
      buttons.add(ok);
      buttons.add(UiFactory.horizontalStrut(10));
      buttons.add(UiFactory.createButton(cancelCommand, this));
      getContentPane().add(new JScrollPane(list), BorderLayout.WEST);
      getContentPane().add(pages, BorderLayout.CENTER);
      getContentPane().add(buttons, BorderLayout.SOUTH);
      getRootPane().setDefaultButton(ok);
      pack();
   }

   private JPanel buildPeriodPage()
   {
      FormPanel page = new FormPanel(new Dimension(300, 200), 1);
      countField = page.addTextField(Integer.toString(totalCount), 1, 365, 3);
      Vector<String> units = new Vector<String>();
      units.add(SPVStrings.getString("MENU_ZOOM_WEEKLY"));
      units.add(SPVStrings.getString("MENU_ZOOM_MONTHLY"));
      unitCombo = page.addComboBox(units, units.get(0));
      unitCombo.addItemListener(new CountItemListener(this));
      return page;
   }

   private JPanel buildChartPage()
   {
      FormPanel page = new FormPanel(new Dimension(300, 200), 1);
      String current = Preferences.ganttDisplayToRight().getValue();
      hintLabel = page.addLabelWithIcon("", null);
      styleRadios = new JRadioButton[] { page.addRadioButton(SPVStrings.getString("NAME"), false),
            page.addRadioButton(resetText, current.equals(resetText)), page.addRadioButton(showText, current.equals(showText)),
            page.addRadioButton(alternateText, current.equals(alternateText)) };
      ButtonGroup group = new ButtonGroup();
      for (JRadioButton radio : styleRadios)
         group.add(radio);
      styleRadios[0].addActionListener(new ClearTextListener(this));
      styleRadios[1].addActionListener(new ResetTextListener(this));
      styleRadios[2].addActionListener(new ShowTextListener(this));
      styleRadios[3].addActionListener(new ClearTextListener2(this));
      return page;
   }

   private JPanel buildFormatPage()
   {
      FormPanel page = new FormPanel(new Dimension(300, 200), 1);
      orderRadios = new JRadioButton[] { page.addRadioButton(SPVStrings.getString("PREF_DLG_DAYS_FIRST"), false),
            page.addRadioButton(SPVStrings.getString("PREF_DLG_MONTHS_FIRST"), false),
            page.addRadioButton(SPVStrings.getString("PREF_DLG_YEAR_FIRST"), false) };
      ButtonGroup group = new ButtonGroup();
      RefreshActionListener refresher = new RefreshActionListener(this);
      for (JRadioButton radio : orderRadios)
      {
         group.add(radio);
         radio.addActionListener(refresher);
      }
      String separator = Preferences.dateFormatSeparator().getValue();
      separatorCombo = page.addComboBox(Messages.defaultValues, separator);
      separatorCombo.addItemListener(new ComboSelectionListener2(this, separator));
      formatCombo = page.addComboBox(new Vector<String>(), Preferences.dateFormat().getValue());
      return page;
   }

   private JPanel buildMailPage()
   {
      FormPanel page = new FormPanel(new Dimension(300, 200), 1);
      serverField = sizedField(Preferences.emailSMTPServer().getValue());
      portField = sizedField(Integer.toString(Preferences.emailSMTPPort().getValue()));
      fromField = sizedField(Preferences.emailFromEmail().getValue());
      passwordField = new JPasswordField(Preferences.emailFromPassword().getValue());
      passwordField.setPreferredSize(fieldSize);
      passwordField.setMaximumSize(fieldSize);
      page.addComponents(new java.awt.Component[] { serverField, portField, fromField });
      passwordRow = new JPanel();
      passwordRow.add(passwordField);
      passwordBox = page.addCheckBox(SPVStrings.getString("REQUIRES_AUTHENTICATION"),
            Preferences.emailFromPassword().getValue().length() > 0);
      passwordBox.addActionListener(new CancelAction(this));
      page.addComponent(passwordRow);
      cancel();
      return page;
   }

   private static JTextField sizedField(String text)
   {
      JTextField field = new JTextField(text);
      field.setPreferredSize(fieldSize);
      field.setMaximumSize(fieldSize);
      return field;
   }

   private static void showPage(int page)
   {
      if (page >= 0)
         ((CardLayout) pages.getLayout()).show(pages, Integer.toString(page));
   }

   /** Shows the dialog on the given page (3 the mail settings). */
   static void open(Frame owner, int page)
   {
      if (instance == null)
         instance = new Navigator(owner);
      refresh();
      showPage(page);
      instance.setLocationRelativeTo(owner);
      instance.setVisible(true);
   }

   public void actionPerformed(ActionEvent e)
   {
      String command = e.getActionCommand();
      if (command.equals(okCommand))
      {
         save();
         setVisible(false);
      }
      else if (command.equals(cancelCommand))
         setVisible(false);
      else if (command.equals(resetCommand))
      {
         Preferences.ganttDisplayToRight().resetToDefaultValue();
         Preferences.dateFormat().resetToDefaultValue();
         Preferences.dateFormatSeparator().resetToDefaultValue();
         separatorCombo.setSelectedItem(Preferences.dateFormatSeparator().getValue());
         refresh();
      }
   }

   private static void save()
   {
      for (JRadioButton radio : styleRadios)
         if (radio.isSelected())
            Preferences.ganttDisplayToRight().setValue(radio == styleRadios[0] ? "" : radio.getText());
      if (formatCombo.getSelectedItem() != null)
         Preferences.dateFormat().setValue((String) formatCombo.getSelectedItem());
      Preferences.dateFormatSeparator().setValue((String) separatorCombo.getSelectedItem());
      Preferences.emailSMTPServer().setValue(serverField.getText().trim());
      try
      {
         Preferences.emailSMTPPort().setValue(Integer.parseInt(portField.getText().trim()));
      }
      catch (NumberFormatException e)
      {
         Logger.warn(e.getMessage());
      }
      Preferences.emailFromEmail().setValue(fromField.getText().trim());
      Preferences.emailFromPassword().setValue(passwordBox.isSelected() ? new String(passwordField.getPassword()) : "");
      try
      {
         selectedCount = Integer.parseInt(countField.getText().trim());
      }
      catch (NumberFormatException e)
      {
         Logger.warn(e.getMessage());
      }
   }

   /** Shows the password field when the mail server needs a password, else hides it. */
   static void cancel()
   {
      passwordRow.setVisible(passwordBox.isSelected());
      passwordRow.revalidate();
   }

   /** Fills the date format list with today's date in each format of the chosen order. */
   static void refresh()
   {
      if (formatCombo == null)
         return;
      Object selected = formatCombo.getSelectedItem();
      formatCombo.removeAllItems();
      String order = orderRadios[1].isSelected() ? "MONTHS" : orderRadios[2].isSelected() ? "YEARS" : "DAYS";
      for (String sample : DateFormats.formatAll(Calendar.getInstance().getTime(), order))
         formatCombo.addItem(sample);
      if (selected != null)
         formatCombo.setSelectedItem(selected);
   }

   /** The hint beside the chart options. */
   static JLabel getTextField()
   {
      return hintLabel;
   }

   static String getResetText()
   {
      return resetText;
   }

   static String getShowText()
   {
      return showText;
   }

   static String getAlternateText()
   {
      return alternateText;
   }

   static JComboBox<String> getComboBox()
   {
      return separatorCombo;
   }

   static JTextField getCountField()
   {
      return countField;
   }

   /** Number of months the date views cover. */
   static int getSelectedCount()
   {
      return selectedCount;
   }

   /** Number of days the date views cover. */
   static int getTotalCount()
   {
      return totalCount;
   }

   static Dimension getFieldSize()
   {
      return fieldSize;
   }
}
