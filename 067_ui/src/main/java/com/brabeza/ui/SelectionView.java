package com.brabeza.ui;

/**
 * A view of the 067 version whose selected tasks can be exported: the owner of
 * {@link SelectionExportListener}.
 */
public interface SelectionView {
}
