/*
 * Static helpers that store typed values in an EncryptedSharedPreferences file, opening it anew
 * with an AES256_GCM master key on each call. Every getter first looks in the encrypted file and,
 * if the key is absent, reads a legacy plain SharedPreferences file, copies the value into the
 * encrypted file and deletes it from the legacy one, so each key migrates on its first read. A
 * null Context or a security or I/O failure yields the type's default and writes nothing. Per-user
 * enablement, the session token and the last user are thin wrappers over the same getters and
 * setters.
 */
package app.data;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import java.io.IOException;
import java.security.GeneralSecurityException;

import api.parser.Logger;

import strings.StringDecoder;

public class SecurePrefs {

    /**
     * These constants are decoded once at class initialisation; changing one does not change the
     * keys the methods below use, since each method decodes its own literal.
     */
    private static final String PREF_KEY = StringDecoder.decode(-568835517648317L);
    private static final String PREF_KEY_ALIAS = StringDecoder.decode(-568964366667197L);
    private static final String PREF_SECURE_FILE = StringDecoder.decode(-569015906274749L);
    public static final String PREF_LAST_USER = StringDecoder.decode(-568908532092349L);

    public static final String PREF_BIOMETRIC_ENABLED = StringDecoder.decode(-569045971045821L);
    public static final String PREF_LAST_SESSION = StringDecoder.decode(-569106100587965L);
    private static final String PREF_ENABLED_PREFIX = StringDecoder.decode(-569179115031997L);

    public static final String PREF_SESSION_TOKEN = StringDecoder.decode(-569222064704957L);

    public static final String PREF_LOGOUT_TYPE = StringDecoder.decode(-569290784181693L);
    public static final String PREF_CREDENTIALS = StringDecoder.decode(-569338028821949L);

    /**
     * Builds the master key and opens the encrypted file on every call, with no caching; keys are
     * encrypted deterministically with AES256_SIV so lookups by name still work, and values with
     * AES256_GCM.
     */
    private static SharedPreferences getEncryptedPrefs(Context context)
        throws IOException, GeneralSecurityException {
        MasterKey masterKey =
            new MasterKey.Builder(context).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build();

        return EncryptedSharedPreferences.create(context,
            StringDecoder.decode(-566829767921085L),
            masterKey,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
    }

    /**
     * Returns false when the context is null, when the key is in neither file, or when opening the
     * encrypted file fails.
     */
    public static boolean getBooleanPref(Context context, String pref) {
        boolean _res = false;
        if (context == null) {
            return _res;
        }
        try {
            SharedPreferences prefs = getEncryptedPrefs(context);
            // The encrypted file is checked first; the legacy file is consulted only on a miss
            // there.
            boolean hasKey = prefs.contains(pref);
            if (hasKey) {
                _res = prefs.getBoolean(pref, false);
            } else {
                // Migrate the value from the legacy unencrypted preferences
                SharedPreferences old =
                    context.getSharedPreferences(StringDecoder.decode(-567766070791613L), Context.MODE_PRIVATE);
                hasKey = old.contains(pref);
                if (hasKey) {
                    _res = old.getBoolean(pref, false);
                    // The value is copied into the encrypted file before it is removed from the
                    // legacy file, so the next read takes the encrypted branch; putBooleanPref
                    // logs rather than throws if its own open fails.
                    putBooleanPref(context, pref, _res);
                    SharedPreferences.Editor oldE = old.edit();
                    oldE.remove(pref);
                    // apply() commits the removal asynchronously, so this method does not wait for
                    // the disk write.
                    oldE.apply();
                }
            }
        } catch (GeneralSecurityException | IOException e) {
            // A security or I/O error from opening the encrypted file skips migration entirely and
            // leaves the default.
            Logger.logError(StringDecoder.decode(-567817610399165L), StringDecoder.decode(-567890624843197L), e);
        }

        return _res;
    }

    /**
     * Same lookup and migration as getBooleanPref for int values, defaulting to 0.
     */
    public static int getIntPref(Context context, String pref) {
        int _res = 0;
        if (context == null) {
            return _res;
        }
        try {
            SharedPreferences prefs = getEncryptedPrefs(context);
            boolean hasKey = prefs.contains(pref);
            if (hasKey) {
                _res = prefs.getInt(pref, 0);
            } else {
                // Migrate the value from the legacy unencrypted preferences
                SharedPreferences old =
                    context.getSharedPreferences(StringDecoder.decode(-568161207782845L), Context.MODE_PRIVATE);
                hasKey = old.contains(pref);
                if (hasKey) {
                    _res = old.getInt(pref, 0);
                    putIntPref(context, pref, _res);
                    SharedPreferences.Editor oldE = old.edit();
                    oldE.remove(pref);
                    oldE.apply();
                }
            }
        } catch (GeneralSecurityException | IOException e) {
            Logger.logError(StringDecoder.decode(-568212747390397L), StringDecoder.decode(-568285761834429L), e);
        }

        return _res;
    }

    /**
     * Same lookup and migration for long values, defaulting to 0L; each getter decodes the legacy
     * file name from its own literal.
     */
    public static long getLongPref(Context context, String pref) {
        long _res = 0L;
        if (context == null) {
            return _res;
        }
        try {
            SharedPreferences prefs = getEncryptedPrefs(context);
            boolean hasKey = prefs.contains(pref);
            if (hasKey) {
                _res = prefs.getLong(pref, 0L);
            } else {
                // Migrate the value from the legacy unencrypted preferences
                SharedPreferences old =
                    context.getSharedPreferences(StringDecoder.decode(-568358776278461L), Context.MODE_PRIVATE);
                hasKey = old.contains(pref);
                if (hasKey) {
                    _res = old.getLong(pref, 0L);
                    putLongPref(context, pref, _res);
                    SharedPreferences.Editor oldE = old.edit();
                    oldE.remove(pref);
                    oldE.apply();
                }
            }
        } catch (GeneralSecurityException | IOException e) {
            Logger.logError(StringDecoder.decode(-568410315886013L), StringDecoder.decode(-568483330330045L), e);
        }

        return _res;
    }

    public static String getStringPref(Context context, String pref) {
        // This decoded default is returned for a null context, a miss in both files, or a failure
        // to open the encrypted file.
        String _res = StringDecoder.decode(-567555617394109L);
        if (context == null) {
            return _res;
        }
        try {
            SharedPreferences prefs = getEncryptedPrefs(context);
            boolean hasKey = prefs.contains(pref);
            if (hasKey) {
                _res = prefs.getString(pref, StringDecoder.decode(-567559912361405L));
            } else {
                // Migrate the value from the legacy unencrypted preferences
                SharedPreferences old =
                    context.getSharedPreferences(StringDecoder.decode(-567564207328701L), Context.MODE_PRIVATE);
                hasKey = old.contains(pref);
                if (hasKey) {
                    _res = old.getString(pref, StringDecoder.decode(-567615746936253L));
                    putStringPref(context, pref, _res);
                    SharedPreferences.Editor oldE = old.edit();
                    oldE.remove(pref);
                    oldE.apply();
                }
            }
        } catch (GeneralSecurityException | IOException e) {
            Logger.logError(StringDecoder.decode(-567620041903549L), StringDecoder.decode(-567693056347581L), e);
        }

        return _res;
    }

    /**
     * Deletes only from the encrypted file; a copy still in the legacy file would be migrated back
     * by the next getter call for that key.
     */
    public static void removePref(Context context, String pref) {
        if (context == null) {
            return;
        }
        try {
            final SharedPreferences prefs = getEncryptedPrefs(context);
            final SharedPreferences.Editor sharedPreferencesEditor = prefs.edit();
            sharedPreferencesEditor.remove(pref);

            sharedPreferencesEditor.apply();
        } catch (GeneralSecurityException | IOException e) {
            Logger.logError(StringDecoder.decode(-568689488760253L), StringDecoder.decode(-568762503204285L), e);
        }
    }

    /**
     * Each writer follows one pattern: a null context returns silently, otherwise the encrypted
     * file is opened, the value put and apply()'d; errors are logged and the value is not stored.
     */
    public static void putIntPref(Context context, String pref, int value) {
        if (context == null) {
            return;
        }
        try {
            final SharedPreferences prefs = getEncryptedPrefs(context);
            final SharedPreferences.Editor sharedPreferencesEditor = prefs.edit();
            sharedPreferencesEditor.putInt(pref, value);

            sharedPreferencesEditor.apply();
        } catch (GeneralSecurityException | IOException e) {
            Logger.logError(StringDecoder.decode(-567190545173949L), StringDecoder.decode(-567263559617981L), e);
        }
    }

    public static void putLongPref(Context context, String pref, long value) {
        if (context == null) {
            return;
        }
        try {
            final SharedPreferences prefs = getEncryptedPrefs(context);
            final SharedPreferences.Editor sharedPreferencesEditor = prefs.edit();
            sharedPreferencesEditor.putLong(pref, value);

            sharedPreferencesEditor.apply();
        } catch (GeneralSecurityException | IOException e) {
            Logger.logError(StringDecoder.decode(-567336574062013L), StringDecoder.decode(-567409588506045L), e);
        }
    }

    public static void putStringPref(Context context, String pref, String value) {
        if (context == null) {
            return;
        }
        try {
            final SharedPreferences prefs = getEncryptedPrefs(context);
            final SharedPreferences.Editor sharedPreferencesEditor = prefs.edit();
            sharedPreferencesEditor.putString(pref, value);

            sharedPreferencesEditor.apply();
        } catch (GeneralSecurityException | IOException e) {
            Logger.logError(StringDecoder.decode(-566898487397821L), StringDecoder.decode(-566971501841853L), e);
        }
    }

    public static void putBooleanPref(Context context, String pref, boolean value) {
        if (context == null) {
            return;
        }
        try {
            final SharedPreferences prefs = getEncryptedPrefs(context);
            final SharedPreferences.Editor sharedPreferencesEditor = prefs.edit();
            sharedPreferencesEditor.putBoolean(pref, value);

            sharedPreferencesEditor.apply();
        } catch (GeneralSecurityException | IOException e) {
            Logger.logError(StringDecoder.decode(-567044516285885L), StringDecoder.decode(-567117530729917L), e);
        }
    }

    /**
     * The key is a decoded prefix followed by userId, so userId "42" gives prefix + "42" and a
     * null userId appends the text "null"; users never marked read false.
     */
    public static boolean isEnabledFor(Context context, String userId) {
        return getBooleanPref(context, StringDecoder.decode(-567525552623037L) + userId);
    }

    /**
     * Only ever sets true; clearing it needs removePref or putBooleanPref with the same composed
     * key.
     */
    public static void markEnabled(Context context, String userId) {

        if (context == null) {
            return;
        }

        String pref = StringDecoder.decode(-567525552623037L) + userId;

        putBooleanPref(context, pref, true);
    }

    public static String getSessionToken(Context context) {
        // Reads through getStringPref, so the token may come from the legacy file on the first
        // call, and the decoded default is returned when it is stored nowhere.
        return getStringPref(context, StringDecoder.decode(-568556344774077L));
    }

    public static String getLastUser(Context context) {
        return getStringPref(context, StringDecoder.decode(-568616474316221L));
    }

    /**
     * Stored with putStringPref, so a failure to open the encrypted file is only logged.
     */
    public static void setLastUser(Context context, String userId) {
        putStringPref(context, StringDecoder.decode(-567482602950077L), userId);
    }
}
