package com.brabeza.config;

/**
 * The case of the 012 version's licence check for each kind of key ({@link LicenseProvider.Type}
 * by its ordinal): 1 and 2 online, 3 offline, 4 and 5 trial.
 */
class LicenseSwitchMap {

    static final int[] typeIndex = new int[LicenseProvider.Type.values().length];

    static {
        typeIndex[LicenseProvider.Type.SUBSCRIPTION.ordinal()] = 1;
        typeIndex[LicenseProvider.Type.UPGRADE.ordinal()] = 2;
        typeIndex[LicenseProvider.Type.FULL.ordinal()] = 3;
        typeIndex[LicenseProvider.Type.DEMO.ordinal()] = 4;
        typeIndex[LicenseProvider.Type.NONE.ordinal()] = 5;
    }

    private LicenseSwitchMap() {
    }
}
