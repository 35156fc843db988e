/*
 * Shows a message by handing TaskRunner a UiTaskRunnable built from the context, text and 3.
 */
package app.notify;

import app.fileops.UiTaskRunnable;
import app.tasks.TaskRunner;

import android.content.Context;

public final class NotifyHelper {
    public static void showMessage(Context context, String text) {
        TaskRunner.execute(new UiTaskRunnable(context, text, 3));
    }
}
