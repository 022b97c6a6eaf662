package app.feed2;

import android.widget.RelativeLayout;

import com.valtevel.woworker.beans.ExternalContent;

/**
 * The profile card: opens what the user taps in the profile's summary and options. The
 * container given to the open methods is the view the next screen's transition starts from.
 */
public interface ViewContract {

    /**
     * Transition name of the header of the screens the options open: the shared element their
     * cell grows into, whose enter transition those screens wait for before loading.
     */
    String SHARED_HEADER = "profile_option_header";

    /** Opens the user's skills. */
    void openSkills();

    /** Opens the user's groups. */
    void openGroups();

    /** Opens the user's posts. */
    void openPosts();

    /** Opens the user's followers. */
    void openFollowers();

    void openPersonalDetail(RelativeLayout sharedContainer);

    /**
     * @param content the external content of the option tapped.
     */
    void showSectionMenu(RelativeLayout sharedContainer, ExternalContent content);

    void openExpenseCategories(RelativeLayout sharedContainer);

    void openEvaluationReview(RelativeLayout sharedContainer);

    void openEvaluationGroups(RelativeLayout sharedContainer);

    void openEvaluations(RelativeLayout sharedContainer);

    void openAwards(RelativeLayout sharedContainer);

    void openCategories(RelativeLayout sharedContainer);

    void openDigitalSign(RelativeLayout sharedContainer);

    void openFilePicker(RelativeLayout sharedContainer);

    void openVacations(RelativeLayout sharedContainer);

    void openOptionDetail(RelativeLayout sharedContainer);

    void openTransition(RelativeLayout sharedContainer);

    void openProcessList(RelativeLayout sharedContainer);

    void openSheet(RelativeLayout sharedContainer);

    void openLauncher(RelativeLayout sharedContainer);
}
