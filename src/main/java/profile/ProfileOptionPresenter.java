/*
 * Drives a profile option detail screen. It reads the launching Intent, picks a header title and
 * colours by option type, and builds the ProfileOptionsManager that maps that type to its list
 * presenter. Document downloads go out through a DocumentDownloader created here, which reports
 * back into this class. Those results are then forwarded to the ProfileOptionView. The type read
 * from the Intent is shared state: it selects the header, is handed to every option presenter and
 * is returned by getMode.
 */
package profile;

import android.content.Intent;
import android.os.Bundle;

import androidx.core.graphics.ColorUtils;

import com.valtevel.woworker.R;
import com.valtevel.woworker.beans.DocumentProfile;
import com.valtevel.woworker.ui.profile.detail_option.ProfileOptionDetailActivity;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

import api.parser.StringUtils;

import app.model3.UserData;

import strings.StringDecoder;

public class ProfileOptionPresenter implements OptionPresenterView {

    private final ProfileOptionView view;
    private final DocumentDownloaderContract model;
    private UserData userData;
    /**
     * Starts empty, but readIntent replaces it with the Intent extra whenever extras exist. That
     * leaves it null if that particular extra is absent.
     */
    private ArrayList<DocumentProfile> documents = new ArrayList<>();
    /**
     * Stays 0 when the Intent has no extras, and 0 matches no header case and no manager entry.
     */
    private int type;
    private DocumentProfile profile;
    private ProfileOptionsManager optionsManager;

    public ProfileOptionPresenter(ProfileOptionView view, Intent intent) {
        this.view = view;
        this.model = new DocumentDownloader(view.getContext());
        // Registers this presenter with the downloader so the download callbacks reach it.
        this.model.setPresenter(this);

        // readIntent must run before applyHeaderColors and the manager construction, because both
        // read the fields it fills.
        readIntent(intent);

        applyHeaderColors();

        optionsManager = new ProfileOptionsManager(
                (ProfileOptionDetailActivity) view.getActivity(), view.getRecyclerView(), userData,
                documents, profile, type
        );
    }

    /**
     * Sets a title and a two-colour gradient for types 203, 205, 202, 1 and 2; any other type
     * leaves the header untouched.
     */
    private void applyHeaderColors() {
        switch (type) {
            case 203:
                view.setGradientColors(
                        StringUtils.translate(StringDecoder.decode(-313546956541373L)),
                        new int[]{
                                view.getContext().getResources().getColor(R.color.profile_score_1),
                                view.getContext().getResources().getColor(R.color.profile_score_2),
                        });
                break;
            case 205: {
                view.setGradientColors(
                        StringUtils.translate(StringDecoder.decode(-313572726345149L)),
                        new int[]{
                                view.getContext().getResources().getColor(R.color.vacations_1),
                                view.getContext().getResources().getColor(R.color.vacations_2),
                        });
                break;
            }
            case 202:
                view.setGradientColors(
                        StringUtils.translate(StringDecoder.decode(-313491121966525L)),
                        new int[]{
                                view.getContext().getResources().getColor(R.color.profile_documents_1),
                                view.getContext().getResources().getColor(R.color.profile_documents_2),
                        });
                break;
            case 1:
                // Types 1 and 2 fade from the app main colour to the same colour at alpha 150 of
                // 255, roughly 59 percent opaque.
                view.setGradientColors(StringUtils.translate(StringDecoder.decode(-313409517587901L)), new int[]{
                    AppUtils.mainColor, ColorUtils.setAlphaComponent(AppUtils.mainColor, 150)
                });
                break;
            case 2:
                view.setGradientColors(StringUtils.translate(StringDecoder.decode(-313439582358973L)), new int[]{
                    AppUtils.mainColor, ColorUtils.setAlphaComponent(AppUtils.mainColor, 150)
                });
                break;
        }
    }

    private void readIntent(Intent intent) {
        // READ INTENT DATA
        if (intent.getExtras() != null) {
            userData = (UserData) intent.getSerializableExtra(StringDecoder.decode(-313083100073405L));
            documents = (ArrayList<DocumentProfile>) intent.getSerializableExtra(StringDecoder.decode(-313138934648253L));
            type = intent.getIntExtra(StringDecoder.decode(-313216244059581L), 0);
            profile = (DocumentProfile) intent.getSerializableExtra(StringDecoder.decode(-313267783667133L));
            // When this extra is present, type becomes 202 and profile is replaced by a
            // DocumentProfile built from the container string, whatever the other extras held.
            if (intent.hasExtra(StringDecoder.decode(-313306438372797L))) {
                String extraContainer = intent.getStringExtra(StringDecoder.decode(-313353683013053L));
                type = 202;
                DocumentProfile bean = new DocumentProfile();
                bean.setType(0);
                bean.setContainer(extraContainer);
                // The file name is the last piece after splitting. For example, a split into three
                // pieces keeps the third, and a string without the separator is kept whole.
                String[] parts = extraContainer.split(StringDecoder.decode(-313400927653309L));
                String fileName = parts[parts.length - 1];
                bean.setFileName(fileName);
                profile = bean;
            }
        }
    }

    @Override
    public void onDownloadSuccess(Bundle args) {
        // Reads the name under the same encoded key DocumentDownloader used when it built the
        // request arguments.
        String name = args.getString(StringDecoder.decode(-303208970259901L));
        String path = args.getString(StringDecoder.decode(-313662920658365L));
        view.showDownloadResult(name, path);
    }

    @Override
    public void errorService(HappyException he) {
        view.errorService(he);
    }

    @Override
    public void finishLoading() {
        view.finishLoading();
    }

    @Override
    public int getMode() {
        return type;
    }

    @Override
    public void downloadDocument(DocumentProfile doc, String module, String section) {
        // The document container is used as the download URL and its file name as the name.
        model.downloadDocument(doc.getContainer(), doc.getFileName(), module, section);
    }

    @Override
    public ProfileOptionsManager getOptionsManager() {
        return optionsManager;
    }

    @Override
    public void startLoading(String message, boolean includeMenu) {
        // Loading is shown only as a toast of the message.
        view.showToast(message);
    }

}
