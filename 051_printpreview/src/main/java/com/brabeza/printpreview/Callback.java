package com.brabeza.printpreview;

import net.sf.mpxj.Task;

import com.brabeza.Account;
import com.brabeza.steelj.SteelJFile;

/**
 * A task as the print preview version's tables and annotation actions read it: a root
 * {@link Account} (a steelj task with the values of its columns and its MPXJ task).
 */
public class Callback extends Account {

    public Callback(Task mpxjTask, int uniqueIdPrefix, SteelJFile steeljFile) {
        super(mpxjTask, uniqueIdPrefix, steeljFile);
    }
}
