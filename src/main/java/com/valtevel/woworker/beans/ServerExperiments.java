package com.valtevel.woworker.beans;

import android.content.Context;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/** Server-side switches read from the experiments file: cache cleaning per version and a user whitelist. */
public class ServerExperiments {

    /** Name of the experiments file in the app's files directory. */
    public static final String FILE_NAME = "default_server_experiments.json";

    private static ServerExperiments instance;

    /** Versions (or codes) for which the local cache must be cleaned. */
    @SerializedName("clean_cache")
    private ArrayList<String> cleanCache;

    /** Ids of the users that get the features under test. */
    @SerializedName("whitelist")
    private ArrayList<String> whitelist;

    /** The shared instance, read from the experiments file on first use; empty when there is none. [sic] */
    public static synchronized ServerExperiments getInstace(Context context) {
        if (instance == null) {
            instance = load(context);
        }
        return instance;
    }

    /** Drops the shared instance so that the next getInstace reads the file again. */
    public static synchronized void resetInstance(Context context) {
        instance = null;
    }

    private static ServerExperiments load(Context context) {
        ServerExperiments loaded = null;
        if (context != null) {
            File file = new File(context.getFilesDir(), FILE_NAME);
            if (file.exists()) {
                try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
                    loaded = new Gson().fromJson(reader, ServerExperiments.class);
                } catch (Exception e) {
                    loaded = null;
                }
            }
        }
        return loaded != null ? loaded : new ServerExperiments();
    }

    /** True when the cache must be cleaned for this version. */
    public boolean getCleanCache(String version) {
        return version != null && cleanCache != null && cleanCache.contains(version);
    }

    /** True when the user is on the whitelist. */
    public boolean getWhitelist(String userId) {
        return userId != null && whitelist != null && whitelist.contains(userId);
    }
}
