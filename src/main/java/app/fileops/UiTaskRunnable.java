/*
 * Runs one UI action chosen by kind, casting context and payload to match it. The actions are
 * opening a directory, filtering every entry by a query, adding a TextView to the message layout,
 * or showing a short toast. A payload of the wrong type for its kind throws ClassCastException.
 */
package app.fileops;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

import com.martinmimigames.simplefileexplorer.MainActivity;

import java.io.File;

public final class UiTaskRunnable implements Runnable {
  public final int kind;
  public final Context context;
  public final Object payload;

  public UiTaskRunnable(Context context, Object payload, int kind) {
    this.kind = kind;
    this.context = context;
    this.payload = payload;
  }

  @Override
  public void run() {
    switch (kind) {
      case 0: {  // open a directory
        MainActivity activity = (MainActivity) context;
        activity.openDirectory((File) payload);
        break;
      }
      case 1: {  // showSearchResults
        MainActivity activity = (MainActivity) context;
        // FileEntryCallback kind 2 lowercases each name before its contains check, so a query with
        // uppercase letters hides every entry.
        activity.forEachEntry(new FileEntryCallback((String) payload, 2));
        break;
      }
      case 2: {  // addTextView
        MainActivity activity = (MainActivity) context;
        activity.messageLayout.addView((TextView) payload);
        break;
      }
      default: {  // show a toast
        Toast.makeText(context, (String) payload, Toast.LENGTH_SHORT).show();
        break;
      }
    }
  }
}
