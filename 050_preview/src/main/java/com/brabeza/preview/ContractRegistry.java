package com.brabeza.preview;

import java.util.HashMap;
import java.util.LinkedList;

import com.brabeza.Contract;
import com.brabeza.steelj.SteelJFile;
import com.brabeza.steelj.SteelJTask;

/**
 * The tasks of a project as Contracts, in the order of the project, found again by their unique
 * ID (column 181).
 */
public class ContractRegistry {

    private final LinkedList<Contract> all = new LinkedList<Contract>();
    private final HashMap<Integer, Contract> byUniqueId = new HashMap<Integer, Contract>();

    /** The tasks of the file; none without a file. */
    ContractRegistry(SteelJFile file) {
        if (null != file) {
            for (SteelJTask task : file.getAllTasks()) {
                Contract contract = new Contract(task.getMpxjTask(), 0, file);
                all.add(contract);
                byUniqueId.put((Integer) contract.check(181), contract);
            }
        }
    }

    /** Every task, in the order of the project. */
    public LinkedList<Contract> getAll() {
        return all;
    }

    /** The task of the unique ID, or null. */
    public Contract get(Integer uniqueId) {
        return byUniqueId.get(uniqueId);
    }
}
