/*
 * Creates threads through the JDK default factory and prefixes each thread's name with a fixed
 * string built once in a static block. Apart from the name, the threads are exactly what the
 * default factory makes.
 */
package com.brabeza.gui;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

final class NamedThreadFactory implements ThreadFactory {
    /**
     * Each instance gets its own default factory, and with it its own pool number in the default
     * thread names.
     */
    final ThreadFactory delegate = Executors.defaultThreadFactory();
    private static final String prefix;
    static {
        // Every character is XOR-ed with a key chosen by its position mod 5. The flag only defers
        // that pass by one turn, and each character is changed exactly once.
        char[] chars = "".toCharArray();
        int idx = 0, len = chars.length;
        boolean flag;
        if (chars.length <= 1) {
            flag = false;
        } else {
            flag = true;
        }
        do {
            if (flag) {
                int j = idx;
                do {
                    int k;
                    switch (idx % 5) {
                        case 0:
                            k = 38;
                            break;
                        case 1:
                            k = 74;
                            break;
                        case 2:
                            k = 25;
                            break;
                        case 3:
                            k = 96;
                            break;
                        default:
                            k = 101;
                            break;
                    }
                    chars[j] = (char) (chars[j] ^ k);
                    j = ++idx;
                } while (idx != len);
                len = idx;
                flag = false;
                continue;
            }
            if (len <= idx)
                break;
            flag = true;
        } while (true);
        String result = (new String(chars)).intern();
        prefix = result;
    }

    @Override
    public Thread newThread(Runnable r) {
        Thread t = this.delegate.newThread(r);
        // The default name, such as pool-1-thread-2, is kept after the prefix.
        t.setName(prefix + t.getName());
        return t;
    }
}
