/*
 * Builds a one-row toolbar with a mode combo box, index and count labels, and six buttons that
 * move through a NavigationModel or act on it. Each button and the combo box gets its own listener
 * object, and those listeners reach the private methods through the static dispatch methods. Moves
 * change the model and then ask the controller to refresh the view. updateButtons keeps the labels
 * and enabled states in step with the model's index and count and with the selected mode. The
 * model must be set before construction finishes, because the constructor reads its index and
 * count.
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

/**
 * navigation toolbar with mode selection and page navigation controls
 */
@SuppressWarnings("serial")
public class NavigationBar extends JPanel {
    /**
     * Read for the index and count and changed by moves; setModel can replace it.
     */
    NavigationModel model = null;
    JButton nextButton = null;
    JButton previousButton = null;
    JButton firstButton = null;
    JButton lastButton = null;
    JButton undoButton = null;
    JButton redoButton = null;
    JButton zoomButton = null;
    JButton infoButton = null;
    JLabel indexLabel = null;
    JLabel countLabel = null;
    AppController controller = null;
    /**
     * Receives the mode index whenever the combo box changes.
     */
    PreviewPanel listener = null;
    PageLayout state = null;

    JComboBox modeSelector;

    private static final String[] labels;
    // decodes the string table
    static {
        String[] s = new String[11];
        int _i = 0;
        for (String _s = ""; ; ) {
            char[] _c = _s.toCharArray();
            for (int _j = 0, _n = _c.length; _j < _n; ) {
                do
                    _c[_j] ^= _j % 5 == 0 ? 110 : _j % 5 == 1 ? 116 : _j % 5 == 2 ? 77 : _j % 5 == 3 ? 38 : 127;
                while (++_j < _n);
                break;
            }
            _s = new String(_c).intern();
            switch (_i++) {
                case 0:
                s[0] = _s;
                _s = "";
                continue;
                case 1:
                s[1] = _s;
                _s = "";
                continue;
                case 2:
                s[2] = _s;
                _s = "";
                continue;
                case 3:
                s[3] = _s;
                _s = "";
                continue;
                case 4:
                s[4] = _s;
                _s = "";
                continue;
                case 5:
                s[5] = _s;
                _s = "";
                continue;
                case 6:
                s[6] = _s;
                _s = "";
                continue;
                case 7:
                s[7] = _s;
                _s = "";
                continue;
                case 8:
                s[8] = _s;
                _s = "";
                continue;
                case 9:
                s[9] = _s;
                _s = "";
                continue;
                case 10:
                s[10] = _s;
                break;
                default:
                s[1] = _s;
                _s = "";
                continue;
            }
            break;
        }
        labels = s;
    }

    public NavigationBar(AppController controller, PreviewPanel listener, NavigationModel model) {
        super();
        // Read before any work, and raised by one at the end only when sessionCount is nonzero.
        int _f = PageSetupPanel.debugFlag;
        this.controller = controller;
        this.model = model;
        this.state = BaseFrame.getSettings();
        this.listener = listener;

        setLayout(new BorderLayout());

        Box row = Box.createHorizontalBox();
        row.add(new JLabel(labels[3], JLabel.LEFT));
        row.add(Box.createHorizontalStrut(4));
        // The third option, labels[0], is the mode in which updateButtons disables the four move
        // buttons.
        String[] options = { labels[9], labels[7], labels[0] };
        modeSelector = new JComboBox(options);
        // JComboBox throws IllegalArgumentException here unless initialized is from -1 to 2, the
        // range for these three options.
        modeSelector.setSelectedIndex(PreviewPanel.initialized);
        modeSelector.setMaximumSize(new Dimension(140, 24));
        row.add(modeSelector);
        row.add(Box.createHorizontalStrut(17));
        ModeChangeListener modeListener = new ModeChangeListener(this);
        modeSelector.addActionListener(modeListener);

        row.add(new JLabel(labels[5], JLabel.LEFT));
        row.add(Box.createHorizontalStrut(7));

        // Shown one-based: a model index of 0 is displayed as 1.
        indexLabel = new JLabel("" + (currentIndex() + 1), JLabel.LEFT);

        row.add(indexLabel);
        row.add(Box.createHorizontalStrut(7));

        row.add(new JLabel(labels[2], JLabel.LEFT));
        row.add(Box.createHorizontalStrut(7));

        countLabel = new JLabel("" + model.getCount(), JLabel.LEFT);

        row.add(countLabel);
        row.add(Box.createHorizontalStrut(17));

        // Each button keeps the listener object given to it; the names of the button fields and of
        // the listener classes do not match one to one.
        previousButton = new JButton("");
        previousButton.addActionListener(new ActionListenerFirst(this));
        row.add(previousButton);
        row.add(Box.createHorizontalStrut(7));

        nextButton = new JButton("");
        nextButton.addActionListener(new ActionListenerPrevious(this));
        row.add(nextButton);
        row.add(Box.createHorizontalStrut(7));

        firstButton = new JButton(labels[10]);
        firstButton.addActionListener(new ActionListenerNext(this));
        row.add(firstButton);
        row.add(Box.createHorizontalStrut(7));

        lastButton = new JButton(labels[8]);
        lastButton.addActionListener(new ActionListenerLast(this));
        row.add(lastButton);
        row.add(Box.createHorizontalStrut(7));

        zoomButton = new JButton(Messages.localize(labels[6]));
        zoomButton.addActionListener(new ActionListenerUndo(this));
        row.add(zoomButton);
        row.add(Box.createHorizontalStrut(7));

        infoButton = new JButton(Messages.localize(labels[1]));
        infoButton.addActionListener(new ActionListenerInfo(this));
        row.add(infoButton);
        row.add(Box.createHorizontalStrut(37));

        add(row, labels[4]);
        // Must run after every button and label exists, because it sets their states and texts.
        updateButtons();
        if (BaseFrame.sessionCount != 0)
            PageSetupPanel.debugFlag = _f + 1;
    }

    private void commitEdit() {
        model.commit();
    }

    private void applyChanges() {
        // Nothing is committed or applied until the controller reports ready; commit always runs
        // before apply.
        if (controller.isReady()) {
            commitEdit();
            model.apply();
        }
    }

    /**
     * Fixed at 400 by 48, whatever the contents need.
     */
    @Override
    public Dimension getPreferredSize() {
        return new Dimension(400, 48);
    }

    @Override
    public Dimension getMaximumSize() {
        return new Dimension(400, 48);
    }

    @Override
    public void paintComponent(Graphics g) {
        super.paintComponent((Graphics2D)g);
    }

    public void updateButtons() {
        int _f = PageSetupPanel.debugFlag;
        syncSelection();
        int idx = currentIndex();
        int total = model.getCount();
        boolean hasMultiple = total > 1;

        // With _f at 0, the first matching case sets the states and leaves the block; with _f
        // nonzero the checks fall through, and the final step enables all four buttons.
        buttons: {
            if (((String) modeSelector.getSelectedItem()).equals(labels[0])) {
                firstButton.setEnabled(false);
                lastButton.setEnabled(false);
                nextButton.setEnabled(false);
                previousButton.setEnabled(false);
                if (_f == 0) {
                    break buttons;
                }
            }

            // At the first index, last and next are enabled only when there is more than one item;
            // with a total of 1 and an index of 0, all four buttons end up disabled.
            if (idx == 0) {
                firstButton.setEnabled(false);
                lastButton.setEnabled(hasMultiple);
                nextButton.setEnabled(hasMultiple);
                previousButton.setEnabled(false);
                if (_f == 0) {
                    break buttons;
                }
            }

            // At the last index, first and previous are enabled only when there is more than one
            // item.
            if (idx == total - 1) {
                firstButton.setEnabled(hasMultiple);
                lastButton.setEnabled(false);
                nextButton.setEnabled(false);
                previousButton.setEnabled(hasMultiple);
                if (_f == 0) {
                    break buttons;
                }
            }

            // Reached at any middle index: with a total of 5 and an index of 2, all four buttons
            // are enabled.
            firstButton.setEnabled(true);
            lastButton.setEnabled(true);
            nextButton.setEnabled(true);
            previousButton.setEnabled(true);
        }

        indexLabel.setText("" + (idx+1));
        countLabel.setText("" + model.getCount());
        refresh();
    }

    public void refresh() {
        revalidate();
        repaint();
    }

    public void syncSelection() {
        // Selects the model's current index again, so the selection matches the index before the
        // labels are read.
        model.select(model.getIndex());
    }

    public void setModel(NavigationModel model) {
        // The labels and buttons keep showing the old model's values until updateButtons is
        // called.
        this.model = model;
    }

    private void goPrevious() {
        model.previous();
        controller.refreshView();
    }

    private void goNext() {
        model.next();
        controller.refreshView();
    }

    private int currentIndex() {
        return  model.getIndex();
    }

    public void setIndex(int idx) {
        model.moveTo(idx);
        controller.refreshView();
    }

    private void goLast() {
        // With an empty model this index is -1.
        int idx = model.getCount() - 1;
        model.moveTo(idx);
        controller.refreshView();
    }

    private void onIndexChanged(int index) {
        // Passes the combo box index to the preview first, then updates the buttons, because the
        // selected mode decides whether navigation is enabled.
        listener.setMode(index);
        updateButtons();
    }
    /**
     * These static entry points let the listener objects reach the private navigation methods.
     */
    static void dispatchIndex(NavigationBar bar, int i) { bar.onIndexChanged(i); }
    static void dispatchNext(NavigationBar bar) { bar.goNext(); }
    static void dispatchPrevious(NavigationBar bar) { bar.goPrevious(); }
    static void dispatchLast(NavigationBar bar) { bar.goLast(); }
    static void dispatchApply(NavigationBar bar) { bar.applyChanges(); }
    static void dispatchCommit(NavigationBar bar) { bar.commitEdit(); }
}
