/*
 * Fetches a field's options over the network and passes the outcome to the presenter. load shows a
 * loading message, then uses ServiceCaller when the source has no label and FormServiceCaller with
 * the label otherwise. Both success and failure end with finishLoading, and every presenter call
 * is skipped when no presenter is set.
 */
package formfield;

import android.text.TextUtils;

import com.valtevel.woworker.utils.exceptions.HappyException;

import service.FormServiceCaller;
import app.api.ServiceCaller;

import api.parser.StringUtils;

import app.genericfield.GenericFieldSource;

public class NetworkFieldLoader implements FieldLoader, ServiceCaller.ServiceCallback {

    private FieldPresenter view;

    @Override
    public void setView(FieldPresenter view) {
        this.view = view;
    }

    @Override
    public void load(GenericFieldSource service) {
        if (view != null) {
            view.showMessage(StringUtils.translate("LOADING"));
        }

        String data = service.getLabel();
        if (TextUtils.isEmpty(data))
            ServiceCaller.call(service.getUrl(), service.getHint(), service.getFieldType(), service.isRequired(), this);
        else
            FormServiceCaller.call(service.getUrl(), service.getHint(), data, service.getFieldType(), service.isRequired(), this);
    }

    @Override
    public void onServiceResult(Object data) {
        if (view != null) {
            view.onServiceResult(data);
            view.finishLoading();
        }
    }

    @Override
    public void failureCall(HappyException exception) {
        if (view != null) {
            view.errorService(exception);
            view.finishLoading();
        }
    }
}
