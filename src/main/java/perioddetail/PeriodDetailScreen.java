package perioddetail;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.valtevel.woworker.utils.exceptions.HappyException;

/**
 * The period detail screen as its presenter sees it; implemented by DetailPeriodActivity.
 */
public interface PeriodDetailScreen {

    /** Colours the toolbar for the period type. */
    void setupToolbar(int type);

    /** Opens the detail of one block; data holds the period, type and position. */
    void openBlockDetail(Bundle data);

    void showMessage(String title, String message);

    void setAdapter(PeriodDetailAdapter adapter);

    void errorService(HappyException exception);

    /** Shows a progress message. */
    void showToast(String message);

    void finishLoading();

    Activity getActivity();

    Context getContext();

    /** Opens a document named name at uri. */
    void openDocument(String name, Uri uri);

    /** Shows or hides the cancel action. */
    void setCancelVisible(boolean show);

    /** Shows or hides the help (info) action. */
    void setInfoVisible(boolean show);

    /** Shows or hides the add-notes button. */
    void showAddNotesButton(boolean show);
}
