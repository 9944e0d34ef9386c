package com.solvato.telnevan;

import com.solvato.telnevan.prefs.SystemPreferences;
import com.solvato.telnevan.service.LicenseServer;

/**
 * Holds whether this copy is activated. Only the licence server can activate it: an order number
 * and serial stored after an earlier activation are checked with the server again at start.
 */
public class LicenseManager {

    private static LicenseManager instance;
    private boolean activated;

    public static synchronized LicenseManager getInstance() {
        if (instance == null) {
            instance = new LicenseManager();
        }
        return instance;
    }

    private LicenseManager() {
        String orderNo = SystemPreferences.getInstance().getOrderNumber();
        String serialNo = SystemPreferences.getInstance().getSerialNo();
        if (orderNo.length() > 0 && serialNo.length() > 0) {
            activated = LicenseServer.activate(orderNo, serialNo);
        }
    }

    public synchronized boolean isActivated() {
        return activated;
    }

    /**
     * Asks the licence server; true when it activated the order number and serial.
     */
    public synchronized boolean activate(String orderNo, String serialNo) {
        activated = LicenseServer.activate(orderNo, serialNo);
        return activated;
    }
}
