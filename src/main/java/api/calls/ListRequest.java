/*
 * Sends two ticket requests through ApiClient and TicketApi, then hands each parsed reply to its
 * listener. execute posts to the categories endpoint and gives Listener the ticket types, the
 * caller's extras and the raw body. request posts to the ticket endpoint and gives ListListener
 * the link data. Both check the payload first and then enqueue, so results arrive later on the
 * Retrofit callback. Every failure path ends in failureCall, which both listeners inherit from
 * FailureListener.
 */
package api.calls;

import android.os.Bundle;
import app.api2.TicketApi;
import app.model3.LinkResponse;
import app.model3.TicketTypeList;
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
 * Loads the ticket types (/api/ticket/get_categories) and the data of one ticket
 * (/api/ticket/get_ticket).
 */
public class ListRequest extends ResponseChecker {

    /**
     * Receives the ticket types.
     */
    public interface Listener extends FailureListener {
        /**
         * The types, the extras given to execute and the raw reply.
         */
        void onRequestSuccess(TicketTypeList types, Bundle extras, String rawResponse);
    }

    /**
     * Receives the data of a ticket.
     */
    public interface ListListener extends FailureListener {
        /**
         * The link data of the ticket.
         */
        void onTicketData(LinkResponse data);
    }

    /**
     * Loads the ticket types.
     */
    public static void execute(String url, final Bundle extras, final Listener callback) {
        // A payload that ApiClient rejects fails at once with BadRequestException. Nothing is
        // sent, and the method returns before a service is created.
        if (!ApiClient.isValidRequest(true, url)) {
            callback.failureCall(new BadRequestException());
            return;
        }
        TicketApi api = ApiClient.getRetrofit().create(TicketApi.class);
        api.getCategories(ApiClient.buildRequestBody(url)).enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    // The status code is checked before the body is read, so a rejected reply
                    // never reaches the parser.
                    checkStatusCode(response.code());
                    String body = response.body();
                    // The extras and the raw body are handed back unchanged, next to the parsed
                    // types.
                    callback.onRequestSuccess(ProfileParser.parseTypeTickets(body), extras, body);
                } catch (HappyException e) {
                    // A HappyException from the status check or the parser goes to failureCall,
                    // and the listener gets no success call.
                    callback.failureCall(e);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Transport failures become a ConnectionServiceException; the Throwable itself is
                // not passed on.
                callback.failureCall(new ConnectionServiceException());
            }
        });
    }

    /**
     * Loads the data of a ticket; extras are not used.
     */
    public static void request(String url, Bundle extras, final ListListener callback) {
        // Same check as in execute; extras are never read in this method.
        if (!ApiClient.isValidRequest(true, url)) {
            callback.failureCall(new BadRequestException());
            return;
        }
        TicketApi api = ApiClient.getRetrofit().create(TicketApi.class);
        api.getTicket(ApiClient.buildRequestBody(url)).enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    checkStatusCode(response.code());
                    String body = response.body();
                    // Only the parsed link data goes out; the raw body is not passed on.
                    callback.onTicketData(ProfileParser.parseLinkResponse(body));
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
