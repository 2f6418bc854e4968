package com.brabeza.ui;

import javax.swing.JEditorPane;

/**
 * The text pane of the 014 version's text view: an editor pane that highlights with an
 * {@link EditorHighlighter}, so the pieces of text found can be marked.
 */
public class TextPosition extends JEditorPane {

    private static final long serialVersionUID = 1L;

    public TextPosition() {
        setEditable(false);
        setHighlighter(new EditorHighlighter());
    }
}
