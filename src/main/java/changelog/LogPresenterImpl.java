package changelog;

import android.os.Bundle;

import com.valtevel.woworker.beans.UserInfo;

import java.io.Serializable;
import java.util.ArrayList;

import strings.StringDecoder;

/**
 * Shows the user data entries passed by the user info screen as a list.
 */
public class LogPresenterImpl implements LogPresenter {

    private final LogView view;
    private final ArrayList<UserInfo> entries = new ArrayList<>();

    public LogPresenterImpl(LogView view) {
        this.view = view;
    }

    @Override
    public void readExtras(Bundle extras) {
        entries.clear();
        if (extras == null) {
            return;
        }
        // Same key as UserInfoPresenter2.showEmptyState, which puts the selected entries.
        Serializable value = extras.getSerializable(StringDecoder.decode(-311223379234237L));
        if (value instanceof ArrayList) {
            for (Object item : (ArrayList<?>) value) {
                if (item instanceof UserInfo) {
                    entries.add((UserInfo) item);
                }
            }
        }
    }

    @Override
    public void loadData() {
        view.initRecyclerView();
        view.setAdapter(new LogAdapter(entries));
        view.finishLoading();
    }
}
