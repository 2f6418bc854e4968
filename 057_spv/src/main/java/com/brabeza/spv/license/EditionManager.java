/*
 * Derives an edition and two open permissions from the mask part of a license key; call init
 * first, because before it the mask is zero and the edition is null.
 */
package com.brabeza.spv.license;

public class EditionManager {

    public enum Edition {
        SPV,
        VUE,
        VMS,
        VP6
    }

    private int keyMask;
    private Edition edition;

    public void init(String key) {
        keyMask = LicenseKey.getMaskPart(key);
        // The checks run in order, so when several bits are set the last match wins: mask 0x18000
        // yields VMS.
        if ((keyMask & 1) != 0) {
            edition = Edition.SPV;
        }
        if ((keyMask & 0x8000) != 0) {
            edition = Edition.VUE;
        }
        if ((keyMask & 0x10000) != 0) {
            edition = Edition.VMS;
        }
        if ((keyMask & 0x20000) != 0) {
            edition = Edition.VP6;
        }
    }

    public Edition getEdition() {
        return edition;
    }

    /**
     * 0x18001 is the SPV, VUE and VMS bits; canOpenP6 uses 0x28001, the SPV, VUE and VP6 bits.
     */
    public boolean canOpenMSP() {
        return (keyMask & 0x18001) != 0;
    }

    public boolean canOpenP6() {
        return (keyMask & 0x28001) != 0;
    }
}
