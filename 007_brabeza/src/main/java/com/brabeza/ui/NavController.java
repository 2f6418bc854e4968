package com.brabeza.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.ScrollPane;

import javax.swing.JFrame;

/**
 * The print preview window of the 007 main window (the main program's PreviewFrame): the page
 * settings panel, the page preview and the page navigator for one printout.
 */
public class NavController extends JFrame {

    private TablePrinter printer;
    private PrintSetupPanel printPanel;
    private PreviewPanel previewPanel;
    private PageNavigator navigator;
    private final ScrollPane scrollPane = new ScrollPane();
    private int step;

    public NavController(String title, TablePrinter printer) {
        super(title);
        this.printer = printer;
        getContentPane().setLayout(new BorderLayout());
        initialize();
        setSize(new Dimension(900, 700));
        setLocationRelativeTo(MainWindow.instance);
    }

    /** Builds the panels for the current printout. */
    public void initialize() {
        getContentPane().removeAll();
        printPanel = new PrintSetupPanel(printer);
        previewPanel = new PreviewPanel(printer, scrollPane);
        navigator = new PageNavigator(this, previewPanel, printer);
        getContentPane().add(printPanel, BorderLayout.WEST);
        getContentPane().add(scrollPane, BorderLayout.CENTER);
        getContentPane().add(navigator, BorderLayout.SOUTH);
        validate();
    }

    public void setPrinter(TablePrinter printer) {
        this.printer = printer;
    }

    public TablePrinter getPrinter() {
        return printer;
    }

    /** The page shown first. */
    public void setStep(int step) {
        this.step = step;
        if (navigator != null) {
            navigator.selectPage(step);
        }
    }

    public PrintSetupPanel getPrintPanel() {
        return printPanel;
    }

    public void open() {
        setVisible(true);
        toFront();
    }

    /** Draws the preview of the current page again. */
    public void refreshView() {
        if (previewPanel != null) {
            previewPanel.refreshView();
        }
    }

    /** The page settings changed: the printout is laid out again and redrawn. */
    public void update() {
        if (printer != null) {
            printer.paginate(0);
        }
        if (navigator != null) {
            navigator.refresh();
        }
        refreshView();
    }

    /** Another page was chosen. */
    /** Lays the printout out again and redraws it (the 017 navigation bar's name of {@link #updateView()}). */
    public void refreshAll() {
        updateView();
    }

    public void updateView() {
        refreshView();
    }

    /** Prints the printout; gives true when it was sent to the printer. */
    public boolean confirmPrint() {
        if (printer == null) {
            return false;
        }
        printer.executePrint();
        return true;
    }
}
