package com.brabeza.spv;

import com.brabeza.Profile;

/**
 * Takes over the settings an opened file brings (the columns it blocks, whether it is
 * restricted); the 016 version's Access is one.
 */
public interface ConfigLoader {

    void loadSettings(Profile profile);
}
