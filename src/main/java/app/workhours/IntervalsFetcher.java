package app.workhours;

import android.os.Bundle;

import com.valtevel.woworker.beans.Interval;
import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

import parsing.ProfileParser;

import app.net.FailureListener;
import app.net.ResponseChecker;

import retrofit2.Call;
import retrofit2.Response;

import retrofit2.Callback;
import client.ApiClient;

import app.api2.WorkingHoursApi;

/**
 * Helper para obtener la lista de intervalos del servicio (fetchIntervals).
 * Encapsula la llamada asíncrona a la API de horario laboral y devuelve la lista
 * de Interval o un error a través del callback.
 */
public class IntervalsFetcher extends ResponseChecker {

    public interface IntervalsCallback extends FailureListener {
        /**
         * Se llama cuando se reciben los intervalos.
         *
         * @param intervals lista de Interval recibida
         * @param args el bundle recibido en fetchIntervals
         */
        void onIntervalsLoaded(ArrayList<Interval> intervals, Bundle args);
    }

    /**
     * The args bundle is not read here. It is returned as-is with the intervals, so the caller
     * keeps its context across the async call.
     */
    public static void fetchIntervals(String userId, final Bundle args, final IntervalsCallback callback) {
        WorkingHoursApi api = ApiClient.getRetrofit().create(WorkingHoursApi.class);
        boolean status = ApiClient.isValidRequest(true, userId);
        // A rejected request fails synchronously with BadRequestException, and nothing is
        // enqueued.
        if (status) {
            Call<String> call = api.getIntervals(ApiClient.buildRequestBody(userId));
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        // Checked before parsing, so a failing status code never reaches
                        // parseIntervals.
                        ResponseChecker.checkStatusCode(response.code());
                        ArrayList<Interval> intervals;
                        intervals = ProfileParser.parseIntervals(response.body());
                        callback.onIntervalsLoaded(intervals, args);
                    } catch (HappyException ex) {
                        callback.failureCall(ex);
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // The Throwable is dropped in favour of ConnectionServiceException.
                    callback.failureCall(new ConnectionServiceException());
                }
            });
        } else {
            callback.failureCall(new BadRequestException());
        }
    }
}
