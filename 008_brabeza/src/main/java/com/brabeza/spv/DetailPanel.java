package com.brabeza.spv;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;

import com.brabeza.spv.gui.taskdetail.TaskDetailView;
import com.brabeza.spv.gui.taskdetail.TaskDetailViewInfo;
import com.brabeza.steelj.SteelJTask;
import com.brabeza.steelj.SteelJView;

/**
 * The task detail of the 008 main window (view 5, shown below another view), as the main
 * program's {@link TaskDetailView}, which it holds; it follows the active task of the view above.
 */
public class DetailPanel extends JPanel implements ProjectView, ViewListener {

    private static final long serialVersionUID = 1L;
    private static DetailPanel instance = null;

    private DetailPanel() {
        super(new BorderLayout());
        add(TaskDetailView.instance(), BorderLayout.CENTER);
    }

    public static DetailPanel getInstance() {
        if (instance == null) {
            instance = new DetailPanel();
        }
        return instance;
    }

    /** Shows the details of the given task, or of the active task when null. */
    public static void display(TaskDetailViewInfo detail) throws Exception {
        TaskDetailView.show(detail);
    }

    @Override
    public void viewChanged(ViewEvent event) {
        TaskDetailView.instance().activeTaskChanged(event);
    }

    @Override
    public void initialize() {
        TaskDetailView.instance().initialize();
    }

    @Override
    public int getViewNum() {
        return TaskDetailView.instance().getViewNum();
    }

    @Override
    public JComponent getComponent() {
        return this;
    }

    @Override
    public SteelJView getSteelJView() {
        return TaskDetailView.instance().getSteelJView();
    }

    @Override
    public void expandCollapse(SteelJTask task) {
        TaskDetailView.instance().expandCollapse(task);
    }
}
