/*
 * Hooks a login screen uses to set up one link view and the credential inputs.
 */
package app.login;

import android.widget.EditText;
import android.widget.TextView;

public interface LoginLinkBinder {
    void bindLink(boolean bind, TextView link);

    void bindInputs(EditText username, EditText password);
}
