/*
 * Contract by which the card requester returns results, errors and the end of loading.
 */
package profile.card;

import app.model3.UserData;

import com.valtevel.woworker.utils.exceptions.HappyException;

public interface CardCallback {

    void onSuccess(UserData user, String json);

    void errorService(HappyException e);

    void finishLoading();
}
