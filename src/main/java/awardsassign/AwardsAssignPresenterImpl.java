/*
 * Lets the user give an award to another user. The constructor reads the receptor and the coin
 * from the intent. start shows the receptor's name and loads the awards available, and a tap on a
 * row stores that award and asks to confirm it. assign then sends the stored award. The picked
 * award stays in selected between the confirmation and the send. Both requests carry the session,
 * device and app version added by basePayload.
 */
package awardsassign;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import api.parser.DeviceInfo;
import api.parser.StringUtils;
import app.model3.UserSession;
import areaservice.ActionService;
import areaservice.ContentService;
import assignadapter.AssignAdapter;
import com.valtevel.woworker.beans.Award;
import app.model3.AwardList;
import com.valtevel.woworker.beans.Coin;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

import strings.StringDecoder;

/**
 * Lets the user give one of the awards available to them to another user: lists them
 * (/api/awards/list_awards_available_user), asks to confirm the one picked and sends it
 * (/api/awards/assign_award).
 */
public class AwardsAssignPresenterImpl implements AwardsAssignPresenter {

    private final AwardsAssignView view;
    /**
     * Null when the intent has no Coin extra; the confirmation then shows only the number.
     */
    private Coin coin;
    private String receptorId;
    private String receptorName;
    /**
     * Set by a tap on a row and cleared only after a successful send.
     */
    private Award selected;

    public AwardsAssignPresenterImpl(AwardsAssignView view, Intent intent) {
        this.view = view;
        readIntent(intent);
    }

    /**
     * AwardsDetailActivity writes the extras under plain keys and AwardsActivity under hidden
     * ones; both are read.
     */
    private void readIntent(Intent intent) {
        // A null intent leaves coin, receptorId and receptorName all null.
        if (intent == null) {
            return;
        }
        // The plain key wins whenever it is present, even with a null value; the other key is read
        // only when the plain one is absent.
        Object coinExtra = intent.hasExtra("awards_coins")
                ? intent.getSerializableExtra("awards_coins")
                : intent.getSerializableExtra(StringDecoder.decode(-315939253325245L));
        // instanceof is also false for null, so a missing or mistyped extra leaves coin null.
        if (coinExtra instanceof Coin) {
            coin = (Coin) coinExtra;
        }
        receptorId = intent.hasExtra("user_id")
                ? intent.getStringExtra("user_id")
                : intent.getStringExtra(StringDecoder.decode(-315995087900093L));
        receptorName = intent.hasExtra("name")
                ? intent.getStringExtra("name")
                : intent.getStringExtra(StringDecoder.decode(-316029447638461L));
    }

    @Override
    public void start() {
        view.setSubtitle(receptorName);
        refresh();
    }

    @Override
    public void refresh() {
        view.showLoadingMessage(StringUtils.translate("LOADING"));
        String payload = basePayload("/api/awards/list_awards_available_user").build().toString();
        ContentService.fetchContent(payload, null, new ContentService.ContentCallback() {
            @Override
            public void onContentLoaded(AwardList list, Bundle bundle, String body) {
                view.finishLoading();
                // A null list becomes an empty one, so the adapter and expandGroups(0) still run
                // and the screen shows an empty list.
                ArrayList<Award> awards = list.getAwards() != null ? list.getAwards() : new ArrayList<>();
                view.showAssignList(new AssignAdapter(view.getContext(), awards, award -> onAwardSelected(award)));
                view.expandGroups(awards.size());
            }

            @Override
            public void failureCall(HappyException e) {
                view.finishLoading();
                view.errorService(e);
            }
        });
    }

    /** The user picked an award: asks to confirm giving it. */
    private void onAwardSelected(Award award) {
        selected = award;
        // For example, a value of 1 gives "1 " plus the singular coin name; any other value, 0
        // included, takes the plural.
        String coinText = String.valueOf(award.getValue());
        if (coin != null) {
            coinText += " " + (award.getValue() == 1 ? coin.getCoinName() : coin.getCoinNamePlural());
        }
        view.showAssignConfirm(coinText, receptorName);
    }

    @Override
    public void assign() {
        // No request goes out until a row has been tapped.
        if (selected == null) {
            return;
        }
        view.showLoadingMessage(StringUtils.translate("LOADING"));
        String payload = basePayload("/api/awards/assign_award")
                .appendQueryParameter("user_id", receptorId)
                .appendQueryParameter("award_id", selected.getId())
                .build().toString();
        ActionService.sendAction(payload, new ActionService.ActionCallback() {
            @Override
            public void onSuccess() {
                view.finishLoading();
                // After a failure selected stays set, so calling assign again resends the same
                // award.
                selected = null;
                view.showAssignCompleted();
            }

            @Override
            public void failureCall(HappyException e) {
                view.finishLoading();
                view.errorService(e);
            }
        });
    }

    private Uri.Builder basePayload(String path) {
        Context context = view.getContext();
        UserSession session = UserSession.getInstance(context);
        // Gives a relative URI whose string the services take as the payload, such as
        // "/api/awards/assign_award?session_id=…&device_id=…&app_version=…&user_id=…&award_id=…".
        Uri.Builder builder = new Uri.Builder().path(path);
        // Without a session the session_id parameter is left out, but the request is still built.
        if (session != null) {
            builder.appendQueryParameter("session_id", session.getSessionId());
        }
        return builder.appendQueryParameter("device_id", DeviceInfo.getDeviceId(context))
                .appendQueryParameter("app_version", DeviceInfo.getAppVersion(context));
    }
}
