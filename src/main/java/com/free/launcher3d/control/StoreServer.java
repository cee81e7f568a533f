package com.free.launcher3d.control;

/**
 * The one place that says where the store's catalogue is served: http://127.0.0.1:PORT/ on this
 * machine. PORT is the system property "launcher.store.port" when it is set (a test starts the
 * catalogue server on a free port and sets it), else 8090. Every list, config and item file of the
 * store is requested below this base.
 */
public class StoreServer {

    public static final String PORT_PROPERTY = "launcher.store.port";

    public static final int DEFAULT_PORT = 8090;

    public static String getBaseUrl() {
        return "http://127.0.0.1:" + Integer.getInteger(PORT_PROPERTY, DEFAULT_PORT) + "/";
    }

    /**
     * The address of one catalogue file, e.g. url("theme3.xml").
     */
    public static String url(String fileName) {
        return getBaseUrl() + fileName;
    }
}
