package com.brabeza;

import com.brabeza.steelj.SteelJFile;

/**
 * A resource of the schedule as the viewer's sheets and filters name it: its id and name.
 */
public class NamedRecord extends Resource {

    public NamedRecord(net.sf.mpxj.Resource resource, SteelJFile steeljFile) {
        super(resource, steeljFile);
    }

    public Integer getId() {
        return getUniqueId();
    }
}
