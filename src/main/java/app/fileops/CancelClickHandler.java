/*
 * Reacts to a dialog being cancelled: kind 0 closes the details dialog and cancels the running MD5
 * job, and any other kind resets the activity's mode to 0.
 */
package app.fileops;

import android.content.DialogInterface;

import com.martinmimigames.simplefileexplorer.MainActivity;

public final class CancelClickHandler implements DialogInterface.OnCancelListener {
  public final int kind;
  public final MainActivity activity;

  public CancelClickHandler(MainActivity activity, int kind) {
    this.kind = kind;
    this.activity = activity;
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    switch (kind) {
      case 0:  // Close the details dialog and stop the MD5 calculation
        activity.detailsDialog.dismiss();
        // Passing true interrupts the worker, which Md5Task checks after each chunk, so no sum is
        // posted.
        activity.md5Job.future.cancel(true);
        break;
      default:
        activity.state.setMode((byte) 0);
        break;
    }
  }
}
