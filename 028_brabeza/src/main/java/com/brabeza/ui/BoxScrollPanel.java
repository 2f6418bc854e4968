/*
 * Item panel that shows a ColumnGroup's item view inside a scroll pane held in a horizontal box.
 * createBox must run before showItem, which clears and refills the box, and before getComponent
 * returns anything but null. The panel offers no selection and does nothing with a listener.
 */
package com.brabeza.ui;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JScrollPane;

import com.brabeza.Callback;
import com.brabeza.Settings;

public class BoxScrollPanel implements ItemPanel
{
    @Override
    public void createBox()
    {
        box = Box.createHorizontalBox();
    }

    @Override
    public int getKind()
    {
        return 7;
    }

    /**
     * Returns the box that holds the scroll pane.
     *
     * @return the box
     */
    @Override
    public JComponent getComponent()
    {
        return box;
    }

    @Override
    public Settings getSelection()
    {
        return null;
    }

    @Override
    public void setListener(Callback l)
    {
    }

    @Override
    public void showItem(ColumnGroup group)
    {
        final boolean debug = ColumnGroup.enabled;
        // The current view is reused while it is visible and shows the same items
        if (content == null || !content.isVisible() || !content.getItems().equals(group.getItems()))
        {
            content = new ItemView(group);
            if (debug)
            {
                content.setGroup(group);
            }
        }
        else
        {
            content.setGroup(group);
        }

        // Each call wraps the view in a new JScrollPane between Application.beginUpdate and
        // endUpdate, replacing whatever the box held.
        Application.beginUpdate();
        box.removeAll();
        scrollPane = new JScrollPane(content);
        box.add(scrollPane);
        box.setVisible(true);
        Application.endUpdate();
        // With switchFlag set, ColumnGroup.enabled is flipped relative to the value read at the
        // start of this call.
        if (Application.switchFlag)
        {
            ColumnGroup.enabled = !debug;
        }
    }

    private Box box = null;
    private ItemView content = null;
    JScrollPane scrollPane = null;
}
