package com.brabeza.spv.io;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Reads a Windows shortcut (.lnk, shell link format) and finds the path of its target. Only the
 * header and the LinkInfo structure are read; a shortcut without LinkInfo (for example one to a
 * special folder) counts as a link without a target path.
 */
public class LnkParse {

    private static final int HEADER_SIZE = 0x4C;
    // LinkCLSID 00021401-0000-0000-C000-000000000046 as stored in the file
    private static final byte[] LINK_CLSID = { 0x01, 0x14, 0x02, 0x00, 0x00, 0x00, 0x00, 0x00,
            (byte) 0xC0, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x46 };

    private static final int HAS_LINK_TARGET_ID_LIST = 0x01;
    private static final int HAS_LINK_INFO = 0x02;
    private static final int FILE_ATTRIBUTE_DIRECTORY = 0x10;
    private static final int VOLUME_ID_AND_LOCAL_BASE_PATH = 0x01;
    private static final int COMMON_NETWORK_RELATIVE_LINK_AND_PATH_SUFFIX = 0x02;

    private boolean isLink = false;
    private boolean isDirectory = false;
    private String fullPath = null;

    /**
     * A file that cannot be read or is not a shell link leaves isLink() false.
     */
    public void parse(String fileName) {
        isLink = false;
        isDirectory = false;
        fullPath = null;

        try {
            // Prevent directory traversal attack
            PathValidator.CheckPath(new File(fileName).getCanonicalPath());

            byte[] data = Files.readAllBytes(new File(fileName).toPath());
            ByteBuffer buf = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
            if (data.length < HEADER_SIZE || buf.getInt(0) != HEADER_SIZE) {
                return;
            }
            for (int i = 0; i < LINK_CLSID.length; i++) {
                if (data[4 + i] != LINK_CLSID[i]) {
                    return;
                }
            }

            int linkFlags = buf.getInt(0x14);
            isDirectory = (buf.getInt(0x18) & FILE_ATTRIBUTE_DIRECTORY) != 0;

            int pos = HEADER_SIZE;
            if ((linkFlags & HAS_LINK_TARGET_ID_LIST) != 0) {
                pos += 2 + (buf.getShort(pos) & 0xFFFF);
            }

            if ((linkFlags & HAS_LINK_INFO) != 0) {
                int headerSize = buf.getInt(pos + 4);
                int infoFlags = buf.getInt(pos + 8);
                // Headers of 0x24 bytes or more also carry offsets of Unicode copies of the paths.
                boolean unicode = headerSize >= 0x24;
                String suffix = unicode && buf.getInt(pos + 32) != 0 ? readUnicode(data, pos + buf.getInt(pos + 32))
                        : readAnsi(data, pos + buf.getInt(pos + 24));

                if ((infoFlags & VOLUME_ID_AND_LOCAL_BASE_PATH) != 0) {
                    String basePath = unicode && buf.getInt(pos + 28) != 0 ? readUnicode(data, pos + buf.getInt(pos + 28))
                            : readAnsi(data, pos + buf.getInt(pos + 16));
                    fullPath = basePath + suffix;
                } else if ((infoFlags & COMMON_NETWORK_RELATIVE_LINK_AND_PATH_SUFFIX) != 0) {
                    int netLink = pos + buf.getInt(pos + 20);
                    String netName = readAnsi(data, netLink + buf.getInt(netLink + 8));
                    fullPath = suffix.isEmpty() ? netName : netName + "\\" + suffix;
                }
            }
            isLink = true;
        } catch (Exception e) {
            isLink = false;
            isDirectory = false;
            fullPath = null;
        }
    }

    private static String readAnsi(byte[] data, int start) {
        int end = start;
        while (data[end] != 0) {
            end++;
        }
        return new String(data, start, end - start);
    }

    private static String readUnicode(byte[] data, int start) {
        int end = start;
        while (data[end] != 0 || data[end + 1] != 0) {
            end += 2;
        }
        return new String(data, start, end - start, StandardCharsets.UTF_16LE);
    }

    public boolean isLink() {
        return isLink;
    }

    /**
     * True when the shortcut's target is a folder.
     */
    public boolean isDirectory() {
        return isDirectory;
    }

    /**
     * The target path, or null when the shortcut holds none.
     */
    public String getFullPath() {
        return fullPath;
    }
}
