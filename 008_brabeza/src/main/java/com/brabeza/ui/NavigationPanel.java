/*
 * A one-row navigation toolbar that shows the current and total page of a PageDocument, holds a
 * mode selector and page, copy and paste buttons, and passes clicks to listener objects. Listeners
 * reach the panel's private actions through the static access methods. Most actions change the
 * document and then call the owner's refreshView, while mode changes go to the shared PageState.
 * updateButtons sets which page buttons are enabled from the mode, page index and page count, and
 * rewrites the two page labels.
 */
package com.brabeza.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class NavigationPanel extends JPanel
{

  PageDocument document = null;
  JButton firstButton = null;
  JButton lastButton = null;
  JButton prevButton = null;
  JButton nextButton = null;
  JButton insertButton = null;
  JButton deleteButton = null;
  JButton copyButton = null;
  JButton pasteButton = null;
  JLabel currentPageLabel = null;
  JLabel pageCountLabel = null;
  JComboBox modeCombo;

	com.brabeza.spv.ViewHandler owner = null;
  PageState pageState = null;

  com.brabeza.spv.PrintSettings theme = null;

  /**
   * Decoded once, when the class loads, and read only by index.
   */
  private static final String[] strings;

  static
  {
    String[] encoded = new String[] {"", "", "", "", "", "", "", "", "", "", ""};
    strings = new String[encoded.length];
    for (int n = 0; n < encoded.length; n++)
    {
      strings[n] = decode(encoded[n]);
    }
  }

  // Each character is XORed with a repeating five-value key.
  private static String decode(String s)
  {
    // XOR is its own inverse, so running the same key cycle again gives back the input; the key
    // repeats every five characters, so index 7 uses the same key as index 2.
    char[] chars = s.toCharArray();
    for (int n = 0; n < chars.length; n++)
    {
      int key;
      switch (n % 5)
      {
        case 0:
          key = 86;
          break;
        case 1:
          key = 110;
          break;
        case 2:
          key = 120;
          break;
        case 3:
          key = 98;
          break;
        default:
          key = 109;
          break;
      }
      chars[n] = (char) (chars[n] ^ key);
    }
    return new String(chars).intern();
  }

	/**
	 * Construction order matters: every button and label must exist before the closing
	 * updateButtons call, which reads and enables all of them.
	 */
	public NavigationPanel(com.brabeza.spv.ViewHandler viewHandler, PageState newPageState, PageDocument newDocument)
  {
    super();
    // The flag's value at entry is kept so it can be inverted at the end when mangleToggle is set,
    // which changes shared static state on each construction.
    boolean mangleIt=PrintContext.mangle;

    owner = viewHandler;
    document = newDocument;

    theme =PrintContext.getPrintSettings();

    pageState = newPageState;

    setLayout(new BorderLayout());

    Box b2=Box.createHorizontalBox();

    b2.add(new JLabel(strings[6],SwingConstants.LEFT));
    b2.add(Box.createHorizontalStrut(4));

    String[] comboStrings = new String[] {strings[9] ,strings[1] ,strings[0]};

    modeCombo = new JComboBox(comboStrings);
    // The combo has three entries, so applicationMode must be -1 to 2; any other index makes
    // setSelectedIndex throw IllegalArgumentException.
    modeCombo.setSelectedIndex(PageState.applicationMode);
    modeCombo.setMaximumSize(new Dimension(140,24));

    b2.add(modeCombo);
    b2.add(Box.createHorizontalStrut(17));

    ModeChangeListener changeListener = new ModeChangeListener(this);
    modeCombo.addActionListener(changeListener);

    b2.add(new JLabel(strings[10],SwingConstants.LEFT));
    b2.add(Box.createHorizontalStrut(7));
    // The document index is zero-based and the label one-based, so index 0 shows 1.
    currentPageLabel = new JLabel("" + (1 + getCurrentPage()), SwingConstants.LEFT);
    b2.add(currentPageLabel);
    b2.add(Box.createHorizontalStrut(7));
    b2.add(new JLabel(strings[5],SwingConstants.LEFT));
    b2.add(Box.createHorizontalStrut(7));
    pageCountLabel = new JLabel("" + document.getPageCount(), SwingConstants.LEFT);
    b2.add(pageCountLabel);
    b2.add(Box.createHorizontalStrut(17));
    lastButton = new JButton("");
    lastButton.addActionListener(new LastPageListener(this));
    b2.add(lastButton);
    b2.add(Box.createHorizontalStrut(7));
    firstButton = new JButton("");
    firstButton.addActionListener(new NextPageListener(this));
    b2.add(firstButton);
    b2.add(Box.createHorizontalStrut(7));
    prevButton = new JButton(strings[7]);
    prevButton.addActionListener(new FirstPageListener(this));
    b2.add(prevButton);
    b2.add(Box.createHorizontalStrut(7));
    nextButton = new JButton(strings[4]);
    nextButton.addActionListener(new PrevPageListener(this));
    b2.add(nextButton);
    b2.add(Box.createHorizontalStrut(7));
    copyButton = new JButton(Localizer.getText(strings[3]));
    copyButton.addActionListener(new CopyListener(this));
    b2.add(copyButton);
    b2.add(Box.createHorizontalStrut(7));
    pasteButton = new JButton(Localizer.getText(strings[8]));
    pasteButton.addActionListener(new PasteListener(this));
    b2.add(pasteButton);
    b2.add(Box.createHorizontalStrut(37));
    // The whole box goes into the BorderLayout region named by this constraint string.
    add(b2,strings[2]);

    updateButtons();
    if (PrintContext.mangleToggle)
    {
      PrintContext.mangle=!mangleIt;
    }
  }

  private void clearDocument()
  {
    document.clear();
  }

  private void confirmClear()
  {
    // The document is cleared and updated only if the owner's confirm returns true.
    if (owner.confirm())
    {
      clearDocument();
      document.update();
    }
  }

  public Dimension getPreferredSize()
  {
    return new Dimension(400, 48);
  }

  public Dimension getMaximumSize()
  {
    return new Dimension(400, 48);
  }

  public void paintComponent(Graphics g)
  {
    Graphics2D g2 = (Graphics2D) g;
    super.paintComponent(g2);
  }

  /**
   * Recomputes the enabled state of the four page buttons and the labels; call it after any change
   * to the page, page count or mode.
   */
  public void updateButtons()
  {
    // Read once, so the branching below uses one flag value for the whole pass.
    boolean mangleIt=PrintContext.mangle;

    refreshDocument();
    int currentPage = getCurrentPage();
    int numPages = document.getPageCount();
    boolean multiPages = (numPages > 1);

    // When mangleIt is false, the first matching case leaves the block. When it is true, no break
    // is taken and each later case overwrites the earlier ones, ending with all four buttons
    // enabled.
    update:
    {
      // A null selection would throw here, since the item is cast and then dereferenced.
      if (((String)modeCombo.getSelectedItem()).equals(strings[0]))
      {
        prevButton.setEnabled(false);
        nextButton.setEnabled(false);
        firstButton.setEnabled(false);
        lastButton.setEnabled(false);
        if (!mangleIt) break update;
      }
      // For example, with 3 pages at index 0, prev and last are disabled and next and first are
      // enabled; with 1 page all four are disabled.
      if (currentPage == 0)
      {
        prevButton.setEnabled(false);
        nextButton.setEnabled(multiPages);
        firstButton.setEnabled(multiPages);
        lastButton.setEnabled(false);
        if (!mangleIt) break update;
      }
      // With 3 pages at index 2 this branch applies: prev and last are enabled, next and first are
      // disabled.
      if (currentPage == numPages - 1)
      {
        prevButton.setEnabled(multiPages);
        nextButton.setEnabled(false);
        firstButton.setEnabled(false);
        lastButton.setEnabled(multiPages);
        if (!mangleIt) break update;
      }
      prevButton.setEnabled(true);
      nextButton.setEnabled(true);
      firstButton.setEnabled(true);
      lastButton.setEnabled(true);
    }

    currentPageLabel.setText("" + (1 + currentPage));
    pageCountLabel.setText("" + (document.getPageCount()));
    repaintAll();
  }

  public void repaintAll()
  {
    revalidate();
    repaint();
  }

  public void refreshDocument()
  {
    // Passes the current index back to setPageIndex, so the setter's work runs without moving to
    // another page.
    document.setPageIndex(document.getPageIndex());
  }

  public void setDocument(PageDocument doc)
  {
    document = doc;
  }

  private void addPage()
  {
    document.addPage();
    owner.refreshView();
  }

  private void deletePage()
  {
    document.deletePage();
    owner.refreshView();
  }

  private int getCurrentPage()
  {
    return document.getPageIndex();
  }

  public void goToPage(int n)
  {
    document.showPage(n);
    owner.refreshView();
  }

  private void goToLastPage()
  {
    // With zero pages this passes -1 to showPage.
    int n = document.getPageCount() - 1;
    document.showPage(n);
    owner.refreshView();
  }

  private void applyMode(int mode)
  {
    // The mode is stored before the buttons are recomputed, so updateButtons sees the new setting.
    pageState.setMode(mode);
    updateButtons();
  }


  /**
   * These static methods let the package's listener classes call the panel's private methods.
   */
  static void accessApplyMode(NavigationPanel panel,int mode)
  {
    panel.applyMode(mode);
  }

  static void accessDeletePage(NavigationPanel panel)
  {
    panel.deletePage();
  }

  static void accessAddPage(NavigationPanel panel)
  {
    panel.addPage();
  }

  static void accessGoToLastPage(NavigationPanel panel)
  {
    panel.goToLastPage();
  }

  static void accessConfirmClear(NavigationPanel panel)
  {
    panel.confirmClear();
  }

  static void accessClearDocument(NavigationPanel panel)
  {
    panel.clearDocument();
  }


}
