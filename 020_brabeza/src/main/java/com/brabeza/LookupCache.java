/*
 * Stores entries in a HashMap under keys that pack a type index and an id into one long, and
 * records for each type index whether anything has been stored for it. Entries go in only through
 * store, because the public put is overridden and writes nothing. The loaded flags are static, so
 * all instances share them and each constructor clears them.
 */
package com.brabeza;

import java.util.HashMap;
import java.util.LinkedList;

public class LookupCache extends HashMap {

    /**
     * One flag per type index. A store call with a typeIndex other than -1 outside 0..199 throws
     * ArrayIndexOutOfBoundsException.
     */
    private static boolean loaded[] = new boolean[200];
    private static String errorMessage = "";

    public LookupCache() {
        super(200, 0.6f);

        setAllLoaded(false);

    }

    private Long packKey(long typeIndex, long id) {
        // The type index goes in the high 32 bits and the id is added below it: typeIndex 3 and id
        // 7 give 3 * 2^32 + 7 = 12884901895.
        return new Long((typeIndex << 32) + id);
    }

    @Override
    public Object put(Object object, Object object1) {

        // Prints the message and returns null without storing anything, so callers must use store.
        System.err.println(errorMessage);
        return null;

    }

    private Object putEntry(Long id, com.brabeza.Entry entry) {
        return super.put(id, entry);
    }


    /**
     * A typeIndex of -1 fans the entry out to all 200 type indexes. An id of -1 fans it out to the
     * unique id of every task the importer holds.
     */
    void store(int typeIndex, int id, com.brabeza.Entry entry) {


        // typeIndex -1 stores the entry for every type

        if (typeIndex == -1) {
            setAllLoaded(true);

            for (int i = 0; i < 200; i++) {
                // id -1 stores the entry for every task

                if (id == -1) {
                    LinkedList alltasks =
                        ProjectImporter.getTaskWrappers();

                    for (int j = 0; j < alltasks.size(); j++) {
                        putEntry(packKey(i, ((TaskRecord)alltasks.get(j))
                                                      .getUniqueId().intValue()),
                                entry);
                    }

                    continue;

                }


                Long key = packKey(i, id);

                // An uninitialised entry does not
                // overwrite an existing one

                if ((false == entry.isInitialized()) && (containsKey(key))) {
                    continue;
                }

                putEntry(key, entry);

            }

            return;

        }


        // id -1 stores the entry for every task

        loaded[typeIndex] = true;

        if (id == -1) {
            LinkedList alltasks = ProjectImporter.getTaskWrappers();

            for (int j = 0; j < alltasks.size(); j++) {
                putEntry(packKey(typeIndex, ((TaskRecord)alltasks.get(j))
                                              .getUniqueId().intValue()), entry);
            }

            return;

        }

        putEntry(packKey(typeIndex, id), entry);

    }

    private void setAllLoaded(boolean a) {

        for (int i = 0; i < loaded.length; i++) {
            loaded[i] = a;
        }

    }


    /**
     * Returns null when nothing was stored for the pair. id must not be null.
     */
    com.brabeza.Entry lookup(int typeIndex, Integer id) {

        com.brabeza.Entry e = null;

        Long l = packKey(typeIndex, id.intValue());

        if (null != l) {
            e = (com.brabeza.Entry)get(l);
        }

        return e;

    }

}
