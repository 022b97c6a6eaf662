/*
 * Receives the result code and data of an activity started for a result.
 */
package app.whatsup;

import android.content.Intent;

public interface ResultCallback {
    void onActivityResult(int resultCode, Intent data);
}
