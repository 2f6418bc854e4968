package com.brabeza.annotationui;

import java.util.LinkedList;

import com.brabeza.Item;
import com.brabeza.LocaleSource;
import com.brabeza.Option;
import com.brabeza.steelj.SteelJTask;

/**
 * The tasks of the project open in the annotationui window, as the selection lists offer them.
 */
public class ItemStore {

    /** The tasks of the open file that are no blank rows, in their order; empty while none is open. */
    public LinkedList<Item> getItems() {
        LinkedList<Item> items = new LinkedList<Item>();
        LocaleSource source = AppContext.getLocaleSource();
        if (null != source) {
            for (SteelJTask task : source.getAllNonBlankTasks()) {
                items.add(new Option(task));
            }
        }
        return items;
    }

    /** The task with the unique ID, or null. */
    public Option getItem(Integer uniqueId) {
        LocaleSource source = AppContext.getLocaleSource();
        SteelJTask task = (null == source || null == uniqueId) ? null : source.getTaskByUniqueId(uniqueId);
        return null == task ? null : new Option(task);
    }
}
