package com.brabeza.gui;

/** A level from 0 to a highest level (the zoom of the network diagram), raised and lowered one step at a time. */
class ExpansionState {

    private final int maximum;
    private int level;

    /** Starts at the highest level. */
    ExpansionState(int maximum) {
        this.maximum = maximum;
        this.level = maximum;
    }

    int getLevel() {
        return level;
    }

    void setLevel(int level) {
        this.level = Math.max(0, Math.min(maximum, level));
    }

    void increase() {
        setLevel(level + 1);
    }

    void decrease() {
        setLevel(level - 1);
    }
}
