package com.brabeza.desktop;

import com.brabeza.Query;

/**
 * Told when a project is opened, to apply the project's settings (hidden columns, hidden costs).
 */
public interface QueryListener {

    void applySettings(Query query);
}
