/*
 * Wraps an activity-result launcher so the callback can be picked at launch time instead of at
 * registration. The constructor registers once with the caller and sends every result through
 * dispatchResult to the one stored callback. A launch that passes a non-null callback replaces it,
 * so overlapping launches all report to the last callback set.
 */
package app.activities;

import android.annotation.SuppressLint;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCaller;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityOptionsCompat;

public class ResultLauncher<I, O> {

    /**
     * Mutable and possibly null; a result that arrives while it is null is dropped.
     */
    private ResultCallback<O> callback;
    private final ActivityResultLauncher<I> launcher;

    private ResultLauncher(@NonNull ActivityResultCaller activityResultCaller, @NonNull ActivityResultContract<I, O> contract, final @Nullable ResultCallback<O> callback) {
        this.callback = callback;
        // Registration happens here, so an instance must be created before its activity or
        // fragment is started.
        launcher = activityResultCaller.registerForActivityResult(contract, result -> dispatchResult(result));
    }

    /**
     * A null callback keeps the previous one instead of clearing it.
     */
    public void launchWithCallback(@Nullable I input, final @Nullable ResultCallback<O> callback) {
        if (null != callback) {
            this.callback = callback;
        }
        launcher.launch(input);
    }

    /**
     * Same callback rule as launchWithCallback, with launch options passed to the launcher.
     */
    @SuppressLint("RestrictedApi")
    public void launchWithOptions(@Nullable I input, final @Nullable ResultCallback<O> callback, final @NonNull ActivityOptionsCompat options) {
        if (null != callback) {
            this.callback = callback;
        }
        launcher.launch(input, options);
    }

    private void dispatchResult(final @Nullable O result) {
        if (null != this.callback) {
            this.callback.onResult(result);
        }
    }

    public void launch(@Nullable I input) {
        // Passes the stored callback back in, so launch simply reuses it.
        launchWithCallback(input, callback);
    }

    /**
     * Uses the StartActivityForResult contract, which takes an Intent and returns an
     * ActivityResult.
     */
    @NonNull
    public static ResultLauncher<Intent, ActivityResult> createDefault(@NonNull ActivityResultCaller activityResultCaller) {
        return createWithContract(activityResultCaller, new ActivityResultContracts.StartActivityForResult());
    }

    @NonNull
    public static <I, O> ResultLauncher<I, O> createWithContract(@NonNull ActivityResultCaller activityResultCaller, @NonNull ActivityResultContract<I, O> contract) {
        return createWithContractAndCallback(activityResultCaller, contract, null);
    }

    @NonNull
    public static <I, O> ResultLauncher<I, O> createWithContractAndCallback(@NonNull ActivityResultCaller activityResultCaller, @NonNull ActivityResultContract<I, O> contract, @Nullable ResultCallback<O> callback) {
        return new ResultLauncher<>(activityResultCaller, contract, callback);
    }

    public interface ResultCallback<O> {
        void onResult(@Nullable O result);
    }

}
