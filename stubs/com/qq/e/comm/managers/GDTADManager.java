package com.qq.e.comm.managers;

/**
 * Stand-in for the GDT ad SDK's manager. No ad server sends settings here, so its settings manager
 * reads them from Java system properties: a setting under its key, a placement's under
 * "placementId.key".
 */
public class GDTADManager {
    private static final GDTADManager INSTANCE = new GDTADManager();
    private final Settings settings = new Settings();

    public static GDTADManager getInstance() {
        return INSTANCE;
    }

    public Settings getSM() {
        return settings;
    }

    public static class Settings {
        public int getInteger(String key, int defaultValue) {
            return Integer.getInteger(key, defaultValue);
        }

        public int getIntegerForPlacement(String placementId, String key, int defaultValue) {
            return Integer.getInteger(placementId + "." + key, defaultValue);
        }
    }
}
