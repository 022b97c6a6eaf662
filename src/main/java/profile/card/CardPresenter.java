/*
 * Loads profile cards for a card screen and turns each card's code contents into a code string.
 * The constructor takes the cards and a key from the intent. When the key is set, it replaces the
 * cards with a cached JSON copy and asks the requester for fresh data. Results come back through
 * the CardCallback methods, which cache the response and update the screen. getCode needs the
 * cards field to be loaded.
 */
package profile.card;

import android.content.Intent;
import android.text.TextUtils;

import api.parser.Logger;
import parsing.ProfileParser;

import app.model3.UserData;
import app.model3.UserSession;
import app.navigation.PreferenceKeys;

import com.google.gson.Gson;

import com.valtevel.woworker.beans.DefaultContent;
import com.valtevel.woworker.beans.ProfileCard;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.exceptions.HappyException;

import strings.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class CardPresenter implements CardCallback {

    private static final String TAG = StringDecoder.decode(-304355726527933L);

    private final CardScreen view;
    private CardRequester requester;

    private UserData cards;
    private String codeKey;

    /**
     * getCode compares code types against the literals 0 and 1, the same values these fields hold.
     */
    private final int typeCode = 0;
    private final int typeTimestamp = 1;

    public CardPresenter(final CardScreen view, final Intent intent) {
        this.view = view;
        this.requester = new CardRequester(view.getContext());
        this.requester.setListener(this);

        this.readIntent(intent);

        if (!TextUtils.isEmpty(this.codeKey)) {
            String json = this.requester.getPreferences().getSkillsJson(this.codeKey);

            try {
                // When parsing throws, the error is logged and cards keeps whatever the intent
                // supplied, so a bad cache entry does not stop the network request below.
                this.cards = ProfileParser.parseUserData(json);
            } catch (HappyException e) {
                Logger.logError(StringDecoder.decode(-303909049929149L), StringDecoder.decode(-303999244242365L), e);
            }

            this.requester.request(this.codeKey);
        }
    }

    private String buildCodeJson(final int position, final boolean hasTimestamp) {
        JSONObject json = new JSONObject();
        long unixTimestamp = System.currentTimeMillis() / 1000L;
        UserSession session = this.requester.getSession();
        String timestampEncrypted = StringDecoder.decode(-304153863065021L);

        if (null != session) {
            // Without a session the hash keeps its decoded default. Otherwise it is computed from
            // the current Unix seconds combined with the company id, the same seconds later put in
            // the JSON.
            timestampEncrypted = AppUtils.computeHash(unixTimestamp + session.getCompany().getId());
        }

        try {
            for (DefaultContent codeContent : this.cards.getCards().get(position).getCodeContents()) {
                // Each entry becomes a key-value pair, and a repeated key keeps only its last
                // value.
                json.put(codeContent.getKey(), codeContent.getValue());
            }

            if (hasTimestamp) {
                json.put(StringDecoder.decode(-304158158032317L), unixTimestamp);
                json.put(StringDecoder.decode(-304201107705277L), timestampEncrypted);
            }
        } catch (JSONException e) {
            // On a JSON error the failure is logged and the partly filled object is still
            // returned.
            Logger.logError(StringDecoder.decode(-304218287574461L), StringDecoder.decode(-304308481887677L), e);
        }

        return json.toString();
    }

    private void readIntent(final Intent intent) {
        this.cards = (UserData) intent.getSerializableExtra(StringDecoder.decode(-304046488882621L));
        this.codeKey = intent.getStringExtra(StringDecoder.decode(-304102323457469L));
    }

    @Override
    public void onSuccess(UserData user, String json) {
        // The raw response is cached before the comparison, so it is saved even when nothing is
        // redrawn.
        this.requester.getPreferences().saveValue(PreferenceKeys.userCardsKey(user.getId()), json);

        // Existing cards are replaced and redrawn only when their JSON differs. If none were
        // loaded, the response is assigned and shown.
        if (null != this.cards) {
            Gson mapper = new Gson();
            String s1 = mapper.toJson(this.cards);
            String s2 = mapper.toJson(user);

            if (!s1.equals(s2)) {
                this.cards = user;
                this.showCards();
            }
        } else {
            this.cards = user;
            this.showCards();
        }
    }

    public String getCode(final int position) {
        String code = StringDecoder.decode(-304149568097725L);

        // Type 0: one entry yields its raw value, anything else a timestamped JSON. Type 1: a
        // timestamp flag forces timestamped JSON even for one entry; without it, one entry is raw
        // and several give JSON without a timestamp. Other types keep the decoded default.
        if (this.cards.getCards().get(position).getCodeType() == 0) {
            if (this.cards.getCards().get(position).getCodeContents().size() == 1)
                code = this.cards.getCards().get(position).getCodeContents().get(0).getValue();
            else
                code = this.buildCodeJson(position, true);
        } else if (this.cards.getCards().get(position).getCodeType() == 1) {
            if (AppUtils.isTrue(this.cards.getCards().get(position).hasTimestamp()))
                code = this.buildCodeJson(position, true);
            else {
                if (this.cards.getCards().get(position).getCodeContents().size() == 1)
                    code = this.cards.getCards().get(position).getCodeContents().get(0).getValue();
                else
                    code = this.buildCodeJson(position, false);
            }
        }

        return code;
    }

    public void showCards() {
        if (null != this.cards && this.cards.getCards().size() > 0) {
            this.view.setEmptyState(false);
            // The pager is shown only when there are at least two cards.
            this.view.setPagerVisible(this.cards.getCards().size() > 1);
            this.view.showCards(this.cards);
        } else {
            this.view.setEmptyState(true);
        }
    }

    @Override
    public void errorService(HappyException e) {
        this.view.errorService(e);
    }

    @Override
    public void finishLoading() {
        this.view.finishLoading();
    }
}
