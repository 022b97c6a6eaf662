/*
 * Turns a process action item into an Intent; implementations may return null.
 */
package app.deeplink;

import android.content.Context;
import android.content.Intent;

import process.action.ProcessActionItem;

public interface Router {

    Intent create(Context context, ProcessActionItem item);

}
