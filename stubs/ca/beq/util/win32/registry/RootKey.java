// Stand-in for ca.beq.util.win32.registry.RootKey (jRegistryKey Windows registry library), which
// is not available.
package ca.beq.util.win32.registry;

public enum RootKey {
    HKEY_LOCAL_MACHINE
}
