// Stand-in for Firebase Cloud Messaging (no push service here): firebase-messaging is not in the
// build, and no push service can hand out a registration token. getToken() always fails, so the
// app takes its "token not available" path and sends no token.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;

/**
 * Only what the app calls: {@link #getInstance()} and {@link #getToken()}.
 */
public class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private FirebaseMessaging() {
    }

    /**
     * @return the one instance.
     */
    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    /**
     * @return a task that has already failed: there is no push service to register with.
     */
    public Task<String> getToken() {
        return Tasks.forException(new IOException("No push service available"));
    }
}
