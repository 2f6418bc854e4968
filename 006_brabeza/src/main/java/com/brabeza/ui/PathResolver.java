/*
 * Reads a whole shortcut file into memory, checks its header-size field, skips the optional
 * ID-list block and follows the link-information block to a zero-terminated local path. parse
 * first resets the three fields and then sets them, so isResolved, isRejected and getPath report
 * only the most recent parse. A readable file that fails a check is rejected. A missing, too-short
 * or unreadable file leaves both flags false.
 */
package com.brabeza.ui;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.Charset;

/**
 * Reads the target of a Windows shortcut (.lnk) file: the local path stored in its link
 * information. A shortcut without a local path, or to a file that does not exist, is rejected.
 */
public class PathResolver {

    private static final int HEADER_SIZE = 0x4C;
    private static final int HAS_TARGET_ID_LIST = 0x01;
    private static final int HAS_LINK_INFO = 0x02;

    private boolean resolved = false;
    private boolean rejected = false;
    private String path = null;

    /** Reads the shortcut file at the given path. */
    public void parse(String shortcutPath) {
        resolved = false;
        rejected = false;
        path = null;
        File file = new File(shortcutPath);
        if (!file.isFile() || file.length() < HEADER_SIZE) {
            return;
        }
        // The loop repeats because a single read may return fewer bytes than asked.
        byte[] data = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
        } catch (IOException e) {
            AppLog.error(e.getMessage());
            return;
        }
        // readInt returns 0 past the end of the data, so a field that does not fit fails this
        // check instead of throwing.
        if (readInt(data, 0) != HEADER_SIZE) {
            rejected = true;
            return;
        }
        int flags = readInt(data, 0x14);
        int offset = HEADER_SIZE;
        if ((flags & HAS_TARGET_ID_LIST) != 0) {
            // Skips the ID list and its two-byte size: a stored size of 20 moves offset from 76 to
            // 98.
            offset += 2 + readShort(data, offset);
        }
        if ((flags & HAS_LINK_INFO) == 0 || offset + 20 > data.length) {
            rejected = true;
            return;
        }
        int localPathOffset = readInt(data, offset + 16);
        int start = offset + localPathOffset;
        int end = start;
        // Scans to the first zero byte; a negative start, from a negative stored offset, stops the
        // scan at once.
        while (start >= 0 && end < data.length && data[end] != 0) {
            end++;
        }
        // Rejects a zero or negative offset, an empty path, or a path with no terminating zero
        // inside the data.
        if (localPathOffset <= 0 || end == start || end >= data.length) {
            rejected = true;
            return;
        }
        path = new String(data, start, end - start, Charset.defaultCharset());
        resolved = true;
        // A path that parsed but names no existing file ends up both resolved and rejected.
        rejected = !new File(path).exists();
    }

    public boolean isResolved() {
        return resolved;
    }

    public boolean isRejected() {
        return rejected;
    }

    public String getPath() {
        return path;
    }

    /**
     * Bytes are combined little-endian, lowest byte first.
     */
    private static int readInt(byte[] data, int at) {
        if (at + 4 > data.length) {
            return 0;
        }
        return (data[at] & 0xff) | ((data[at + 1] & 0xff) << 8) | ((data[at + 2] & 0xff) << 16)
                | ((data[at + 3] & 0xff) << 24);
    }

    private static int readShort(byte[] data, int at) {
        if (at + 2 > data.length) {
            return 0;
        }
        return (data[at] & 0xff) | ((data[at + 1] & 0xff) << 8);
    }
}
