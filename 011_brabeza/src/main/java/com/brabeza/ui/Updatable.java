package com.brabeza.ui;

/**
 * Told how many outline levels a 011 table holds once it has loaded its rows.
 */
public interface Updatable {

    void update(int levels);
}
