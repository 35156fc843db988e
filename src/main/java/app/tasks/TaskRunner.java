package app.tasks;

import android.os.Handler;
import android.os.Looper;

/** Runs work on the main thread, from any thread. */
public final class TaskRunner {
  public static void execute(Runnable runnable) {
    new Handler(Looper.getMainLooper()).post(runnable);
  }
}
