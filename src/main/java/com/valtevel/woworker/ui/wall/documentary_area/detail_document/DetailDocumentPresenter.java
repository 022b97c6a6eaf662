/*
 * Sends the document-detail network requests and forwards their results to the attached BaseView.
 * Each request method reads the session and returns quietly when there is none. It then builds a
 * URL with UrlBuilder from the session id, item data, device id and app version, may start a
 * loading message on the view, and hands the URL to one request helper with this presenter as the
 * callback. Success callbacks update the view and end loading, while the failure callbacks pass an
 * exception to view.errorService. Each view call is null-checked, so requests still go out before
 * attachView, but their results are not shown.
 */
package com.valtevel.woworker.ui.wall.documentary_area.detail_document;

import android.content.Context;
import android.os.Bundle;

import base.BasePresenter;

import app.request.AckRequest;
import app.request.DetailRequest;
import app.request.FetchAltRequest;
import app.request.DocumentRequest;

import com.valtevel.woworker.beans.Document;
import com.valtevel.woworker.utils.exceptions.HappyException;
import com.valtevel.woworker.utils.exceptions.ServiceBadResponseException;

import app.document.BaseView;
import app.document.DocumentListView;

import api.parser.DeviceInfo;
import api.parser.DocumentDownloadTask;
import api.parser.Strings;
import api.parser.UrlBuilder;

import app.api.ResourceFetcher;
import app.api.ResourceSender;

import app.data.ServiceResponse;

import app.model3.UserSession;

import app.navigation.AppDatabase;

import strings.StringDecoder;

/**
 * Lanza las peticiones del detalle de documento y notifica los resultados
 * al {@link BaseView} vinculado.
 */
class DetailDocumentPresenter implements DocumentListView, BasePresenter,
        AckRequest.AckCallback, DetailRequest.DetailCallback, FetchAltRequest.AltCallback,
        DocumentRequest.DocumentCallback, ResourceFetcher.ResourceFetcherCallback,
        ResourceSender.ResourceSenderCallback{

    /**
     * Used for the session lookup, device id, app version and database instance.
     */
    private final Context context;
    /**
     * Null until attachView; every use below checks for null first.
     */
    private        BaseView  view;
    private final AppDatabase preferences;

    /**
     * Inicializa el Presenter.
     */
    public DetailDocumentPresenter(Context context) {
        this.context     = context;
        this.preferences = AppDatabase.getInstance(context);
    }

    // ==== Vinculación con la vista ====
    @Override public void attachView(BaseView view) {
        this.view = view;
    }

    // ==== Acceso a los datos de sesión ====
    @Override public UserSession getUserData() {
        // Each request method checks this for null and sends nothing without a session.
        return UserSession.getInstance(context);
    }

    // ==== Métodos de DocumentListView ====
    @Override
    public void onDocumentDeleted(Document document) {

    }

    @Override
    public void onDocumentOpened(Document position) {
        // The opened document itself is not used; the view is only asked to refresh.
        if (view != null) {
            view.refreshView();
        }
    }

    /**
     * Envía la petición del item indicado.
     * @param idItem Identificador del item.
     * @param idType Tipo de item.
     */
    @Override
    public void showItem(String idItem, int idType) {
        UserSession user = getUserData();
        if (user == null) {
            return;
        }

        String dni       = user.getSessionId();
        String device    = DeviceInfo.getDeviceId(context);
        String version   = DeviceInfo.getAppVersion(context);
        // Combines session id, item id, item type, device id and app version.
        String url       = UrlBuilder.buildItemUrl(dni,idItem,  idType, device, version);

        if(view != null) {
            view.startLoading(Strings.translate(StringDecoder.decode(-425035717610941L)), false);
        }
        // Goes through ResourceSender with a null second argument; success arrives in
        // onResourceSent.
        ResourceSender.fetch(url, null, this);
    }

    @Override
    public void onAltResult(ServiceResponse response, Bundle extras) {
        if (view != null) {
            // Reads the name that openDocument stored under the same decoded key, so the title
            // matches the text that was sent without the presenter keeping any state.
            view.showTitle(extras.getString(StringDecoder.decode(-425143091793341L)));
            view.finishLoading();
        }
    }

    /**
     * Pide el item indicado.
     * @param idItem Identificador del item.
     * @param idType Tipo de item.
     */
    @Override
    public void hideItem(String idItem, int idType) {
        UserSession user = getUserData();
        if (user == null) {
            return;
        }
        String dni       = user.getSessionId();
        String device    = DeviceInfo.getDeviceId(context);
        String version   = DeviceInfo.getAppVersion(context);
        // Like showItem's URL plus one extra decoded argument, but fetched through
        // ResourceFetcher, so success arrives in onResourceFetched.
        String url       = UrlBuilder.buildTypedItemUrl(dni, idItem, idType, StringDecoder.decode(-425001357872573L), device, version);

        if(view != null) {
            view.startLoading(Strings.translate(StringDecoder.decode(-425005652839869L)), false);
        }
        ResourceFetcher.fetch(url, null, this);
    }

    /**
     * Descarga el documento.
     * @param document Documento a descargar.
     * @param items    Valor entero pasado a la descarga.
     */
    @Override
    public void updateDocument(Document document, int items) {
        if(view != null) {
            // The task needs an activity, so nothing is downloaded while no view is attached. No
            // loading message is started here, and items is passed through unchanged.
            DocumentDownloadTask documentDownloadTask = new DocumentDownloadTask(view.getActivity(), document, this,items);
            documentDownloadTask.execute();
        }
    }

    /**
     * Envía el documento con los dos textos indicados.
     * @param name        Primer texto; se devuelve en el resultado.
     * @param description Segundo texto.
     */
    @Override
    public void openDocument(Document document, String name, String description) {
        UserSession user = getUserData();
        if (user == null) {
            return;
        }

        String dni      = user.getSessionId();
        String id       = document.getId();
        String typeApp  = String.valueOf(document.getCategoryId());
        String typeInt  = document.getExternalId();
        String device   = DeviceInfo.getDeviceId(context);
        String version  = DeviceInfo.getAppVersion(context);
        // The category id is turned into text, and the external id is sent alongside the document
        // id, name and description.
        String url      = UrlBuilder.buildAltUrl(dni, id, typeApp, typeInt, name, description, device, version);

        if (view != null) {
            view.startLoading(Strings.translate(StringDecoder.decode(-425108732054973L)), false);
        }

        Bundle  params   = new Bundle();
        // The name is saved in a Bundle under the same key onAltResult reads, so it travels with
        // the request and comes back with the result.
        params.putString(StringDecoder.decode(-425143091793341L), name);
        FetchAltRequest.fetchAlt(url, params, this);
    }

    /**
     * Envía la petición de detalle del documento.
     * @param document Documento afectado.
     */
    @Override
    public void deleteDocument(Document document) {
        UserSession user = getUserData();
        if (user == null) {
            return;
        }

        String dni       = user.getSessionId();
        String idItem    = document.getId();
        String groupId   = document.getExternalId();
        String device    = DeviceInfo.getDeviceId(context);
        String version   = DeviceInfo.getAppVersion(context);
        // Built from the document id and external id; success reloads the view's data in onDetail.
        String url       = UrlBuilder.buildDetailUrl(dni, idItem, groupId, device, version);

        if(view != null) {
            view.startLoading(Strings.translate(StringDecoder.decode(-425168861597117L)), false);
        }
        DetailRequest.fetchDetail(url, this);
    }

    @Override
    public void onDetail(ServiceResponse response) {
        if(view != null) {
            // Data is reloaded before the progress dialog is dismissed.
            view.reloadData();
            view.finishLoading();
        }

    }

    /**
     * Envía el acuse del item indicado.
     * @param idItem Identificador del item.
     */
    @Override
    public void showMessage(String idItem) {
        UserSession user = getUserData();
        if (user == null) {
            return;
        }

        String dni      = user.getSessionId();
        String device   = DeviceInfo.getDeviceId(context);
        String version  = DeviceInfo.getAppVersion(context);
        String url      = UrlBuilder.buildAckUrl(dni, idItem, device, version);

        // Unlike the other requests, the acknowledgement starts no loading message on the view.
        AckRequest.sendAck(url, this);
    }

    /**
     * Pide el documento del item indicado.
     * @param idItem Identificador del item.
     */
    @Override
    public void removeItem(String idItem) {
        UserSession user = getUserData();
        if (user == null) {
            return;
        }

        String dni      = user.getSessionId();
        String device   = DeviceInfo.getDeviceId(context);
        String version  = DeviceInfo.getAppVersion(context);
        String url      = UrlBuilder.buildDocumentUrl(dni, idItem, device, version);

        if(view != null) {
            view.startLoading(Strings.translate(StringDecoder.decode(-425074372316605L)), false);
        }
        // The fetched Document is delivered to onDocument, which shows it and ends loading.
        DocumentRequest.fetchDocument(url, this);
    }

    @Override public void failureCall(HappyException error) {
        if (view != null) {
            // The error is reported before loading ends, so the progress dialog closes after the
            // error is handled.
            view.errorService(error);
            view.finishLoading();
        }
    }

    @Override
    public void failWithBadResponse(String receivedDate) {
        if (view != null) {
            // The received text is wrapped in a ServiceBadResponseException, so bad responses take
            // the same errorService path as other failures.
            view.errorService(new ServiceBadResponseException(receivedDate));
            view.finishLoading();
        }
    }

    @Override
    public void onDocument(Document document) {
        if (view != null) {
            view.showDocument(document);
            view.finishLoading();
        }
    }

    @Override
    public void onResourceFetched(ServiceResponse response, Bundle resource) {
        if (view != null) {
            // Both fetched and sent results ignore the response and Bundle; they only call
            // view.onPause and end loading.
            view.onPause();
            view.finishLoading();
        }
    }

    @Override
    public void onResourceSent(ServiceResponse response, Bundle resource) {
        if (view != null) {
            view.onPause();
            view.finishLoading();
        }
    }
}
