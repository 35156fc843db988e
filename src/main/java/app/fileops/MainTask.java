package app.fileops;

import android.widget.TextView;

import app.notify.NotifyHelper;
import app.tasks.TaskRunner;

import com.martinmimigames.simplefileexplorer.MainActivity;

import java.io.File;

/** Deletes (kind 3) or pastes (kind 4) the selected files on the executor. */
public final class MainTask implements Runnable {
  public final int kind;
  public final MainActivity activity;
  public final File[] files;
  public final File directory;
  public final boolean copyMode;

  /** Made on the UI thread: takes the selection, folder and copy mode, and returns to mode 0. */
  public MainTask(MainActivity activity, int kind) {
    this.kind = kind;
    this.activity = activity;
    this.files = activity.getSelectedFiles();
    this.directory = activity.state.currentDirectory;
    this.copyMode = activity.copyMode;
    activity.state.setMode((byte) 0);
  }

  @Override
  public void run() {
    for (File file : files) {
      TextView line = new TextView(activity);
      line.setText((kind == 3 ? "Deleting " : copyMode ? "Copying " : "Moving ") + file.getPath());
      TaskRunner.execute(new UiTaskRunnable(activity, line, 2));
      boolean done;
      switch (kind) {
        case 3:  // delete
          done = FileUtils.delete(file);
          break;
        default: {  // paste into the folder, never over a name already taken
          File target = new File(directory, file.getName());
          if (target.exists()) {
            NotifyHelper.showMessage(activity, target.getName() + " already exists");
            continue;
          }
          done = copyMode ? FileUtils.copy(file, target) : FileUtils.move(file, target);
          break;
        }
      }
      if (!done) NotifyHelper.showMessage(activity, "Failed: " + file.getName());
    }
    TaskRunner.execute(new UiTaskRunnable(activity, directory, 0));
  }
}
