package com.brabeza.support;

/**
 * A view whose values are summed to a level (days to years) that can be stepped up and down.
 */
public interface Navigable {

    int getLevel();

    void setLevel(int level);

    /** One level down, or with reverse one level up. */
    void moveLevel(boolean reverse);
}
