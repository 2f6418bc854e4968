package com.brabeza.shadow;

import java.util.Vector;

import com.brabeza.steelj.SteelJDateOrder;
import com.brabeza.steelj.SteelJFile;

/**
 * The search of the shadow version's tool bar: the open file's search manager, with the order of
 * day, month and year dates are typed in (DMY, MDY or YMD).
 */
public class ProjectSearch {

    /** The results of the text in what the mode names (0 all ...), empty for none. */
    public Vector search(String text, int mode, String dateOrder, com.brabeza.DocumentView document) {
        SteelJFile file = document.getFile();
        return file.getSearchManager().search(text, mode, SteelJDateOrder.valueOf(dateOrder), file);
    }
}
