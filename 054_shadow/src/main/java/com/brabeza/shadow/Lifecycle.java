package com.brabeza.shadow;

/**
 * Told when a subproject starts and ends loading.
 */
public interface Lifecycle {

    void onStart();

    void onStop();
}
