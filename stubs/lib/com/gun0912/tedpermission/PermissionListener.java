// Stand-in for TedPermission (not served by any registry here): the callback that
// TedPermission.Builder.check() reports to, written from the app's callers.
package com.gun0912.tedpermission;

import java.util.List;

public interface PermissionListener {
    /** Every requested permission is granted. */
    void onPermissionGranted();

    /** At least one requested permission is not granted; the list holds those that are not. */
    void onPermissionDenied(List<String> deniedPermissions);
}
