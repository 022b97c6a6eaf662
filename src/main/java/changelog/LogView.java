package changelog;

import android.content.Context;

/**
 * The change log screen; implemented by LogActivity.
 */
public interface LogView {

    void showMessage(String message);

    void initRecyclerView();

    void setAdapter(LogAdapter mLogAdapter);

    void finishLoading();

    Context getContext();
}
