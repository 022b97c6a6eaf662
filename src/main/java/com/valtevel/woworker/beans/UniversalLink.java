package com.valtevel.woworker.beans;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** A link the app opens: either a url as given, or one built from a base, a path and an id. */
public class UniversalLink {

    /** Kind of link, as the caller names it. */
    private String type;

    /** The url to open. */
    private String generatedUrl;

    public UniversalLink(String type, String url) {
        this.type = type;
        this.generatedUrl = url;
    }

    /** Builds the url by joining base, path and id. */
    public UniversalLink(String base, String path, String id) {
        this.type = base;
        this.generatedUrl = (base == null ? "" : base) + (path == null ? "" : path) + (id == null ? "" : id);
    }

    public String getGeneratedUrl() {
        return generatedUrl;
    }

    /** Opens the url with the app that handles it; does nothing for an empty url or when no app can. */
    public void redirection(Context context) {
        if (context == null || generatedUrl == null || generatedUrl.isEmpty()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(generatedUrl));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No app can open the link.
        }
    }
}
