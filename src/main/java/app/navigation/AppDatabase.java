/*
 * Stores app data as encrypted key/value rows in a SQLite database opened through
 * SQLiteAssetHelper, with one shared instance. Both keys and values are encrypted with a 256-bit
 * symmetric key that initKey creates once and keeps Base64-encoded in SecurePrefs, so getInstance
 * must run before any read or write. saveValue and loadValue are the core path: most getters build
 * a key from PreferenceKeys, load the decrypted string and hand it to ProfileParser, while setters
 * serialize and save. Parse failures are logged and turned into empty or null results rather than
 * thrown.
 */
package app.navigation;

import static strings.StringDecoder.decode;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Base64;

import app.data.SecurePrefs;

import com.google.gson.Gson;

import com.valtevel.woworker.beans.BaseData;
import com.valtevel.woworker.beans.MsgChat;
import com.valtevel.woworker.beans.PostponeSurvey;
import com.valtevel.woworker.beans.PostponeSurveyInfo;
import com.valtevel.woworker.beans.Skill;
import com.valtevel.woworker.beans.Story;
import com.valtevel.woworker.utils.exceptions.HappyException;
import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import api.parser.Logger;
import parsing.ProfileParser;

import app.model3.HomeData;
import app.model3.NotificationList;
import app.model3.UserSession;

public class AppDatabase extends SQLiteAssetHelper {
    /**
     * Shared by every encrypt and decrypt call and set by initKey. It stays null if key generation
     * throws; cipher init then fails, and both methods return their input unchanged.
     */
    private static SecretKey secretKey = null;

    private static final String keyPreferenceName = decode(-540420014017981L);
    public static final String encryptionFlag = decode(-540467258658237L);

    private static final String databaseVersionKey = decode(-540493028462013L);
    /**
     * Lazily created singleton. getInstance loads the key right after creating it.
     */
    private static AppDatabase instance = null;

    /**
     * Returns the Base64 ciphertext of the text's default-charset bytes. Text that already
     * decrypts to something different is taken as ciphertext and returned as is, so calling
     * encrypt twice does not encrypt twice. Empty or null input yields a fixed decoded constant,
     * and a cipher failure returns the input unchanged. Lookups by encrypted key match only if
     * encrypting the same key gives the same text each time.
     */
    private String encrypt(String plainText) {
        String encrypted = plainText;
        if (!TextUtils.isEmpty(plainText)) {
            // Only text that cannot be decrypted yet gets encrypted
            if (plainText.equals(decrypt(plainText))) {
                try {
                    byte[] plainData = plainText.getBytes();
                    Cipher cipher = Cipher.getInstance(decode(-540256805260733L));
                    cipher.init(Cipher.ENCRYPT_MODE, secretKey);
                    byte[] encData = cipher.doFinal(plainData);
                    encrypted = Base64.encodeToString(encData, Base64.DEFAULT);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            encrypted = decode(-540252510293437L);
        }
        return encrypted;
    }

    /**
     * Reuses the key stored in SecurePrefs if there is one. Otherwise it generates a 256-bit key
     * from SecureRandom and stores its Base64 form, so values written in earlier runs stay
     * readable. If the stored key is lost, existing rows no longer decrypt and decrypt hands back
     * their raw stored text.
     */
    private static void initKey(Context context) {
        String stored = SecurePrefs.getStringPref(context, decode(-538508753571261L));
        if (TextUtils.isEmpty(stored)) {
            try {
                SecureRandom rand = new SecureRandom();
                KeyGenerator keyGen = KeyGenerator.getInstance(decode(-538491573702077L));
                keyGen.init(256, rand);
                secretKey = keyGen.generateKey();
                String encoded = Base64.encodeToString(secretKey.getEncoded(), Base64.DEFAULT);
                SecurePrefs.putStringPref(context, decode(-538508753571261L), encoded);
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
        } else {
            byte[] decoded = Base64.decode(stored, Base64.DEFAULT);
            secretKey = new SecretKeySpec(decoded, 0, decoded.length, decode(-538590357949885L));
        }
    }

    /**
     * Creates the helper and loads the key on the first call only. Later calls ignore context and
     * return the same instance.
     */
    public static AppDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new AppDatabase(context);
            initKey(context);
        }
        return instance;
    }

    /**
     * Empties one table inside a transaction, then also clears the in-memory UserSession instance.
     */
    public void clearAll() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        db.delete(decode(-538607537819069L), null, null);
        db.setTransactionSuccessful();
        db.endTransaction();

        UserSession.clearInstance();
    }

    /**
     * Reads each listed user's values plus app settings into parallel lists, deletes every row of
     * one table, then writes them all back through saveValue, which re-encrypts them under the
     * current key. The lists are filled in userIds order, so entry i always belongs to userIds[i].
     * Nothing happens when no id list is stored.
     */
    public void rebuildTables() {
        String userIdsJson = loadValue(PreferenceKeys.userIds());
        ArrayList<String> dataList = new ArrayList<>();
        ArrayList<String> profileList = new ArrayList<>();
        ArrayList<String> statusList = new ArrayList<>();
        ArrayList<String> avatarList = new ArrayList<>();
        ArrayList<String> settingsList = new ArrayList<>();
        ArrayList<String> languageList = new ArrayList<>();
        String appSettings = loadValue(PreferenceKeys.settings());
        if (userIdsJson != null) {
            String[] userIds = userIdsJson.split(decode(-539324797357501L));
            for (String id : userIds) {
                String data = loadValue(PreferenceKeys.registrationCodeKey(id));
                String profile = loadValue(PreferenceKeys.userProfile(id));
                String status = loadValue(PreferenceKeys.userStatus(id));
                String avatar = loadValue(PreferenceKeys.userAvatar(id));
                String settings = loadValue(PreferenceKeys.userSettings(id));
                String lang = loadValue(PreferenceKeys.userLanguage(id));
                dataList.add(data);
                profileList.add(profile);
                statusList.add(status);
                avatarList.add(avatar);
                settingsList.add(settings);
                languageList.add(lang);
            }
            // Read before the delete below so it can be written back afterwards.
            String lastSync = loadValue(PreferenceKeys.lastSync());
            SQLiteDatabase db = this.getWritableDatabase();
            db.beginTransaction();
            db.delete(decode(-539333387292093L), null, null);
            db.setTransactionSuccessful();
            db.endTransaction();
            saveValue(PreferenceKeys.userIds(), userIdsJson);
            for (int i = 0; i < userIds.length; i++) {
                String id = userIds[i];
                saveValue(PreferenceKeys.registrationCodeKey(id), dataList.get(i));
                saveValue(PreferenceKeys.userProfile(id), profileList.get(i));
                saveValue(PreferenceKeys.userStatus(id), statusList.get(i));
                saveValue(PreferenceKeys.userAvatar(id), avatarList.get(i));
                saveValue(PreferenceKeys.userSettings(id), settingsList.get(i));
                saveValue(PreferenceKeys.userLanguage(id), languageList.get(i));
            }
            saveValue(PreferenceKeys.userIds(), userIdsJson);
            saveValue(PreferenceKeys.settings(), appSettings);
            saveValue(PreferenceKeys.lastSync(), lastSync);
        }
    }

    /**
     * Base64-decodes and then decrypts. Empty or null input gives null, which is how loadValue
     * reports a missing key. Input that fails to decode or decrypt comes back unchanged, and
     * encrypt relies on that to tell plain text from ciphertext.
     */
    public String decrypt(String encrypted) {
        String result = encrypted;
        if (!TextUtils.isEmpty(encrypted)) {
            try {
                byte[] encData = Base64.decode(encrypted, Base64.DEFAULT);
                Cipher cipher = Cipher.getInstance(decode(-540273985129917L));
                cipher.init(Cipher.DECRYPT_MODE, secretKey);
                byte[] plainData = cipher.doFinal(encData);
                result = new String(plainData);
            } catch (Exception e) {
                // Text that cannot be decrypted is returned unchanged
            }
        } else {
            result = null;
        }
        return result;
    }

    /**
     * Encrypts the key first because rows hold keys only in encrypted form, so the where argument
     * must match that stored form.
     */
    public void deleteByKey(String key) {
        String hashedKey = encrypt(key);
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        String whereClause = decode(-538744976772541L);
        String[] whereArgs = new String[]{hashedKey};
        db.delete(decode(-538770746576317L), whereClause, whereArgs);
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Generic delete inside a transaction. The arguments reach SQLite unchanged, so callers
     * matching stored keys or values must pass them already encrypted.
     */
    public void deleteRows(String table, String whereClause, String[] whereArgs) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        db.delete(table, whereClause, whereArgs);
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Splits the stored id list on a fixed separator and loads each user. Ids whose session cannot
     * be built are skipped, so the result can be shorter than the id list, and it is empty for
     * null or empty input. Each failing id also triggers getUser's rewrite pass.
     */
    public ArrayList<UserSession> parseUsers(String jsonInfo) {
        ArrayList<UserSession> users = new ArrayList<>();
        if (!TextUtils.isEmpty(jsonInfo)) {
            String[] ids = jsonInfo.split(decode(-540132251209149L));
            for (String id : ids) {
                UserSession session = getUser(id);
                if (session != null) {
                    users.add(session);
                }
            }
        }
        return users;
    }

    /**
     * Returns an empty list and logs the error when parsing throws.
     */
    public ArrayList<Skill> getSkills(String userId, String typeId) {
        ArrayList<Skill> skills = new ArrayList<>();
        try {
            skills = ProfileParser.parseSkills(loadValue(PreferenceKeys.skillsJson(userId, typeId)));
        } catch (HappyException e) {
            Logger.logError(decode(-539728524283325L), decode(-539767178988989L), e);
        }
        return skills;
    }

    public void deleteByValue(String value) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        String whereClause = decode(-540140841143741L) + String.valueOf(value).replace("'", "''")
                + decode(-540192380751293L);
        String[] whereArgs = null;
        db.delete(decode(-540205265653181L), whereClause, whereArgs);
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    public ChatMessages getMessageList() {
        // The parser maps the stored list into the response bean; its messages are the cache.
        ChatMessages messageList = new ChatMessages();
        // Adds each parsed message to a fresh ChatMessages, so the returned list is a different
        // list object from the parsed bean's.
        for (MsgChat msg : ProfileParser.parseConfigInfo(loadValue(PreferenceKeys.messageKeys())).getMessages()) {
            messageList.addMessage(msg);
        }
        return messageList;
    }

    /**
     * Parses the user's stored registration data into a session. If that yields null or throws, it
     * rewrites every listed user's data and avatar through saveValue, re-encrypting them under the
     * current key. It then deletes rows matching a fixed clause. The method still returns null in
     * that case, so callers must handle null.
     */
    public UserSession getUser(String id) {
        UserSession session = null;
        try {
            session = ProfileParser.parseFlagInfo(loadValue(PreferenceKeys.registrationCodeKey(id)));
        } catch (HappyException e) {
            Logger.logError(decode(-539423581605309L), decode(-539462236310973L), e);
        }
        if (session == null) {
            String allUsers = loadValue(PreferenceKeys.userIds());
            if (!TextUtils.isEmpty(allUsers)) {
                String[] userIds = allUsers.split(decode(-539509480951229L));
                for (String userId : userIds) {
                    String data = loadValue(PreferenceKeys.registrationCodeKey(userId));
                    String avatar = loadValue(PreferenceKeys.userAvatar(userId));
                    // Empty values are skipped, so a missing entry is not written back.
                    if (!TextUtils.isEmpty(data)) {
                        saveValue(PreferenceKeys.registrationCodeKey(userId), data);
                    }
                    if (!TextUtils.isEmpty(avatar)) {
                        saveValue(PreferenceKeys.userAvatar(userId), avatar);
                    }
                }
                deleteRows(decode(-539518070885821L), decode(-539543840689597L),
                        new String[]{decode(-539595380297149L)});
            }
        }
        return session;
    }

    /**
     * Prefers the first user, in stored id order, whose company id equals companyId, and falls
     * back to loading userId directly. Returns null when neither matches or both arguments are
     * empty.
     */
    public UserSession findUser(String userId, String companyId) {
        UserSession found = null;
        if (!TextUtils.isEmpty(companyId)) {
            String allUsers = loadValue(PreferenceKeys.userIds());
            ArrayList<UserSession> users = parseUsers(allUsers);
            for (UserSession session : users) {
                if (session.getCompany().getId().equals(companyId)) {
                    found = session;
                    break;
                }
            }
        }
        if (found == null && !TextUtils.isEmpty(userId)) {
            found = getUser(userId);
        }
        return found;
    }

    /**
     * Unlike the other getters, it takes a full stored key instead of building one. A parse error
     * yields an empty list; otherwise only the visible stories are returned.
     */
    public ArrayList<Story> getStories(String flagKey) {
        HomeData homeData = null;
        try {
            homeData = ProfileParser.parseHomeData(loadValue(flagKey));
        } catch (HappyException e) {
            Logger.logError(decode(-539814423629245L), decode(-539853078334909L), e);
        }
        ArrayList<Story> stories = new ArrayList<>();
        if (homeData != null) {
            stories = homeData.getVisibleStories();
        }
        return stories;
    }

    /**
     * True when no version is stored or the stored one differs from a fixed constant.
     */
    public boolean needsUpdate() {
        String version = loadValue(PreferenceKeys.versionKey());
        return version == null || !version.equals(decode(-539402106768829L));
    }

    /**
     * Rebuilds the separator-joined id list without userId, saves it and returns it. Every copy of
     * userId is dropped. The separator goes before an id only once the accumulated string is
     * non-empty.
     */
    public String removeFromList(String userId) {
        String existing = loadValue(PreferenceKeys.userIds());
        String[] ids = new String[0];
        if (!TextUtils.isEmpty(existing)) {
            ids = existing.split(decode(-540231035456957L));
        }
        String updated = decode(-540239625391549L);
        for (String id : ids) {
            if (!id.equals(userId)) {
                if (TextUtils.isEmpty(updated)) {
                    updated = updated + id;
                } else {
                    updated = updated + decode(-540243920358845L) + id;
                }
            }
        }
        saveValue(PreferenceKeys.userIds(), updated);
        return updated;
    }

    /**
     * Replaces a value by deleting any row with the encrypted key and then inserting the encrypted
     * value with the current time. These are two separate transactions, so between them the key
     * has no row. Time taken is logged in seconds; for example, 250 ms logs 0.25.
     */
    public void saveValue(String key, String plainValue) {
        long start = System.currentTimeMillis();
        String hashedKey = encrypt(key);
        String hashedValue = encrypt(plainValue);
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        String whereClause = decode(-539054214417853L);
        String[] whereArgs = new String[]{hashedKey};
        db.delete(decode(-539079984221629L), whereClause, whereArgs);
        db.setTransactionSuccessful();
        db.endTransaction();

        db.beginTransaction();
        ContentValues cv = new ContentValues();
        cv.put(decode(-539105754025405L), hashedKey);
        cv.put(decode(-539122933894589L), hashedValue);
        cv.put(decode(-539148703698365L), System.currentTimeMillis());
        db.insert(decode(-539200243305917L), null, cv);
        db.setTransactionSuccessful();
        db.endTransaction();
        long end = System.currentTimeMillis();
        Logger.debug(decode(-539226013109693L), decode(-539264667815357L) + key
                + decode(-539311912455613L) + (end - start) * 0.001);
    }

    /**
     * Serializes the whole list with Gson under one fixed key, replacing any earlier list.
     * getPostponeSurvey reads it back.
     */
    public void savePostponeSurveys(ArrayList<PostponeSurveyInfo> surveys) {
        String listJson = new Gson().toJson(surveys);
        saveValue(PreferenceKeys.postponeSurveys(), listJson);
    }

    /**
     * Gson writes the messages field under its annotated name. getMessageList reads this same key.
     */
    public void saveMessages(ChatMessages chatList) {
        String listJson = new Gson().toJson(chatList);
        saveValue(PreferenceKeys.messageKeys(), listJson);
    }

    /**
     * True unless a value is stored under the flag key and equals a fixed constant.
     */
    public boolean shouldShow(String key) {
        String flagValue = loadValue(PreferenceKeys.flagKey(key));
        return flagValue == null || !flagValue.equals(decode(-539380631932349L));
    }

    /**
     * Reads every row of a fixed query straight from the database without decrypting it, pairing
     * an id column with a code column.
     */
    public ArrayList<BaseData> getBaseDataList() {
        Cursor cursor = getReadableDatabase().rawQuery(decode(-540291164999101L), null);
        ArrayList<BaseData> dataList = new ArrayList<>();
        while (cursor.moveToNext()) {
            String id = cursor.getString(cursor.getColumnIndex(decode(-540377064345021L)));
            String code = cursor.getString(cursor.getColumnIndex(decode(-540394244214205L)));
            dataList.add(new BaseData(id, code));
        }
        cursor.close();
        return dataList;
    }

    /**
     * The key combines type and version. On a parse error, the empty list created up front is
     * returned.
     */
    public NotificationList getSurveyInfo(String type, int version) {
        NotificationList surveyInfo = new NotificationList();
        try {
            surveyInfo = ProfileParser.parseMenuInfo(loadValue(PreferenceKeys.surveyInfoKey(type, version)));
        } catch (HappyException e) {
            Logger.logError(decode(-539900322975165L), decode(-539938977680829L), e);
        }
        return surveyInfo;
    }

    /**
     * Encrypts the key to match stored rows, takes the first column of the first row and decrypts
     * it. Any query error is swallowed and treated as a missing row. A missing row gives
     * decrypt(null), which is null. Elapsed time is logged in seconds.
     */
    public String loadValue(String storedKey) {
        long startTime = System.currentTimeMillis();
        String encryptedKey = encrypt(storedKey);
        String encryptedValue = null;
        try {
            Cursor cursor = getReadableDatabase().rawQuery(decode(-538796516380093L),
                    new String[]{encryptedKey});
            if (cursor.moveToFirst()) {
                encryptedValue = cursor.getString(0);
            }
            cursor.close();
        } catch (Exception e) {
            // Ignore the exception and continue
        }
        long endTime = System.currentTimeMillis();
        Logger.debug(decode(-538959725137341L), decode(-538998379843005L)
                + storedKey + decode(-539041329515965L) + (endTime - startTime) * 0.001);
        return decrypt(encryptedValue);
    }

    /**
     * Reads the list written by savePostponeSurveys and wraps it in a PostponeSurvey.
     */
    public PostponeSurvey getPostponeSurvey() {
        ArrayList<PostponeSurveyInfo> surveys = ProfileParser.parsePostponeSurveyInfos(
                loadValue(PreferenceKeys.postponeSurveys()));
        return new PostponeSurvey(surveys);
    }

    /**
     * Private, so getInstance is the only way to get an instance. The name and schema version 2 go
     * to SQLiteAssetHelper, which opens the database shipped in the app's assets.
     */
    private AppDatabase(Context context) {
        super(context, decode(-538362724683197L), null, 2);
    }

    public String getWithParams(String table, String column, String paramId) {
        return loadValue(PreferenceKeys.withParamsKey(table, column, paramId));
    }

    public String getStringPair(String column, String value) {
        return loadValue(PreferenceKeys.stringPairKey(column, value));
    }

    /**
     * Reads the key built by userSettings, the same builder rebuildTables calls with a user id.
     */
    public String getByKey(String key) {
        return loadValue(PreferenceKeys.userSettings(key));
    }

    public String getValueTriple(String column, String value, String extra) {
        return loadValue(PreferenceKeys.valueTripleKey(column, value, extra));
    }

    /**
     * Marks a flag by storing a fixed constant under flagKey(key).
     */
    public void saveFlag(String key) {
        saveValue(PreferenceKeys.flagKey(key), decode(-539359157095869L));
    }

    /**
     * Passes extra before value to combinedKey, whereas getValueTriple passes value before extra.
     */
    public String getCombined(String column, String value, String extra) {
        return loadValue(PreferenceKeys.combinedKey(column, extra, value));
    }

    /**
     * Uses skillsKey, which is a different builder from the skillsJson one that getSkills reads.
     */
    public String getSkillsJson(String userId) {
        return loadValue(PreferenceKeys.skillsKey(userId));
    }
}
