package com.brabeza.spv;

import com.brabeza.spv.gui.CopyCapable;

/**
 * A view of the 011 main frame whose cells can be selected and copied (the main program's
 * {@link CopyCapable}).
 */
public interface ActionEventType extends CopyCapable {
}
