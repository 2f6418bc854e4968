package com.brabeza.schedule;

/**
 * A view whose cells can be either followed (navigation mode) or selected (selection mode).
 */
public interface ModalView {

    /** True to follow the links of the cells clicked, false to select them. */
    void setNavigationMode(boolean navigate);
}
