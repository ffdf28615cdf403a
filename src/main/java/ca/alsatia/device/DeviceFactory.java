package ca.alsatia.device;

/**
 * Knows the types of player and makes one by its type name.
 */
public class DeviceFactory {
    public static final String GENERIC = "generic";

    private static final String[] deviceNames = {GENERIC};

    /**
     * @return the type names, as offered in the Options dialog
     */
    public static String[] getDeviceNames() {
        return deviceNames;
    }

    /**
     * @param type a name from getDeviceNames()
     * @return the player of that type, or null for an unknown type
     */
    public static MusicPlayer createDevice(String type) {
        if (GENERIC.equals(type)) {
            return new GenericPlayer();
        }
        return null;
    }
}
