/*
 * Callback contract for objects that must react when an AppSession configuration is applied.
 */
package com.brabeza.valuation;

import com.brabeza.AppSession;

public interface ConfigListener {
    public abstract void onConfigChanged(AppSession m);
}
