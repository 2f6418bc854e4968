package com.brabeza.gui;

/**
 * The left pane of the 045 gui version's print preview window ({@link MainFrame}): the print
 * settings of the job shown ({@link PrintSetupPanel}).
 */
public class ToolPanel extends PrintSetupPanel {

    private Model model;

    public ToolPanel(Model model) {
        super(model);
        this.model = model;
    }

    /** Shows the page (the first is 0) of the job. */
    public void setLevel(int page) {
        if (null != model) {
            model.setCurrentPage(page);
        }
        refresh();
    }

    /** Takes the job's settings again. */
    public void reset() {
        refresh();
    }

    /** Lays the settings out again after the job changed. */
    public void reload() {
        refresh();
        revalidate();
    }

    /** Shows the settings of another job. */
    public void applyState(Model newModel) {
        model = newModel;
        setPrintJob(newModel);
        refresh();
    }
}
