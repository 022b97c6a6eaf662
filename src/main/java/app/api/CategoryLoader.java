package app.api;

import app.api2.MaintenanceApi;
import app.model3.ModeResponse;
import app.net.FailureListener;
import app.net.ResponseChecker;
import api.parser.ResponseParser;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;
import pt.b_2;
import pt.s_2;
import client.ApiCallback;
import client.ApiClient;

public class CategoryLoader extends ResponseChecker {

    /**
     * All failures come through onCategoriesFailed.
     */
    public interface CategoryCallback extends FailureListener {
        void onCategoriesLoaded(ModeResponse modeResponse);
        void onCategoriesFailed(HappyException ex);
    }

    /**
     * Uses the maintenance client and sends no parameters, so there is no isValidRequest check and
     * no BadRequestException path.
     */
    public static void loadCategories(CategoryCallback callback) {
        MaintenanceApi api = ApiClient.getMaintenanceClient().b(MaintenanceApi.class);
        b_2<String> call = api.maintenance();
        call.h0(new ApiCallback() {
            @Override
            public void d(b_2<String> call, s_2<String> response) {
                try {
                    // A HappyException here or from parseGroupInfo goes to onCategoriesFailed.
                    checkStatusCode(response.b());
                    ModeResponse modeResponse = ResponseParser.parseGroupInfo(response.a());
                    callback.onCategoriesLoaded(modeResponse);
                } catch (HappyException e) {
                    callback.onCategoriesFailed(e);
                }
            }

            @Override
            public void c(b_2<String> call, Throwable throwable) {
                // The throwable is not passed on.
                callback.onCategoriesFailed(new ConnectionServiceException());
            }
        });
    }
}
