/*
 * Holds a list of integer ids saved as a string through the base class's key-value storage, with a
 * default list parsed from jsonIds. The saved value is parsed at construction, and if it yields no
 * ids the defaults are applied and written back. setIds serializes the list it settles on into the
 * store.
 */
package com.brabeza.schedule;

import java.util.ArrayList;

public class PredecessorList extends BuildFlags {

    private ArrayList<Integer> baseIds;
    private ArrayList<Integer> ids;

    private IntListCodec converter = new IntListCodec();

    public PredecessorList(KeyValueStore store, String preId, String jsonIds) {
        super(store, preId, jsonIds);
        baseIds = converter.parse(jsonIds);
        ids = converter.parse(getStringValue());

        if (ids.size() == 0) {
            setIds(baseIds);
        }
    }

    public ArrayList<Integer> getIds() {
        return ids;
    }

    /** The ids, as the column settings are read. */
    public ArrayList<Integer> getColumnIds() {
        return getIds();
    }

    /**
     * An empty list falls back to baseIds, unless BuildFlags.flag is nonzero, in which case the
     * empty list itself is kept and saved.
     */
    public void setIds(ArrayList<Integer> ids) {
        if (ids.size() == 0) {
            this.ids = baseIds;
            if (BuildFlags.flag != 0) {
                this.ids = ids;
            }
        } else {
            this.ids = ids;
        }
        setStringValue(converter.join(this.ids));
    }
}
