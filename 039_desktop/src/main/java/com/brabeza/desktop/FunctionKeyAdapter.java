package com.brabeza.desktop;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class FunctionKeyAdapter extends KeyAdapter {

    final AppState owner;   

    FunctionKeyAdapter(AppState owner) {
        this.owner = owner;      
    }

    // key-typed events carry no key code, so F10 is caught on press
    @Override
    public void keyPressed(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.VK_F10) {
            AppSupport.setLoggingEnabled(!AppSupport.isLoggingEnabled());
        }
    }
}
