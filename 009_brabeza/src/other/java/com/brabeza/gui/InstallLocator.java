/*
 * Finds the application's install directory from an environment variable plus two candidate
 * subpaths, then reads the install and data paths from a registry key under HKEY_LOCAL_MACHINE.
 * All of this runs in the constructor, which leaves both paths null when the directory or key
 * cannot be found. The registry helper is initialized with the found directory's path before any
 * key is opened.
 */
package com.brabeza.gui;

import ca.beq.util.win32.registry.RegistryKey;
import ca.beq.util.win32.registry.RegistryValue;
import ca.beq.util.win32.registry.RootKey;

import java.io.File;

/**
 * locate the spv installation path
 */
public class InstallLocator {
    /**
     * Null when the directory or registry key is not found; empty when the key exists but its
     * value cannot be read.
     */
    private String installPath;
    private String dataPath;

    private static final String[] STRINGS = {
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode("")
    };

    // strings are stored XOR-masked with a repeating five-value key
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int n = 0; n < chars.length; n++) {
            int mask;
            switch (n % 5) {
                case 0:
                    mask = 27;
                    break;
                case 1:
                    mask = 19;
                    break;
                case 2:
                    mask = 68;
                    break;
                case 3:
                    mask = 114;
                    break;
                default:
                    mask = 78;
                    break;
            }
            chars[n] = (char) (chars[n] ^ mask);
        }
        return new String(chars).intern();
    }

    public InstallLocator() {
        // Each step runs only when the step before it succeeded.
        File installDir = findInstallDir();
        if (installDir != null) {
            RegistryKey spvRegKey = openRegistryKey(installDir.getAbsolutePath());
            if (spvRegKey != null) {
                installPath = readInstallPath(spvRegKey);
                dataPath = readDataPath(spvRegKey);
            }
        }
    }

    private File findInstallDir() {
        // The environment variable's value is the base for both candidate paths, and it is logged
        // first.
        String progFilesStr = System.getenv(STRINGS[13]);
        AppLogger.info(STRINGS[10] + progFilesStr);
        File installDir = null;
        try {
            installDir = new File(progFilesStr + STRINGS[8] + STRINGS[12]);
            // The candidate path is checked by PathGuard and then made canonical; any exception
            // along the way switches to the empty fallback.
            PathGuard.check(progFilesStr + STRINGS[8] + STRINGS[12]);
            installDir = installDir.getCanonicalFile();
        } catch (Exception ex1) {
            // The fallback is an empty relative File, which fails the exists check below and so
            // sends the search on to the second candidate.
            installDir = new File("");
        }
        ;
        if (!installDir.exists()) {
            try {
                installDir = new File(progFilesStr + STRINGS[9] + STRINGS[12]);
                PathGuard.check(progFilesStr + STRINGS[9] + STRINGS[12]);
                installDir = installDir.getCanonicalFile();
            } catch (Exception ex2) {
                installDir = new File("");
            }
            ;
        }
        // When neither candidate exists, the method returns null and logs an error.
        if (!installDir.exists()) {
            installDir = null;
            AppLogger.logError(getClass().getName() + STRINGS[11]);
        }
        return installDir;
    }

    private RegistryKey openRegistryKey(String spvDataPath) {
        // Receives the install directory's absolute path from the constructor.
        RegistryKey.initialize(spvDataPath);
        RegistryKey keyHandle = new RegistryKey(RootKey.HKEY_LOCAL_MACHINE, STRINGS[4]);
        // A key that does not exist is logged as an error and comes back as null, which the
        // constructor treats as not found.
        if (!keyHandle.exists()) {
            keyHandle = null;
            AppLogger.logError(getClass().getName() + STRINGS[5] + STRINGS[1] + STRINGS[0]);
        }
        return keyHandle;
    }

    private String readInstallPath(RegistryKey spvRegKey) {
        String installPath = "";
        try {
            RegistryValue data = spvRegKey.getValue(STRINGS[3]);
            installPath = data.getStringValue();
            if (!installPath.endsWith("")) {
                installPath = installPath + "";
            }
        } catch (Exception e) {
            // Any failure reading the value is logged as an error and returns an empty string.
            AppLogger.logError(getClass().getName() + STRINGS[2] + STRINGS[1] + STRINGS[0]);
        }
        return installPath;
    }

    private String readDataPath(RegistryKey spvRegKey) {
        String _dataPath = "";
        try {
            RegistryValue data = spvRegKey.getValue(STRINGS[7]);
            _dataPath = data.getStringValue();
            if (!_dataPath.endsWith("")) {
                _dataPath = _dataPath + "";
            }
        } catch (Exception ex) {
            // A missing data path value is logged only at info level, unlike the install path, and
            // returns an empty string.
            AppLogger.info(getClass().getName() + STRINGS[6] + STRINGS[1] + STRINGS[0]);
        }
        return _dataPath;
    }

    public String getInstallPath() {
        return installPath;
    }

    public String getDataPath() {
        return dataPath;
    }
}
