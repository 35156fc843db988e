/*
 * Dispatches clicks by kind, casting target and extra to match each kind. Kind 0 rebuilds the
 * drive list with a button for each readable storage directory. Each of those buttons uses kind 2,
 * which opens its directory and hides the list. Kind 1 fills the details views for the first
 * selected file and submits an Md5Task, keeping its future in md5Job so a cancel can stop it. Any
 * other kind passes the holder and the extra string to DialogHolder.choose.
 */
package app.fileops;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import details.DetailsViews;

import com.martinmimigames.simplefileexplorer.FileProvider;
import com.martinmimigames.simplefileexplorer.MainActivity;
import com.martinmimigames.simplefileexplorer.R;

import java.io.File;
import java.text.SimpleDateFormat;

/** Click handler carrying an extra payload; dispatches on kind. */
public final class ItemClickListener implements View.OnClickListener {
  public final int kind;
  public final Object target;
  public final Object extra;

  public ItemClickListener(Object target, Object extra, int kind) {
    this.kind = kind;
    this.target = target;
    this.extra = extra;
  }

  @Override
  public void onClick(View view) {
    MainActivity activity;
    switch (kind) {
      case 0:  // toggle the list of readable storage directories
        activity = (MainActivity) target;
        LinearLayout linearLayout = (LinearLayout) extra;
        activity.setViewVisibility(R.id.menu_list, View.GONE);
        // Cleared first so repeated clicks do not append a second set of buttons.
        linearLayout.removeAllViews();
        for (File emulatedStorage : FileUtils.getStorageDirectories(activity)) {
          // Unreadable directories get no button, so an empty list is possible.
          if (!emulatedStorage.canRead()) continue;
          Button button = new Button(activity);
          button.setLayoutParams(
              new LinearLayout.LayoutParams(
                  ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
          button.setText(emulatedStorage.getPath());
          button.setOnClickListener(
              new ItemClickListener(activity, emulatedStorage, 2));
          linearLayout.addView(button);
        }
        // Toggles the list: hidden if it was on screen, shown otherwise; the buttons are rebuilt
        // either way.
        linearLayout.setVisibility(linearLayout.isShown() ? View.GONE : View.VISIBLE);
        break;
      case 1:  // showFileDetails
        activity = (MainActivity) target;
        DetailsViews info = (DetailsViews) extra;
        activity.fileOptionsDialog.dismiss();
        // Needs at least one selected file; an empty selection makes get(0) throw
        // IndexOutOfBoundsException.
        File targetFile = activity.selectedFiles.get(0);
        activity.state.setMode((byte) 0);
        activity.detailsDialog.show();
        activity.detailsDialog.setTitle("Details: " + targetFile.getName());
        // For a 2048-byte file this shows the formatted size followed by "(2048B)".
        info.sizeView.setText("Size: " + FileUtils.formatSize(targetFile.length()) + " (" + targetFile.length() + "B)");
        info.modifiedView.setText("Last modified: "
            + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(targetFile.lastModified()));
        info.mimeView.setText("MIME type: " + FileProvider.getMimeType(targetFile));
        info.md5View.setText("MD5: calculating...");
        // The last file's sum must not be copied or compared for this one.
        info.copyButton.setOnClickListener(null);
        info.compareButton.setOnClickListener(null);
        // The future is stored so CancelClickHandler kind 0 can cancel this job when the dialog is
        // cancelled.
        activity.md5Job.future = activity.executor.submit(new Md5Task(activity, targetFile, info));
        break;
      case 2:  // gotoEmulatedStorage
        activity = (MainActivity) target;
        File emulatedStorageLocation = (File) extra;
        activity.openDirectory(emulatedStorageLocation);
        activity.setViewVisibility(R.id.drive_list, View.GONE);
        break;
      default:
        DialogHolder.choose((DialogHolder) target, (String) extra);
        break;
    }
  }
}
