/*
 * Presents one record's role content: restore sets the record, start shows loading and fills the
 * view from cached data through DataLoader, and onDataLoaded repaints when a changed body arrives.
 * The presenter registers itself as the loader's view, so loader messages, errors and the end of
 * loading are forwarded to RecordView.
 */
package app.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.valtevel.woworker.beans.Record;
import com.valtevel.woworker.beans.UniversalLink;
import com.valtevel.woworker.utils.exceptions.HappyException;

import app.model3.RoleInfo;
import app.model3.UserSession;

import strings.StringDecoder;

public class RecordPresenter implements ViewContract {

    private final RecordView view;
    private final LoaderContract loader;
    private Record record;
    private RoleInfo content;

    public RecordPresenter(RecordView view) {
        this.view = view;
        loader = new DataLoader(view.getContext());
        loader.setView(this);
    }

    private String resolveTitle() {
        String title = content.getTitle();
        // Falls back to the record's own title when the loaded content has none; record is
        // non-null here because start only loads when it is set.
        return TextUtils.isEmpty(title) ? record.getTitle() : title;
    }

    private void updateView() {
        view.setTitle(resolveTitle());

        // An empty description leaves whatever the view showed before in place.
        if (!TextUtils.isEmpty(content.getDescription())) {
            view.setDescription(content.getDescription());
        }
    }

    @Override
    public void start() {
        // Without a prior restore that set record, start does nothing and no loading is shown.
        if (record != null) {
            view.showLoading();
            content = loader.loadData(record.getId());
            updateView();
        }
    }

    @Override
    public void restore(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            record = (Record) savedInstanceState.getSerializable(StringDecoder.decode(-427685712432573L));
            // When this key is present, the serialized record read above is replaced by one built
            // from the string stored under the next key.
            if (savedInstanceState.containsKey(
                    StringDecoder.decode(-428720799550909L))) {
                String jsonRecord = savedInstanceState.getString(StringDecoder.decode(-428768044191165L));
                record = new Record(jsonRecord);
            }
        }
    }

    @Override
    public void onDataLoaded(RoleInfo roleInfo) {
        content = roleInfo;
        updateView();
    }

    @Override
    public void openLink(String link) {
        UserSession userSession = loader.getUserData();
        // Links open only while a session exists; otherwise the call does nothing.
        if (userSession != null) {
            UniversalLink universalLink = new UniversalLink(StringDecoder.decode(-428815288831421L), link);
            universalLink.redirection(view.getActivity());
        }
    }

    @Override
    public void showMessage(String message) {
        view.showToast(message);
    }

    @Override
    public void errorService(HappyException he) {
        view.errorService(he);
    }

    @Override
    public void finishLoading() {
        view.finishLoading();
    }
}
