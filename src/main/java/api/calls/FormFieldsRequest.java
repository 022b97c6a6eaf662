package api.calls;

import app.api2.TicketApi;
import app.model3.GenericFieldsForm;
import app.net.FailureListener;
import app.net.ResponseChecker;
import client.ApiClient;
import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;
import parsing.ProfileParser;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Loads the form of a ticket category (/api/ticket/get_category_config).
 */
public class FormFieldsRequest extends ResponseChecker {

    /**
     * Receives the form of the category.
     */
    public interface FormFieldsListener extends FailureListener {
        /**
         * The parsed form.
         */
        void onTicketSent(GenericFieldsForm form);
    }

    /**
     * Posts the parameters of url to its endpoint; the parsed reply goes to the callback.
     */
    public static void request(String url, final FormFieldsListener callback) {
        TicketApi api = ApiClient.getRetrofit().create(TicketApi.class);
        // An empty payload fails at once with BadRequestException; nothing is sent.
        if (!ApiClient.isValidRequest(true, url)) {
            callback.failureCall(new BadRequestException());
            return;
        }
        api.getCategoryConfig(ApiClient.buildRequestBody(url)).enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    checkStatusCode(response.code());
                    String body = response.body();
                    callback.onTicketSent(ProfileParser.parseGenericFieldsForm(body));
                } catch (HappyException e) {
                    callback.failureCall(e);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                callback.failureCall(new ConnectionServiceException());
            }
        });
    }
}
