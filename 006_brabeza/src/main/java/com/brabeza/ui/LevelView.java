package com.brabeza.ui;

/**
 * A view that shows its values summed to a time level (day, week, month, quarter, year).
 */
public interface LevelView {

    int getLevel();

    void setLevel(int level);

    /** One level up (coarser) or down (finer). */
    void moveLevel(boolean up);

    void selectAll();
}
