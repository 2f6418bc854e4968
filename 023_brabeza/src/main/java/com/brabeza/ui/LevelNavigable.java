package com.brabeza.ui;

/**
 * A panel whose values are summed to a level that can be stepped up and down.
 */
public interface LevelNavigable {

    int getLevel();
    void setLevel(int level);
    int getLevelCount();
    void navigate(boolean previous);
}
