package entry;

import android.view.View;
import android.widget.TextView;

import com.martinmimigames.simplefileexplorer.MainActivity;

import java.io.File;

/** One entry of the list: the file's name; taps act by the activity's mode. */
public final class FileEntryView extends TextView
    implements View.OnClickListener, View.OnLongClickListener {
  public final MainActivity activity;
  public final File file;

  public FileEntryView(MainActivity activity, File file) {
    super(activity);
    this.activity = activity;
    this.file = file;
    setText(file.isDirectory() ? file.getName() + "/" : file.getName());
    setTextSize(18);
    setPadding(24, 24, 24, 24);
    setOnClickListener(this);
    setOnLongClickListener(this);
  }

  @Override
  public void onClick(View view) {
    if (activity.state.mode == 1) {
      activity.toggleSelection(file, this);
    } else if (file.isDirectory()) {
      activity.openDirectory(file);
    } else if (activity.state.mode == 0) {  // the file alone is selected for the options
      activity.toggleSelection(file, this);
      activity.fileOptionsDialog.show();
    }
  }

  @Override
  public boolean onLongClick(View view) {
    // Outside mode 0 the long press is left to the tap.
    if (activity.state.mode != 0) return false;
    activity.toggleSelection(file, this);
    activity.state.setMode((byte) 1);
    return true;
  }
}
