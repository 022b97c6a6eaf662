package app.presenter3;

import android.os.AsyncTask;

import java.lang.ref.WeakReference;

/**
 * Reloads an individual (one-to-one) conversation after its messages were marked read, so the
 * read marks show. The presenter keeps the task to cancel it when the screen leaves.
 */
public class LoadIndividualTask extends AsyncTask<Void, Void, Boolean> {

    private final WeakReference<ChatPresenter2> presenter;

    public LoadIndividualTask(ChatPresenter2 presenter) {
        this.presenter = new WeakReference<>(presenter);
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        return !isCancelled() && presenter.get() != null;
    }

    @Override
    protected void onPostExecute(Boolean reload) {
        ChatPresenter2 chat = presenter.get();
        if (Boolean.TRUE.equals(reload) && chat != null && !isCancelled()) {
            chat.showEmptyChat();
        }
    }
}
