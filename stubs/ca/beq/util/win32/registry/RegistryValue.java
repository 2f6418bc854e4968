// Stand-in for ca.beq.util.win32.registry.RegistryValue (jRegistryKey Windows registry library),
// which is not available.
package ca.beq.util.win32.registry;

public class RegistryValue {

    private final String value;

    RegistryValue(String value) {
        this.value = value;
    }

    public String getStringValue() {
        return value;
    }
}
