package com.brabeza.spv;

import com.brabeza.LocaleSource;

/**
 * Takes over the settings an opened file brings (the columns it hides, whether it hides the
 * costs).
 */
public interface LocaleSourceLoader {

    void loadFrom(LocaleSource source);
}
