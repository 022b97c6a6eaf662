package storage;

import app.navigation.PreferenceKeys;

/**
 * Keys of the store that the base screens read directly.
 */
public final class StorageKeys {

    private StorageKeys() {
    }

    /**
     * @return the key of the session token: the one the logout deletes
     * (PreferenceKeys.getTokenKey()).
     */
    public static String tokenKey() {
        return PreferenceKeys.getTokenKey();
    }
}
