/*
 * Drives an onboarding screen. The launch Intent decides whether the intro is shown, a permission
 * request records a grant, and text input is checked before moving on. The grant flag is set by
 * the permission library's callback, which only updates the view's state. onPermissionGranted is
 * called later, when the view calls onResumeCheck.
 */
package permission;

import android.content.Intent;
import android.text.TextUtils;

import strings.StringDecoder;

import java.util.List;

import api.parser.StringUtils;

import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.normal.TedPermission;

/**
 * Implementation of the onboarding presenter.
 */
public class OnboardingPresenterImpl implements OnboardingPresenter {

    private final OnboardingView view;
    private boolean permissionGranted = false;
    private boolean fromSettings = false;

    /**
     * data must not be null, and its extras are read before the intro decision.
     */
    public OnboardingPresenterImpl(OnboardingView view, Intent data) {
        this.view = view;
        readIntentExtras(data);
        if (!fromSettings) {
            this.view.showIntro();
        }
    }

    private void readIntentExtras(Intent data) {
        // Only the presence of the key matters, not its value.
        if (data.hasExtra(StringDecoder.decode(-525890139655613L))) {
            fromSettings = true;
        }
    }

    @Override
    public void requestPermissions() {
        TedPermission.create().setPermissionListener(new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                permissionGranted = true;
                view.setPermissionState(permissionGranted);
            }

            // A denial leaves permissionGranted false, so onResumeCheck stays silent, while the
            // library shows its configured denied message.
            @Override
            public void onPermissionDenied(List<String> deniedPermissions) {
                // empty
            }
        })
                .setRationaleMessage(StringUtils.translate(StringDecoder.decode(-525950269197757L)))
                .setDeniedMessage(StringUtils.translate(StringDecoder.decode(-526066233314749L)))
                .setDeniedCloseButtonText(StringUtils.translate(StringDecoder.decode(-526092003118525L)))
                .setPermissions(StringDecoder.decode(-526130657824189L), StringDecoder.decode(-526311046450621L))
                .check();
    }

    @Override
    public void onResumeCheck() {
        if (permissionGranted) {
            view.onPermissionGranted();
        }
    }

    @Override
    public void validateInput(String input) {
        // TextUtils.isEmpty covers both null and the empty string, so whitespace-only input still
        // passes.
        if (TextUtils.isEmpty(input)) {
            view.showDialog(StringUtils.translate(StringDecoder.decode(-526482845142461L)), StringUtils.translate(StringDecoder.decode(-526517204880829L)));
        } else {
            view.showNextScreen();
        }
    }

    @Override
    public boolean isFromSettings() {
        return fromSettings;
    }
}
