package com.brabeza.spv;

import com.brabeza.view.ListView;
import com.brabeza.view.TablePanel2;

/**
 * The resource usage page (view 2): each resource with the tasks it works on and the hours per
 * period; also shown under another view listing a few resources.
 */
public class ListPanel extends TablePanel2 {

    /** Builds the list, the chart and their time scale. */
    public void init() {
        buildUi();
    }

    /** The list part, which is told whether it is the main view or a list under another view. */
    public ListView getView() {
        return (ListView) getLeftTable();
    }
}
