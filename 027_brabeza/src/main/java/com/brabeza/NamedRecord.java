package com.brabeza;

import com.brabeza.steelj.SteelJFile;

/**
 * A resource of the schedule as the viewer's sheets and filters name it: its id and name.
 */
public class NamedRecord extends Resource implements RecordBase {

    public NamedRecord(net.sf.mpxj.Resource resource, SteelJFile steeljFile) {
        super(resource, steeljFile);
    }

    public Integer getId() {
        return getUniqueId();
    }

    /** The resource's ID, its position in the resource sheet. */
    public int getPosition() {
        return null == getID() ? 0 : getID().intValue();
    }

    /** The value of a resource column (1 the name, 0 the ID, else the code). */
    public Object getField(int column) {
        switch (column) {
        case 0:
            return getID();
        case 1:
            return getName();
        default:
            return getCode();
        }
    }
}
