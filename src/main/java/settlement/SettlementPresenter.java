/*
 * Presenter operations for settlements: attach a SettlementView, send requests, submit a
 * settlement with code and signature, and fetch settlement data.
 */
package settlement;

import app.model3.SettingsResponse;

public interface SettlementPresenter {

    void setView(SettlementView view);

    void sendRequest(String token, String user);

    void submitSettlement(String profile, String settlementCode, String signature);

    SettingsResponse getSettlement(String message);
}
