/*
 * Loads the signed-in user's settlements together with the total of their expenses, and fills a
 * SettlementsView with the results. loadSettlements sends two requests with the session id, the
 * device language and the app version. Both requests answer through this presenter. The totals
 * answer becomes the header title. The list answer ends loading and fills the rows or shows the
 * empty state. A failed request ends loading, offers retry and passes the error to the view. The
 * view is the only state this presenter holds.
 */
package com.valtevel.woworker.ui.profile.expenses.settlements_list;

import android.content.Context;
import android.os.Bundle;

import com.valtevel.woworker.beans.Amounts;
import com.valtevel.woworker.beans.Settlement;
import com.valtevel.woworker.utils.exceptions.HappyException;

import api.parser.DeviceInfo;
import api.parser.UrlBuilder;
import app.data.requests.ContractRequest;
import app.data.requests.TimeOffRequest;
import app.model3.ExpenseResult;
import app.model3.TicketInfo;
import app.model3.UserSession;
import app.mvp.expenses.SettlementsView;

/**
 * The user's settlements: the list (/api/expenses/list_settlements, ContractRequest) under the
 * total of the user's expenses (/api/expenses/resume, TimeOffRequest).
 */
public class SettlementsPresenter implements ContractRequest.ContractCallback, TimeOffRequest.TimeOffCallback {

    /**
     * Every callback reports to this view, and loadSettlements also reads its Context from it.
     */
    private final SettlementsView view;

    public SettlementsPresenter(SettlementsView view) {
        this.view = view;
    }

    /** Without a session nothing is requested. */
    public void loadSettlements() {
        Context context = view.getContext();
        UserSession session = UserSession.getInstance(context);
        if (session != null) {
            String language = DeviceInfo.getLanguage(context);
            String appVersion = DeviceInfo.getAppVersion(context);
            view.showToast("");
            // The two requests are sent one after the other, each with its own empty Bundle, and
            // they answer through different callbacks, so the header and the list are filled
            // independently of each other.
            TimeOffRequest.request(UrlBuilder.buildExpensesResumeUrl(session.getSessionId(), language, appVersion),
                    new Bundle(), this);
            ContractRequest.request(UrlBuilder.buildSettlementsUrl(session.getSessionId(), language, appVersion),
                    new Bundle(), this);
        }
    }

    /**
     * The totals, one per currency, make the list's header.
     */
    @Override
    public void onTimeOffLoaded(TicketInfo response, Bundle extras, String strResponse) {
        // The header joins the amounts with " / ", and a symbol follows an amount only when it has
        // a currency. For example, amounts ("120.50", €) and ("30", no currency) give "120.50€ /
        // 30". An empty total list gives an empty title.
        StringBuilder title = new StringBuilder();
        for (Amounts amount : response.getTotal()) {
            if (title.length() > 0) {
                title.append(" / ");
            }
            title.append(amount.getTotalCurrency());
            if (amount.getCurrency() != null) {
                title.append(amount.getCurrency().getSymbol());
            }
        }
        view.showHeaderTitle(title.toString());
    }

    @Override
    public void onContractLoaded(ExpenseResult response, Bundle extras, String strResponse) {
        // Only the list answer ends loading; the totals answer only sets the header. refreshList
        // runs on every list answer, whether or not it is empty, before any rows are added.
        view.finishLoading();
        view.refreshList();
        if (response.getSettlements().isEmpty()) {
            view.showEmptyState();
        } else {
            view.hideEmptyState();
            for (Settlement settlement : response.getSettlements()) {
                // Each settlement is wrapped in its own SettlementItem and handed to the view one
                // at a time.
                view.showSettlements(new SettlementItem(settlement));
            }
        }
    }

    @Override
    public void failureCall(HappyException e) {
        // Loading is ended before retry is offered and the error is shown.
        view.finishLoading();
        view.showRetry();
        view.errorService(e);
    }
}
