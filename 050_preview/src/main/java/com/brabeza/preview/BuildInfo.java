package com.brabeza.preview;

/**
 * What this build of the preview version is: its edition, which decides how a licence key is
 * checked. The build runs inside the viewer, so it is the viewer's (player) edition.
 */
public class BuildInfo {

    /** The editions of the version. */
    public enum Edition {
        PLAYER, UNIVERSAL, HROKYRIES_ZIPCARD, HROKYRIES, HROKYRIES_GLOBAL
    }

    private final Edition edition = Edition.PLAYER;

    public Edition getEdition() {
        return edition;
    }
}
