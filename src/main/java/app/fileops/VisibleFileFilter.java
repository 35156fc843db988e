package app.fileops;

import com.martinmimigames.simplefileexplorer.MainActivity;

import java.io.File;
import java.io.FileFilter;

/** Accepts every file when hidden files are shown, otherwise only non-hidden ones. */
public final class VisibleFileFilter implements FileFilter {
  public final MainActivity activity;

  public VisibleFileFilter(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean accept(File file) {
    // showHidden is read on every call, so a toggle takes effect on the next directory load.
    return activity.showHidden || !file.isHidden();
  }
}
