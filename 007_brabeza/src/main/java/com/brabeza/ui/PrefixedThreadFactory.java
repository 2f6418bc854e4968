/*
 * Wraps the default executor thread factory so each thread it creates gets a fixed prefix, built
 * by decode, in front of its default name.
 */
package com.brabeza.ui;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Allows to give thread names with specified prefix.
 */
final class PrefixedThreadFactory implements ThreadFactory {
    final ThreadFactory defaultFactory = Executors.defaultThreadFactory();
    private static final String prefix = decode("");

    /**
     * XORs each character with one of five keys cycled by position (29, 91, 21, 55, 62) and
     * interns the result; applying it twice restores the input.
     */
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 29;
                    break;
                case 1:
                    key = 91;
                    break;
                case 2:
                    key = 21;
                    break;
                case 3:
                    key = 55;
                    break;
                default:
                    key = 62;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    @Override
    public Thread newThread(Runnable r) {
        Thread t = defaultFactory.newThread(r);
        // The default name is kept after the prefix, so the default factory's numbering still
        // tells threads apart.
        t.setName(prefix + t.getName());
        return t;
  }
}
