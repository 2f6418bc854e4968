/*
 * Builds one horizontal bar that lets the user choose a view mode and step through, add to and
 * clear the pages of a PrintSession, showing the current page number and the total. Button clicks
 * and combo changes go to listener objects, which call back through the static access methods into
 * private operations. Those operations change the session and then notify the PageListener through
 * pageChanged. updateButtons is the central refresh: it reloads the current page, enables or
 * disables navigation from the mode and position, and rewrites both page labels. The session given
 * to the constructor must be non-null, since its page count and current page are read during
 * construction.
 */
package com.brabeza.viewer;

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

public class PageNavigationBar extends JPanel
{
    /**
     * Session whose current page and page count drive the labels and button states; replaced only
     * through setPageModel.
     */
    PrintSession pageModel = null;
    JButton fastBackButton = null;
    JButton fastForwardButton = null;
    JButton previousButton = null;
    JButton nextButton = null;
    JButton firstButton = null;
    JButton lastButton = null;
    JButton addPageButton = null;
    JButton removePageButton = null;
    JLabel currentPageLabel = null;
    JLabel totalPagesLabel = null;
    JComboBox viewModeCombo;
    /**
     * Receives pageChanged after each page operation and decides through saveSettings whether a
     * refresh may run.
     */
    PageListener listener = null;
    /**
     * Applies the view mode chosen in the combo box.
     */
    ViewModeSelector navigator = null;
    PrintSettings frame = null;

    public PageNavigationBar(PageListener controller, ViewModeSelector selectModel, PrintSession model)
    {
        super();
        boolean dbg = RuntimeFlags.debugMode;
        listener = controller;
        pageModel = model;

        frame = SPVFrame.getPrintSettings();
        navigator = selectModel;

        setLayout(new BorderLayout());

        Box pageLayout = Box.createHorizontalBox();

        pageLayout.add(new JLabel(labels[0], SwingConstants.LEFT));
        pageLayout.add(Box.createHorizontalStrut(4));
        String[] viewModes =
        {
            labels[4],
            labels[10],
            labels[6]
        };
        viewModeCombo = new JComboBox(viewModes);
        // Starts on the mode index held by ViewModeSelector.selectedMode, so the three entries
        // must be listed in the order that index uses.
        viewModeCombo.setSelectedIndex(ViewModeSelector.selectedMode);
        int comboSize = 140;
        viewModeCombo.setMaximumSize(new Dimension(comboSize, 24));
        pageLayout.add(viewModeCombo);
        pageLayout.add(Box.createHorizontalStrut(17));

        // install action responder for page mode combobox
        viewModeCombo.addActionListener(new ViewModeComboListener(this));

        pageLayout.add(new JLabel(labels[1], SwingConstants.LEFT));
        pageLayout.add(Box.createHorizontalStrut(7));
        // Page indexes are zero-based but shown one-based: index 0 displays as 1.
        currentPageLabel = new JLabel("" + (getCurrentPage() + 1), SwingConstants.LEFT);
        pageLayout.add(currentPageLabel);
        pageLayout.add(Box.createHorizontalStrut(7));
        pageLayout.add(new JLabel(labels[8], SwingConstants.LEFT));
        pageLayout.add(Box.createHorizontalStrut(7));
        totalPagesLabel = new JLabel("" + model.getPageCount(), SwingConstants.LEFT);
        pageLayout.add(totalPagesLabel);
        pageLayout.add(Box.createHorizontalStrut(17));

        // The fast back and fast forward buttons are created with empty text.
        fastBackButton = new JButton("");
        fastBackButton.addActionListener(new FastBackButtonListener(this));
        pageLayout.add(fastBackButton);
        pageLayout.add(Box.createHorizontalStrut(7));

        fastForwardButton = new JButton("");
        fastForwardButton.addActionListener(new FastForwardButtonListener(this));
        pageLayout.add(fastForwardButton);
        pageLayout.add(Box.createHorizontalStrut(7));

        previousButton = new JButton(labels[2]);
        previousButton.addActionListener(new PreviousButtonListener(this));
        pageLayout.add(previousButton);
        pageLayout.add(Box.createHorizontalStrut(7));
        nextButton = new JButton(labels[3]);
        nextButton.addActionListener(new NextButtonListener(this));
        pageLayout.add(nextButton);
        pageLayout.add(Box.createHorizontalStrut(7));

        // Unlike the navigation buttons, these texts are passed through Labels.getText before use.
        addPageButton = new JButton(Labels.getText(labels[5]));
        addPageButton.addActionListener(new AddPageButtonListener(this));
        pageLayout.add(addPageButton);
        pageLayout.add(Box.createHorizontalStrut(7));
        removePageButton = new JButton(Labels.getText(labels[7]));
        removePageButton.addActionListener(new RemovePageButtonListener(this));
        pageLayout.add(removePageButton);
        pageLayout.add(Box.createHorizontalStrut(37));

        // labels[9] is the BorderLayout constraint under which the whole row is placed.
        add(pageLayout, labels[9]);

        // Sets the initial enabled states and label texts once every button and label exists;
        // calling it earlier would hit null fields.
        updateButtons();
        if (SPVFrame.dialogCount != 0)
        {
            RuntimeFlags.debugMode = !dbg;
        }
    }

    private void showFirstPage()
    {
        pageModel.moveToStart();
    }

    private void refreshIfEnabled()
    {
        // Only when saveSettings returns true does the session move to its first page and refresh;
        // otherwise nothing changes.
        if (listener.saveSettings())
        {
            showFirstPage();
            pageModel.refresh();
        }
    }


    @Override
    public Dimension getPreferredSize()
    {
        // Fixed at 400 by 48 regardless of the row's contents, so wide content is clipped rather
        // than growing the bar.
        return new Dimension(400, 48);
    }

    @Override
    public Dimension getMaximumSize()
    {
        return new Dimension(400, 48);
    }

    @Override
    public void paintComponent(Graphics g)
    {
        super.paintComponent((Graphics2D)g);
    }


    public void updateButtons()
    {
        boolean dbg = RuntimeFlags.debugMode;
        // The current page is loaded from the session first, so the states below reflect the page
        // the session reports now.
        reloadPage();

        int pageIndex = getCurrentPage();
        int pageCount = pageModel.getPageCount();
        boolean multiplePages = pageCount > 1;
        update:
        {
            // The mode whose combo text equals labels[6] disables all four navigation buttons.
            if (((String) viewModeCombo.getSelectedItem()).equals(labels[6]))
            {
                previousButton.setEnabled(false);
                nextButton.setEnabled(false);
                fastForwardButton.setEnabled(false);
                fastBackButton.setEnabled(false);
                if (!dbg)
                {
                    break update;
                }
            }

            // On the first page only forward movement can be enabled, and only with more than one
            // page. With one page, index 0 is also the last page, and this branch leaves all four
            // disabled.
            if (pageIndex == 0)
            {
                previousButton.setEnabled(false);
                nextButton.setEnabled(multiplePages);
                fastForwardButton.setEnabled(multiplePages);
                fastBackButton.setEnabled(false);
                if (!dbg)
                {
                    break update;
                }
            }

            // On the last page only backward movement is possible: with 5 pages, index 4 enables
            // previous and fast back and disables next and fast forward.
            if (pageIndex == pageCount - 1)
            {
                previousButton.setEnabled(multiplePages);
                nextButton.setEnabled(false);
                fastForwardButton.setEnabled(false);
                fastBackButton.setEnabled(multiplePages);
                if (!dbg)
                {
                    break update;
                }
            }

            // Any page strictly between the first and the last enables all four buttons.
            previousButton.setEnabled(true);
            nextButton.setEnabled(true);
            fastForwardButton.setEnabled(true);
            fastBackButton.setEnabled(true);
        }

        // update page number display
        currentPageLabel.setText("" + (pageIndex + 1));
        // The count is read from the session again here instead of reusing pageCount.
        totalPagesLabel.setText("" + pageModel.getPageCount());
        redraw();
    }

    public void redraw()
    {
        // revalidate lets the layout pick up changed label widths before the repaint.
        this.revalidate();
        repaint();
    }

    public void reloadPage()
    {
        pageModel.loadPage(pageModel.getCurrentPage());
    }

    public void setPageModel(PrintSession newModel)
    {
        // Only the reference is swapped; labels and button states keep showing the old session
        // until updateButtons runs.
        pageModel = newModel;
    }

    private void clearAll()
    {
        // The listener is notified after the session changes so it sees the new page set.
        pageModel.clearPages();
        listener.pageChanged();
    }

    private void insertPage()
    {
        pageModel.insertPage();
        listener.pageChanged();
    }

    private int getCurrentPage()
    {
        return pageModel.getCurrentPage();
    }

    public void setCurrentPage(int newPage)
    {
        pageModel.setCurrentPage(newPage);
        listener.pageChanged();
    }

    private void removeLastPage()
    {
        // With 5 pages this makes index 4 current; with no pages the index becomes -1. The page
        // count itself is not changed here.
        int deletedPageIndex = pageModel.getPageCount() - 1;
        pageModel.setCurrentPage(deletedPageIndex);
        listener.pageChanged();
    }

    private void selectPage(int index)
    {
        // The mode is applied before updateButtons, because the button states depend on the
        // combo's selected mode.
        navigator.selectMode(index);
        updateButtons();
    }

    // entry points used by the listener classes
    static void accessSelectPage(PageNavigationBar bar, int index)
    {
        bar.selectPage(index);
    }

    static void accessInsertPage(PageNavigationBar bar)
    {
        bar.insertPage();
    }

    static void accessClearAll(PageNavigationBar bar)
    {
        bar.clearAll();
    }

    static void accessRemoveLastPage(PageNavigationBar bar)
    {
        bar.removeLastPage();
    }

    static void accessRefreshIfEnabled(PageNavigationBar bar)
    {
        bar.refreshIfEnabled();
    }

    static void accessShowFirstPage(PageNavigationBar bar)
    {
        bar.showFirstPage();
    }

    private static final String[] labels;
    static
    {
        // Eleven entries, indexed 0 to 10 by the constructor and updateButtons.
        String[] decoded = new String[11];
        decoded[0] = decode("");
        decoded[1] = decode("");
        decoded[2] = decode("");
        decoded[3] = decode("");
        decoded[4] = decode("");
        decoded[5] = decode("");
        decoded[6] = decode("");
        decoded[7] = decode("");
        decoded[8] = decode("");
        decoded[9] = decode("");
        decoded[10] = decode("");
        labels = decoded;
    }

    // strings are stored XOR-encoded with a rotating five-value key
    private static String decode(String encoded)
    {
        // Applies the same per-character XOR as the other viewer classes, with this class's own
        // five keys chosen by index modulo 5, and interns the result.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            int key;
            switch (i % 5)
            {
            case 0:
                key = 94;
                break;
            case 1:
                key = 21;
                break;
            case 2:
                key = 104;
                break;
            case 3:
                key = 115;
                break;
            default:
                key = 27;
                break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
