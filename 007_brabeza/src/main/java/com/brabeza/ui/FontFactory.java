package com.brabeza.ui;

import java.awt.Font;

import javax.swing.JComponent;

import com.brabeza.Data;
import com.brabeza.FontScheme;
import com.brabeza.spv.gui.timeline.TimelineView;

/**
 * The timeline of the 007 main window (view 11): the main program's {@link TimelineView}; also
 * gives the default font the 007 panels draw dates with.
 */
public class FontFactory extends TimelineView implements Displayable, Refreshable, TabItem, com.brabeza.spv.Panel {

    public FontFactory() {
        super();
    }

    /** The font of the ui's labels, or the default dialog font. */
    public static Font createDefault() {
        Font font = javax.swing.UIManager.getFont("Label.font");
        return font != null ? font : new Font(Font.DIALOG, Font.PLAIN, 12);
    }

    @Override
    public int getViewType() {
        return 11;
    }

    /** The view number, for the 022 main window ({@link com.brabeza.spv.Panel}). */
    @Override
    public int getKind() {
        return getViewType();
    }

    @Override
    public int getType() {
        return getViewType();
    }

    @Override
    public FontScheme getFontScheme() {
        return null;
    }

    @Override
    public JComponent getComponent() {
        return getView();
    }

    @Override
    public void refresh(Data data) throws Exception {
        fileLoaded(data.getFile());
    }

    @Override
    public void copySelection() {
        copyActionPerformed();
    }
}
