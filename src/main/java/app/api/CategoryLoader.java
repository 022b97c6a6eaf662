/*
 * Fetches a ModeResponse from the maintenance endpoint, which takes no arguments. Because of that
 * there is no validity check and the request is always enqueued. The body is parsed with
 * parseModeResponse only after the status check passes, and the result goes to onCategoriesLoaded.
 * Status, parse and transport errors all go to onCategoriesFailed; the inherited failureCall is
 * never used here.
 */
package app.api;

import app.api2.MaintenanceApi;
import app.model3.ModeResponse;
import app.net.FailureListener;
import app.net.ResponseChecker;
import parsing.ProfileParser;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;
import client.ApiClient;

public class CategoryLoader extends ResponseChecker {

    public interface CategoryCallback extends FailureListener {
        void onCategoriesLoaded(ModeResponse modeResponse);
        void onCategoriesFailed(HappyException ex);
    }

    public static void loadCategories(CategoryCallback callback) {
        MaintenanceApi api = ApiClient.getRetrofit().create(MaintenanceApi.class);
        Call<String> call = api.maintenance();
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    // If the status check throws, parsing is skipped, so onCategoriesLoaded only
                    // ever receives a ModeResponse taken from a reply that passed this check.
                    checkStatusCode(response.code());
                    ModeResponse modeResponse = ProfileParser.parseModeResponse(response.body());
                    callback.onCategoriesLoaded(modeResponse);
                } catch (HappyException e) {
                    callback.onCategoriesFailed(e);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable throwable) {
                callback.onCategoriesFailed(new ConnectionServiceException());
            }
        });
    }
}
