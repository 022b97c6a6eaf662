package api.parser;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Size;

import androidx.core.content.ContextCompat;

import com.valtevel.woworker.R;

import java.io.File;
import java.io.InputStream;
import java.util.UUID;

/**
 * What the app knows of the device it runs on (ids, versions, screen) and small device helpers
 * shared by the screens. The values sent with the requests come from here.
 */
public final class DeviceInfo {

    /**
     * Platform name sent to the backend.
     */
    private static final String PLATFORM = "android";

    /**
     * Preferences file of the values this class keeps (the generated device id).
     */
    private static final String PREFS = "device_info";
    private static final String KEY_DEVICE_ID = "device_id";

    private DeviceInfo() {
    }

    /**
     * Converts density-independent pixels to pixels of this screen.
     *
     * @param dp size in dp.
     * @return size in pixels, rounded.
     */
    public static int dpToPx(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Converts pixels of this screen to density-independent pixels.
     *
     * @param px size in pixels.
     * @return size in dp.
     */
    public static float toDp(float px) {
        return px / Resources.getSystem().getDisplayMetrics().density;
    }

    /**
     * @param context context of the app.
     * @return width of the screen in pixels.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * @param context context of the app.
     * @return height of the screen in pixels.
     */
    public static int getDisplayHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Returns the base URL of the backend: the same setting (R.string.base_url) that
     * client.ApiClient uses.
     *
     * @param context context of the app.
     * @return the base URL, ending with "/".
     */
    public static String getBaseUrl(Context context) {
        String baseUrl = context.getString(R.string.base_url);
        return baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
    }

    /**
     * Describes the client for the backend, as form fields: platform, OS version, app version,
     * device id and language.
     *
     * @param context context of the app.
     * @return the client description, for example
     * {@code platform=android&os_version=14&app_version=1.0&device_id=...&lang=es}.
     */
    public static String getClientInfo(Context context) {
        return "platform=" + Uri.encode(getPlatform(context))
                + "&os_version=" + Uri.encode(getOsVersion(context))
                + "&app_version=" + Uri.encode(getAppVersion(context))
                + "&device_id=" + Uri.encode(getDeviceId(context))
                + "&lang=" + Uri.encode(getLanguage(context));
    }

    /**
     * @param context context of the app.
     * @return version name of the app, "" when it cannot be read.
     */
    public static String getAppVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Returns the id of this device: the Android id, or, where there is none, a random id made on
     * first use and kept in the app's preferences.
     *
     * @param context context of the app.
     * @return the device id.
     */
    public static synchronized String getDeviceId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(androidId)) {
            return androidId;
        }
        SharedPreferences preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String deviceId = preferences.getString(KEY_DEVICE_ID, null);
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = UUID.randomUUID().toString();
            preferences.edit().putString(KEY_DEVICE_ID, deviceId).apply();
        }
        return deviceId;
    }

    /**
     * @param context context of the app.
     * @return the language of the app (StringUtils.getLanguage).
     */
    public static String getLanguage(Context context) {
        return StringUtils.getLanguage();
    }

    /**
     * @param context context of the app.
     * @return the language the device is set to, as a two-letter code.
     */
    public static String getDeviceLanguage(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        if (!configuration.getLocales().isEmpty()) {
            return configuration.getLocales().get(0).getLanguage();
        }
        return StringUtils.getDefaultLanguage();
    }

    /**
     * @param context context of the app.
     * @return model of the device, for example "Pixel 7".
     */
    public static String getDeviceModel(Context context) {
        return Build.MODEL == null ? "" : Build.MODEL;
    }

    /**
     * @param context context of the app.
     * @return maker and model of the device, for example "Google Pixel 7".
     */
    public static String getDeviceName(Context context) {
        String model = getDeviceModel(context);
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER;
        if (manufacturer.isEmpty() || model.toLowerCase().startsWith(manufacturer.toLowerCase())) {
            return model;
        }
        return manufacturer + " " + model;
    }

    /**
     * @param context context of the app.
     * @return version of Android, for example "14".
     */
    public static String getOsVersion(Context context) {
        return Build.VERSION.RELEASE == null ? "" : Build.VERSION.RELEASE;
    }

    /**
     * @param context context of the app.
     * @return the platform name sent to the backend, "android".
     */
    public static String getPlatform(Context context) {
        return PLATFORM;
    }

    /**
     * @param context context of the app.
     * @return "tablet" on screens of 600dp or more on their shortest side, else "phone".
     */
    public static String getDeviceType(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600 ? "tablet" : "phone";
    }

    /**
     * A line describing the device and the app, shown to the user (settings of notifications).
     *
     * @param context context of the app.
     * @return for example "Google Pixel 7 · Android 14 · 1.0".
     */
    public static String getSummary(Context context) {
        return getDeviceName(context) + " · Android " + getOsVersion(context) + " · " + getAppVersion(context);
    }

    /**
     * Opens a URL in the app that handles it (usually the browser). Nothing happens for an empty
     * URL or when no app can open it.
     *
     * @param activity activity that opens it.
     * @param url      URL to open.
     */
    public static void openUrl(Activity activity, String url) {
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            Logger.logError("DeviceInfo", "no app opens " + url, e);
        }
    }

    /**
     * Colour of an availability state of a user: 1 available (green), 2 busy (red), 3 away
     * (orange), anything else grey.
     *
     * @param context      context of the app.
     * @param availability availability state.
     * @return the colour, as an ARGB int.
     */
    public static int getAvailabilityColor(Context context, int availability) {
        switch (availability) {
            case 1:
                return Color.rgb(0x4C, 0xAF, 0x50);
            case 2:
                return Color.rgb(0xF4, 0x43, 0x36);
            case 3:
                return Color.rgb(0xFF, 0x98, 0x00);
            default:
                return Color.GRAY;
        }
    }

    /**
     * Dot that marks the availability state of a user.
     *
     * @param context      context of the app.
     * @param availability availability state.
     * @return a round drawable of the state's colour, null for state 0 (no state).
     */
    public static Drawable getAvailabilityDrawable(Context context, int availability) {
        if (availability == 0) {
            return null;
        }
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(getAvailabilityColor(context, availability));
        int size = dpToPx(10);
        dot.setSize(size, size);
        return dot;
    }

    /**
     * Looks up a colour resource of the app by its name.
     *
     * @param context context of the app.
     * @param name    name of the colour resource.
     * @return the colour, grey when there is no colour of that name.
     */
    public static int getColorByName(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "color", context.getPackageName());
        return id == 0 ? Color.GRAY : ContextCompat.getColor(context, id);
    }

    /**
     * Prepares the app's progress dialog: an indeterminate spinner the user cannot dismiss.
     *
     * @param context context of the dialog.
     * @param dialog  dialog to prepare.
     */
    public static void setupProgressDialog(Context context, ProgressDialog dialog) {
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * @param context context of the app.
     * @return true when the shared storage is mounted for reading and writing.
     */
    public static boolean isExternalStorageReady(Context context) {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Removes a value from the app's default preferences.
     *
     * @param context context of the app.
     * @param key     key of the value.
     */
    public static void removePreference(Context context, String key) {
        context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE)
                .edit().remove(key).apply();
    }

    /**
     * Reads a bitmap the app saved in its files directory.
     *
     * @param context  context of the app.
     * @param fileName name of the file.
     * @return the bitmap, null when the file is missing or unreadable.
     */
    public static Bitmap loadBitmap(Context context, String fileName) {
        File file = new File(context.getFilesDir(), fileName);
        if (!file.isFile()) {
            return null;
        }
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    /**
     * Returns the file path behind a URI, where there is one.
     *
     * @param context context of the app.
     * @param uri     URI as text (file: or content:).
     * @return the path, or the URI text itself when no path can be found.
     */
    public static String getRealPath(Context context, String uri) {
        Uri parsed = Uri.parse(uri);
        if ("file".equals(parsed.getScheme())) {
            return parsed.getPath();
        }
        if ("content".equals(parsed.getScheme())) {
            String[] projection = {MediaStore.MediaColumns.DATA};
            try (Cursor cursor = context.getContentResolver().query(parsed, projection, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int column = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                    if (column >= 0 && !TextUtils.isEmpty(cursor.getString(column))) {
                        return cursor.getString(column);
                    }
                }
            } catch (RuntimeException e) {
                Logger.logError("DeviceInfo", "no path for " + uri, e);
            }
        }
        return uri;
    }

    /**
     * Reads the size of an image without loading it.
     *
     * @param context context of the app.
     * @param uri     URI of the image.
     * @return width and height in pixels, 0 x 0 when they cannot be read.
     */
    public static Size getImageSize(Context context, Uri uri) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream input = context.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(input, null, options);
        } catch (Exception e) {
            Logger.logError("DeviceInfo", "no size for " + uri, e);
            return new Size(0, 0);
        }
        return new Size(Math.max(options.outWidth, 0), Math.max(options.outHeight, 0));
    }

    /**
     * Creates the entry the camera writes a new photo into.
     *
     * @param context context of the app.
     * @return URI of the new entry, null when it cannot be created.
     */
    public static Uri createImageUri(Context context) {
        return createMediaUri(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "IMG_", "image/jpeg");
    }

    /**
     * Makes the address of a report screen from the reference given.
     *
     * @param context   context of the app.
     * @param reference text of the report's address.
     * @return the address, null when the reference is empty.
     */
    public static Uri createReportUri(Context context, String reference) {
        if (context == null || TextUtils.isEmpty(reference)) {
            return null;
        }
        return Uri.parse(reference);
    }

    /**
     * Key that identifies the user in anonymous content on this device: a hash of the user's id
     * and the device id, the same on every call.
     *
     * @param context context of the app.
     * @param userId  id of the user.
     * @return the key, null without a user id.
     */
    public static String getUserKey(Context context, String userId) {
        if (context == null || TextUtils.isEmpty(userId)) {
            return null;
        }
        return com.valtevel.woworker.utils.AppUtils.hash(userId + getDeviceId(context));
    }

    /**
     * Creates the holder of the mentions typed into an input. A suggestion picked from the
     * input's list (a Mention, see MentionsEditText) is added to the holder and reported to the
     * listener (its position, then its text); a mention whose name is no longer in the text is
     * dropped, and emptying the input drops them all.
     *
     * @param activity screen of the input.
     * @param input    input the mentions are typed into.
     * @param listener receives the picked suggestions; may be null.
     * @return the holder, empty.
     */
    public static helpers.MentionsHolder createMentionsHolder(Activity activity, android.widget.MultiAutoCompleteTextView input,
                                                              helpers.MentionCallbacks.Listener listener) {
        final helpers.MentionsHolder holder = new helpers.MentionsHolder();
        if (input == null) {
            return holder;
        }
        input.setOnItemClickListener((parent, view, position, id) -> {
            Object item = parent.getItemAtPosition(position);
            if (item instanceof com.valtevel.woworker.beans.Mention) {
                com.valtevel.woworker.beans.Mention mention = (com.valtevel.woworker.beans.Mention) item;
                boolean known = false;
                for (com.valtevel.woworker.beans.Mention kept : holder.getMentions()) {
                    known = known || TextUtils.equals(kept.getId(), mention.getId());
                }
                if (!known) {
                    holder.getMentions().add(mention);
                }
            }
            if (listener != null) {
                listener.onIndexSelected(position);
                listener.onTextSelected(item != null ? item.toString() : null);
            }
        });
        input.addTextChangedListener(new android.text.TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(android.text.Editable s) {
                if (s.length() == 0) {
                    holder.setMentions(null);
                    return;
                }
                String text = s.toString();
                java.util.Iterator<com.valtevel.woworker.beans.Mention> mentions = holder.getMentions().iterator();
                while (mentions.hasNext()) {
                    com.valtevel.woworker.beans.Mention mention = mentions.next();
                    if (TextUtils.isEmpty(mention.getName()) || !text.contains("@" + mention.getName())) {
                        mentions.remove();
                    }
                }
            }
        });
        return holder;
    }

    /**
     * Creates the entry the camera writes a new video into.
     *
     * @param context context of the app.
     * @return URI of the new entry, null when it cannot be created.
     */
    public static Uri createVideoUri(Context context) {
        return createMediaUri(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "VID_", "video/mp4");
    }

    private static Uri createMediaUri(Context context, Uri collection, String prefix, String mimeType) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, prefix + System.currentTimeMillis());
        values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
        try {
            return context.getContentResolver().insert(collection, values);
        } catch (RuntimeException e) {
            Logger.logError("DeviceInfo", "no media entry", e);
            return null;
        }
    }

    /**
     * Ends the camera's access to the URI it wrote into: the read and write grants given to the
     * apps that could take the picture or the video are revoked.
     *
     * @param uri      URI the camera wrote into.
     * @param activity activity that gave the grants.
     */
    public static void processCapturedUri(Uri uri, Activity activity) {
        if (uri == null || activity == null) {
            return;
        }
        activity.revokeUriPermission(uri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
    }
}
