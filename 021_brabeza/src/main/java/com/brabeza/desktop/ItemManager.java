package com.brabeza.desktop;

import java.util.LinkedList;

import com.brabeza.ActiveDocument;
import com.brabeza.Item;
import com.brabeza.steelj.SteelJTask;

/**
 * The tasks of the document open in the 021 version's window, as items by unique ID.
 */
public class ItemManager {

    private final ActiveDocument document;

    public ItemManager(ActiveDocument document) {
        this.document = document;
    }

    /** The item of the task with the unique ID, or null. */
    public Item getItem(Integer uniqueId) {
        SteelJTask task = document.getTaskByUniqueId(uniqueId);
        return (null == task) ? null : new TaskItem(task);
    }

    /** The items of the tasks (not blank), in file order. */
    public LinkedList<Item> getAllItems() {
        LinkedList<Item> items = new LinkedList<Item>();
        for (SteelJTask task : document.getAllNonBlankTasks()) {
            items.add(new TaskItem(task));
        }
        return items;
    }
}
