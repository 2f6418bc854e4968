/*
 * Callback contract for a load: signals its start and finish, changes to a detail value's items,
 * and changes to the selected activities.
 */
package com.brabeza.schedule;

import java.util.List;

import com.brabeza.DetailResultValue;
import com.brabeza.Activity;

public interface ProgressListener
{
    public abstract void onLoadStarted();

    public abstract void onLoadFinished();

    public abstract void onItemsChanged(DetailResultValue detailresultvalue, List<DetailResultValue> list);

    public abstract void onSelectionChanged(List<Activity> list);
}
