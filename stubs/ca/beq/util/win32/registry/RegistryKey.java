// Stand-in for ca.beq.util.win32.registry.RegistryKey (jRegistryKey Windows registry library),
// which is not available. No registry can be read here, so no key exists.
package ca.beq.util.win32.registry;

public class RegistryKey {

    private final RootKey root;
    private final String path;

    /**
     * The real library loads its native library from the given path.
     */
    public static void initialize(String libraryPath) {
    }

    public RegistryKey(RootKey root, String path) {
        this.root = root;
        this.path = path;
    }

    public boolean exists() {
        return false;
    }

    public RegistryValue getValue(String name) {
        throw new IllegalStateException("Registry key not found: " + root + "\\" + path);
    }
}
