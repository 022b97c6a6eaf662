package app.workhours;

import android.app.AlertDialog;

import com.valtevel.woworker.beans.WorkingHoursConfig;
import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;

import parsing.ProfileParser;

import app.net.FailureListener;
import app.net.ResponseChecker;

import retrofit2.Call;
import retrofit2.Response;

import retrofit2.Callback;
import client.ApiClient;

import app.api2.WorkingHoursApi;

/**
 * Helper para obtener la configuración de horario laboral asociada a un diálogo (fetchWorkingHoursForDialog).
 * Encapsula la llamada asíncrona a la API de horario laboral y devuelve la
 * WorkingHoursConfig o un error a través del callback.
 */
public class WorkingHoursDialogFetcher extends ResponseChecker {

    public interface WorkingHoursDialogCallback extends FailureListener {
        /**
         * Se llama cuando se recibe la configuración para el diálogo.
         *
         * @param configs WorkingHoursConfig recibida
         * @param dialog referencia al diálogo recibido en fetchWorkingHoursForDialog
         */
        void onWorkingHoursForDialogLoaded(WorkingHoursConfig configs, AlertDialog dialog);
    }

    /**
     * The dialog is not touched here. It is carried through the async call and handed back
     * unchanged, so the caller can act on it once the data arrives.
     */
    public static void fetchWorkingHoursForDialog(String userId,  final AlertDialog dialog,final WorkingHoursDialogCallback callback) {
        WorkingHoursApi api = ApiClient.getRetrofit().create(WorkingHoursApi.class);
        boolean status = ApiClient.isValidRequest(true, userId);
        // An invalid request fails synchronously with BadRequestException, and no call is made.
        if (status) {
            Call<String> call =api.addTimeslots(ApiClient.buildRequestBody(userId));
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        // If the status check throws, the body is never parsed and the dialog is
                        // not passed back.
                        ResponseChecker.checkStatusCode(response.code());
                        WorkingHoursConfig configs;
                        configs = ProfileParser.parseWorkingHoursConfig(response.body());
                        callback.onWorkingHoursForDialogLoaded(configs, dialog);
                    } catch (HappyException ex) {
                        callback.failureCall(ex);
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // The Throwable is dropped; every transport failure reports
                    // ConnectionServiceException.
                    callback.failureCall(new ConnectionServiceException());
                }
            });
        } else {
            callback.failureCall(new BadRequestException());
        }
    }
}
