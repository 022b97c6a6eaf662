package stats;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valtevel.woworker.beans.ExternalContent;

import java.util.function.Consumer;

import api.parser.DeviceInfo;
import api.parser.StringUtils;
import app.feed2.ViewContract;
import app.model3.UserData;
import app.model3.UserSession;

/**
 * The option grid of a profile's header (the sections of the profile card): each option is a
 * cell that opens its screen through the profile card (ViewContract), the cell being where the
 * next screen's transition starts. Every profile lists its user information; the signed-in
 * user's own profile then lists the personal options (detail, documents, evaluations, awards,
 * tickets, signatures when enabled, expenses, vacations and processes) and the company's external
 * contents; another user's profile lists that user's awards.
 */
public class StatsView extends LinearLayout {

    private final ViewContract listener;

    public StatsView(Context context, Activity activity, UserData profile, UserSession session, ViewContract listener) {
        super(context);
        this.listener = listener;
        setOrientation(VERTICAL);
        bind(profile, session);
    }

    /** Shows the options of this profile for this user. */
    public void bind(UserData profile, UserSession session) {
        removeAllViews();
        if (session == null || session.isGuest() || profile.isRestricted()) {
            return;
        }
        addOption("USER_INFORMATION", listener::openTransition);
        if (session.getId().equals(profile.getId())) {
            addOption("PERSONAL_DETAIL", listener::openPersonalDetail);
            addOption("DOCUMENTS", listener::openOptionDetail);
            addOption("EVALUATIONS", listener::openEvaluations);
            addOption("EVALUATION_GROUPS", listener::openEvaluationGroups);
            addOption("EVALUATION_REVIEW", listener::openEvaluationReview);
            addOption("AWARDS", listener::openAwards);
            addOption("TICKETS", listener::openCategories);
            if (profile.isSignatureEnabled()) {
                addOption("SIGNATURES", listener::openDigitalSign);
            }
            addOption("EXPENSES", listener::openExpenseCategories);
            addOption("VACATIONS", listener::openVacations);
            addOption("PROCESSES", listener::openProcessList);
            if (session.hasExternalContent()) {
                for (ExternalContent content : session.getCompany().getExternalContent()) {
                    addOption(content.getName(), cell -> listener.showSectionMenu(cell, content));
                }
            }
        } else {
            addOption("AWARDS", listener::openAwards);
        }
    }

    private void addOption(String labelKey, Consumer<RelativeLayout> open) {
        RelativeLayout cell = new RelativeLayout(getContext());
        int padding = DeviceInfo.dpToPx(12);
        cell.setPadding(padding, padding, padding, padding);
        TextView label = new TextView(getContext());
        label.setText(StringUtils.translate(labelKey));
        cell.addView(label);
        cell.setOnClickListener(v -> open.accept(cell));
        addView(cell, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
