package app.presenter2;

/**
 * This is the middle layer. It takes loading calls from a Presenter and forwards them to its
 * HostView.
 */
public interface ListView {
    void setView(HostView hostView);
    void loadData();
    void sendRequest(String endpoint);
    void finishLoading();
    void hideLoading();
    void showLoading();
}
