/*
 * Reads and writes the auto-rip flag, output folder, order number and serial through one
 * java.util.prefs user node for this package. Each setter flushes the node at once, so the value
 * is written to the backing store right away.
 */
package com.solvato.telnevan.prefs;

import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

/**
 * The user's settings, kept with java.util.prefs.
 */
public class SystemPreferences {

    private static final String AUTO_RIP = "autoRip";
    private static final String OUTPUT_LOCATION = "outputLocation";
    private static final String ORDER_NUMBER = "orderNumber";
    private static final String SERIAL_NO = "serialNo";

    private static SystemPreferences instance;
    private Logger logger = Logger.getLogger(getClass().getName());
    private final Preferences prefs = Preferences.userNodeForPackage(SystemPreferences.class);

    public static synchronized SystemPreferences getInstance() {
        if (instance == null) {
            instance = new SystemPreferences();
        }
        return instance;
    }

    public boolean isAutoRip() {
        return prefs.getBoolean(AUTO_RIP, false);
    }

    public void setAutoRip(boolean autoRip) {
        prefs.putBoolean(AUTO_RIP, autoRip);
        save();
    }

    /**
     * The folder the rips go to; by default "Ripped CDs" in the user's home.
     */
    public File getOutputLocation() {
        // Worked out on each call, so it follows the current user.home: a home of /home/user gives
        // /home/user/Ripped CDs.
        String defaultLocation = new File(System.getProperty("user.home"), "Ripped CDs").getAbsolutePath();
        return new File(prefs.get(OUTPUT_LOCATION, defaultLocation));
    }

    public void setOutputLocation(File location) {
        prefs.put(OUTPUT_LOCATION, location.getAbsolutePath());
        save();
    }

    /**
     * Empty when never stored; LicenseManager skips the server check at start when this or the
     * serial is empty.
     */
    public String getOrderNumber() {
        return prefs.get(ORDER_NUMBER, "");
    }

    public void setOrderNumber(String orderNumber) {
        prefs.put(ORDER_NUMBER, orderNumber);
        save();
    }

    public String getSerialNo() {
        return prefs.get(SERIAL_NO, "");
    }

    public void setSerialNo(String serialNo) {
        prefs.put(SERIAL_NO, serialNo);
        save();
    }

    /**
     * A failed flush is only logged; the value stays in the node for this run.
     */
    private void save() {
        try {
            prefs.flush();
        } catch (BackingStoreException ex) {
            logger.log(Level.WARNING, "", ex);
        }
    }
}
