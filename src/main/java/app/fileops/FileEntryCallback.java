package app.fileops;

import android.view.View;

import com.martinmimigames.simplefileexplorer.MainActivity;

import entry.FileEntryView;

/** Callback run for each file entry; dispatches on kind. */
public final class FileEntryCallback implements MainActivity.FileLoadListener {
  public final int kind;
  public final Object target;

  public FileEntryCallback(Object target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  public void onFileLoaded(FileEntryView entryDetails) {
    switch (kind) {
      case 0: {  // toggle the entry's selection
        MainActivity activity = (MainActivity) target;
        activity.toggleSelection(entryDetails.file, entryDetails);
        break;
      }
      case 1: {  // select the entry unless it is already selected
        MainActivity activity = (MainActivity) target;
        // The guard keeps select-all from toggling entries that are already selected.
        if (!activity.selectedFiles.contains(entryDetails.file)) activity.toggleSelection(entryDetails.file, entryDetails);
        break;
      }
      default: {  // filter by query string
        String query = (String) target;
        // Only the name is lowercased, so the query must already be lowercase. An empty query
        // shows every entry.
        entryDetails.setVisibility(entryDetails.file.getName().toLowerCase().contains(query)
            ? View.VISIBLE
            : View.GONE);
        break;
      }
    }
  }
}
