package com.brabeza.ui;

public class PassThroughTranslator extends PairTransform {
    
    @Override
    public String transform(String original, String translated) {
        return translated;
    }

    @Override
    public void store(String original, String translated) {
        // Pass through translator will never store anything.
    }
}
