package com.brabeza.view;

import java.awt.Color;

/** Flat combo box look of the ribbon window in the other sessions: as {@link SkinComboUI}, a shade darker. */
public class LightComboUI extends SkinComboUI {

    public LightComboUI(int arc, Color topColor, Color bottomColor, Color borderColor, Color arrowColor) {
        super(arc, topColor.darker(), bottomColor, borderColor.darker(), arrowColor.darker());
    }
}
