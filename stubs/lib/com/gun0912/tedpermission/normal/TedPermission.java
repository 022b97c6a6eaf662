// Stand-in for TedPermission (not served by any registry here): create() gives a Builder whose
// check() asks the platform (ContextCompat.checkSelfPermission) whether each requested permission
// is granted and calls the listener at once: onPermissionGranted() if all are, else
// onPermissionDenied(the ones that are not). Unlike the real library it opens no activity of its
// own, shows no rationale or denied dialog and never asks the user: the texts given to the
// setters are only kept. Written from the app's callers.
package com.gun0912.tedpermission.normal;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.gun0912.tedpermission.PermissionListener;

import java.util.ArrayList;
import java.util.List;

public class TedPermission {

    private TedPermission() {
    }

    public static Builder create() {
        return new Builder();
    }

    public static class Builder {
        private PermissionListener listener;
        private String[] permissions = new String[0];
        private CharSequence rationaleTitle;
        private CharSequence rationaleMessage;
        private CharSequence deniedTitle;
        private CharSequence deniedMessage;
        private CharSequence deniedCloseButtonText;
        private CharSequence gotoSettingButtonText;

        Builder() {
        }

        public Builder setPermissionListener(PermissionListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setPermissions(String... permissions) {
            this.permissions = permissions == null ? new String[0] : permissions.clone();
            return this;
        }

        public Builder setRationaleTitle(CharSequence title) {
            this.rationaleTitle = title;
            return this;
        }

        public Builder setRationaleMessage(CharSequence message) {
            this.rationaleMessage = message;
            return this;
        }

        public Builder setDeniedTitle(CharSequence title) {
            this.deniedTitle = title;
            return this;
        }

        public Builder setDeniedMessage(CharSequence message) {
            this.deniedMessage = message;
            return this;
        }

        public Builder setDeniedCloseButtonText(CharSequence text) {
            this.deniedCloseButtonText = text;
            return this;
        }

        public Builder setGotoSettingButtonText(CharSequence text) {
            this.gotoSettingButtonText = text;
            return this;
        }

        /**
         * Checks each permission with the platform and reports to the listener (synchronously,
         * on the calling thread). A builder without a listener only checks.
         */
        public void check() {
            if (listener == null) {
                throw new IllegalArgumentException("You must setPermissionListener() on TedPermission");
            }
            if (permissions.length == 0) {
                throw new IllegalArgumentException("You must setPermissions() on TedPermission");
            }
            Context context = applicationContext();
            List<String> denied = new ArrayList<>();
            for (String permission : permissions) {
                if (context == null || permission == null
                        || ContextCompat.checkSelfPermission(context, permission)
                        != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permission);
                }
            }
            if (denied.isEmpty()) {
                listener.onPermissionGranted();
            } else {
                listener.onPermissionDenied(denied);
            }
        }

        /**
         * create() takes no Context, so the running application is looked up from the platform's
         * ActivityThread (a public method that the SDK hides, hence reflection). Null if none.
         */
        private static Context applicationContext() {
            try {
                Object app = Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
                return (Context) app;
            } catch (ReflectiveOperationException | RuntimeException e) {
                return null;
            }
        }
    }
}
