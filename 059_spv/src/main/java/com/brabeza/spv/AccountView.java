package com.brabeza.spv;

/**
 * Marks a view of the 059 version that shows the data of the open project and follows the
 * selected account (ResultsPanel: setData, onSelection). No caller asks anything of it beyond the
 * type.
 */
public interface AccountView {
}
