/*
 * Fetches a user's WorkingHourCards through WorkingHoursApi.getIntroduction and reports either the
 * parsed cards or an error to DayDataCallback. Every error path, an invalid request included, goes
 * through failureCall, so the caller handles errors in one place.
 */
package app.workhours;

import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;

import parsing.ProfileParser;

import app.model3.WorkingHourCards;
import app.net.FailureListener;
import app.net.ResponseChecker;

import retrofit2.Call;
import retrofit2.Response;

import retrofit2.Callback;
import client.ApiClient;

import app.api2.WorkingHoursApi;

public class DayDataFetcher extends ResponseChecker {

    public interface DayDataCallback extends FailureListener {
        void onDayDataLoaded(WorkingHourCards card);
    }

    public static void fetchDayData(String userId, final DayDataCallback callback) {
        WorkingHoursApi api = ApiClient.getRetrofit().create(WorkingHoursApi.class);
        // A false result means no call is made and failureCall runs before fetchDayData returns.
        boolean status = ApiClient.isValidRequest(true, userId);
        if(status) {
            Call<String>  call=  api.getIntroduction(ApiClient.buildRequestBody(userId));
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try{
                        // The status code is checked before the body is parsed, so a rejected
                        // response never reaches the parser; a HappyException from either step
                        // ends in failureCall.
                        ResponseChecker.checkStatusCode(response.code());
                        WorkingHourCards card = ProfileParser.parseWorkingHourCards(response.body());
                        callback.onDayDataLoaded(card);
                    } catch (HappyException ex) {
                        callback.failureCall(ex);
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // The Throwable is not passed on; all transport failures become one
                    // ConnectionServiceException.
                    callback.failureCall(new ConnectionServiceException());
                }
            });
        } else {
            callback.failureCall(new BadRequestException());
        }
    }
}
