package telnevan;

import java.util.prefs.Preferences;

/**
 * Sound driver settings stored in the user's preferences.
 */
public class DriverSettings {

    private static final String ASIO_MODE = "asioMode";

    /**
     * The stored ASIO mode; 0 (ASIO offered) when none is stored.
     */
    public static int getAsioMode() {
        return Preferences.userNodeForPackage(DriverSettings.class).getInt(ASIO_MODE, 0);
    }
}
