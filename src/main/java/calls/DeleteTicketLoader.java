package calls;

import android.os.Bundle;
import app.api2.TicketApi;
import app.model3.TicketList;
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
 * Deletes a ticket (/api/ticket/ticket_action).
 */
public class DeleteTicketLoader extends ResponseChecker {

    /**
     * Receives the tickets after the deletion.
     */
    public interface DeleteTicketListener extends FailureListener {
        /**
         * The tickets, the extras given to the loader and the raw reply.
         */
        void onStatusUpdated(TicketList tickets, Bundle extras, String rawResponse);
    }

    /**
     * Posts the parameters of url to its endpoint; the parsed reply goes to the callback.
     */
    public static void loadDeleteTicket(String url, final Bundle extras, final DeleteTicketListener callback) {
        TicketApi api = ApiClient.getRetrofit().create(TicketApi.class);
        // An empty payload fails at once with BadRequestException; nothing is sent.
        if (!ApiClient.isValidRequest(true, url)) {
            callback.failureCall(new BadRequestException());
            return;
        }
        api.ticketAction(ApiClient.buildRequestBody(url)).enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    checkStatusCode(response.code());
                    String body = response.body();
                    ProfileParser.parseBaseResponse(body);
                    callback.onStatusUpdated((TicketList) ProfileParser.parseTypedObject(body, TicketList.class), extras, body);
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
