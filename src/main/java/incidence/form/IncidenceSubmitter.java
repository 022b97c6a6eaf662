/*
 * Sends an incidence to the server. submit builds a request URL from the stored user session, the
 * form values and device details, then passes it to ScheduleFetcher with this object as the
 * callback. The attached view gets a translated message as soon as the request starts. When the
 * fetch reports back, the view gets finishLoading followed by either onSaveSuccess or
 * errorService. Each of these callbacks is silently skipped while no view has been set through
 * setView.
 */
package incidence.form;

import android.content.Context;

import app.data.ServiceResponse;
import app.model3.UserSession;
import app.navigation.AppDatabase;
import app.workhours.ScheduleFetcher;

import api.parser.DeviceInfo;
import api.parser.StringUtils;
import api.parser.UrlBuilder;

import com.valtevel.woworker.utils.exceptions.HappyException;

import strings.StringDecoder;

public class IncidenceSubmitter implements SubmitService, ScheduleFetcher.ScheduleCallback {

    private IncidenceFormView view;

    private final AppDatabase repository;
    private final Context context;

    public IncidenceSubmitter(Context context) {
        this.context = context;
        repository = AppDatabase.getInstance(context);
    }

    @Override
    public void submit(String date, String startTime, String endTime, String reason) {
        UserSession session = getSession();
        // Without a stored session nothing is sent and the view receives no callback at all.
        if (session != null) {
            String urlToCall = UrlBuilder.buildIncidenceUrl(session.getSessionId(), date, startTime, endTime, reason, DeviceInfo.getDeviceId(context), DeviceInfo.getAppVersion(context));

            if (view != null) {
                // This message is shown before the result of the request is known.
                view.onSubmitted(StringUtils.translate(StringDecoder.decode(-332603726433725L)));
            }

            ScheduleFetcher.fetchSchedule(urlToCall, this);
        }
    }

    @Override
    public void setView(IncidenceFormView view) {
        this.view = view;
    }

    @Override
    public void failureCall(HappyException serviceError) {
        // finishLoading comes before the error, so loading ends before the error is reported.
        if (view != null) {
            view.finishLoading();
            view.errorService(serviceError);
        }
    }

    @Override
    public void onScheduleReceived(ServiceResponse response) {
        // The response content is not read; any reply counts as a successful save.
        if (view != null) {
            view.finishLoading();
            view.onSaveSuccess();
        }
    }

    public UserSession getSession() {
        return UserSession.getInstance(context);
    }

}
