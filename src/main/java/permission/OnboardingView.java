/*
 * Screen side of onboarding, which reports permission progress, shows the intro and moves on.
 */
package permission;

import app.mvp.LoadingView;

/**
 * View contract for onboarding flow.
 */
public interface OnboardingView extends LoadingView {
    void onPermissionGranted();

    void showNextScreen();

    void setPermissionState(boolean isActive);

    void showIntro();
}
