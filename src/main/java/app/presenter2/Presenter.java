package app.presenter2;

/**
 * ListPresenter uses this contract. setView supplies the target for loading-state calls.
 */
public interface Presenter {
    void sendRequest(String endpoint);
    void setView(ListView view);
}
