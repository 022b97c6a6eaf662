package service;

import android.text.TextUtils;
import app.api.ServiceCaller;

/**
 * Calls the service of a form field that has a label: as ServiceCaller does for other fields,
 * with the label sent as one more form value after the payload.
 */
public class FormServiceCaller {

    private FormServiceCaller() {
    }

    /**
     * Posts payload and label to the field's service; the result arrives as in
     * ServiceCaller.call(url, payload, type, required, callback).
     */
    public static <T> void call(String url, String payload, String label, Class<T> type, boolean required, ServiceCaller.ServiceCallback callback) {
        String body = TextUtils.isEmpty(payload) ? label : payload + "&" + label;
        ServiceCaller.call(url, body, type, required, callback);
    }
}
