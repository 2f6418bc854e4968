package com.brabeza.gui;

/** The text helper of the column kinds and fallback texts ({@link StringDecoder}): no hidden text is decoded. */
final class StringCodec {

    private StringCodec() {
    }

    /** Hands back the text unchanged. */
    static String decode(String text) {
        return StringDecoder.decode(text);
    }
}
