package com.brabeza.portfolio;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

final class PrefixThreadFactory implements ThreadFactory {

    private static final String threadNamePrefix;
    final ThreadFactory defaultFactory = Executors.defaultThreadFactory();

    @Override
    public Thread newThread(Runnable r) {
        Thread t = defaultFactory.newThread(r);
        t.setName(threadNamePrefix + t.getName());
        return t;
    }
    static {
        String src = "";
        char[] charArray = src.toCharArray();
        int length = charArray.length;
        int i = 0;
        // the first pass always runs, even for an array shorter than two
        do {
            char c;
            switch (i % 5) {
                case 0:
                    c = 'W';
                    break;
                case 1:
                    c = 'l';
                    break;
                case 2:
                    c = '\u0003';
                    break;
                case 3:
                    c = '|';
                    break;
                case 4:
                default:
                    c = '\u0004';
                    break;
            }
            charArray[i] = (char)(charArray[i] ^ c);
            ++i;
        } while (length > i);
        threadNamePrefix = new String(charArray).intern();
    }
}
