/*
 * Nodes of a singly linked list each hold one Event, and compareExpiry orders two nodes by the
 * Date stored at value index 2 of their events.
 */
package com.brabeza.ui;

import com.brabeza.Event;
import java.util.Date;

public class LicenseNode {
	Event license = null;
    LicenseNode next = null;

    public LicenseNode(Event x) {
        license = x;
        next = null;
    }

    public LicenseNode getNext() {
        return next;
    }

    public void setNext(LicenseNode x) {
        next = x;
    }

    public Event getLicense() {
        return license;
    }

    /**
     * Returns -1, 1 or 0 as this node's date is before, after or equal to the other node's date,
     * and 0 for a null argument; any failure reading or casting either date is rethrown as
     * ClassCastException with castErrorMessage.
     */
    public int compareExpiry(LicenseNode ln) {
        if (ln != null) {
            final Event l1 = getLicense();
            final Event l2 = ln.getLicense();
            Date d1;
            Date d2;

            try {
                d1 = (Date) l1.getValue(2);
                d2 = (Date) l2.getValue(2);
            } catch (Exception ignored) {
                throw new ClassCastException(castErrorMessage);
            }

            if (d1.before(d2)) {
                return -1;
            } else if (d1.after(d2)) {
                return 1;
            }
        }
        return 0;
    }


    private static final String castErrorMessage;
    static {
        String s = "";

        char[] ch = s.toCharArray();
        int chl = ch.length;

        // The five masks repeat every five characters, the same scheme the other classes in this
        // package use.
        for (int i = 0; i < chl; i++) {
            switch (i % 5) {
                case 0: ch[i] ^= 'J'; break;
                case 1: ch[i] ^= 'd'; break;
                case 2: ch[i] ^= '^'; break;
                case 3: ch[i] ^= 'J'; break;
                default: ch[i] ^= '0'; break;
            }
        }

        castErrorMessage = new String(ch).intern();
    }
}
