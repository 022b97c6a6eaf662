package permission;

/**
 * Presenter contract for onboarding flow.
 */
public interface OnboardingPresenter {
    void requestPermissions();

    void onResumeCheck();

    boolean isFromSettings();

    void validateInput(String text);
}
