// Stand-in for the maker's licence server, which the program asks to activate an order number
// and serial. That server is not rebuilt here: this stand-in refuses every activation.
package com.solvato.telnevan.service;

import java.util.logging.Logger;

public class LicenseServer {

    private static Logger logger = Logger.getLogger(LicenseServer.class.getName());

    /**
     * Asks the server to activate the licence; the answer here is always no.
     */
    public static boolean activate(String orderNumber, String serialNo) {
        logger.info("Licence server stand-in: activation of order '" + orderNumber + "' refused");
        return false;
    }
}
