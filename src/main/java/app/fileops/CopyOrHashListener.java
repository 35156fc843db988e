package app.fileops;

import android.view.View;

import app.clipboard.ClipboardHelper;
import app.notify.NotifyHelper;

import com.martinmimigames.simplefileexplorer.MainActivity;

/** If kind=0: copies the text (the MD5 sum) to the clipboard.
 *  Otherwise: compares the clipboard's text with it. */
public final class CopyOrHashListener implements View.OnClickListener {
  public final int kind;
  public final MainActivity activity;
  public final String text;

  public CopyOrHashListener(MainActivity activity, String text, int kind) {
    this.kind = kind;
    this.activity = activity;
    this.text = text;
  }

  @Override
  public void onClick(View view) {
    switch (kind) {
      case 0:  // Copy button
        ClipboardHelper.copyText(activity, text);
        NotifyHelper.showMessage(activity, "copied");
        break;
      default:  // Hash check button
        // The sum is lowercase hex, so the case-insensitive match also accepts an uppercase sum
        // pasted from elsewhere.
        NotifyHelper.showMessage(
            activity,
            ClipboardHelper.getText(activity).equalsIgnoreCase(text)
                ? "MD5 match"
                : "MD5 mismatch");
        break;
    }
  }
}
