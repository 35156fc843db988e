package app.fileops;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.martinmimigames.simplefileexplorer.FileProvider;

import java.io.File;
import java.util.ArrayList;

/** Handles sharing and opening files using Android intents. */
public final class ShareHelper {

  public final Activity activity;
  /** When set, the chosen file is handed back as the activity result instead of being opened. */
  public boolean returnResult;

  public ShareHelper(Activity activity) {
    this.activity = activity;
  }

  /** Converts a file to a URI, using FileProvider on API 24+ or file:// on older versions. */
  public Uri toUri(File file) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      return FileProvider.getUri(file);
    }
    return Uri.fromFile(file);
  }

  /** Opens a file with the appropriate app, or returns it as the activity result when returnResult is set. */
  public void openFile(File file) {
    Intent openIntent = new Intent(Intent.ACTION_VIEW);
    Uri uri = toUri(file);
    openIntent.setDataAndType(uri, FileProvider.getMimeType(file));
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
      // The URI is also set as ClipData so that the read and write grant flags below apply to it.
      openIntent.setClipData(ClipData.newRawUri("", uri));
    }
    openIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    openIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
    openIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    if (returnResult) {
      activity.setResult(Activity.RESULT_OK, openIntent);
      activity.finish();
    } else {
      activity.startActivity(openIntent);
    }
  }

  /** Shares one or more files via the system share sheet. */
  public void shareFiles(File[] files) {
    // A caller waiting for a result gets only the first file. In every path, files must hold at
    // least one entry.
    if (returnResult) {
      openFile(files[0]);
      return;
    }

    Intent intent;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.DONUT && files.length > 1) {
      intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
      ArrayList<Uri> fileUris = new ArrayList<>();
      String mime = null;
      for (File file : files) {
        fileUris.add(toUri(file));
        String newMime = FileProvider.getMimeType(file);
        if (mime == null) mime = newMime;
        else if (!mime.equals(newMime)) {
          String prevMime = mime;
          mime = newMime.split("/")[0];
          if (prevMime.startsWith(mime)) mime += "/*";
          else mime = "*/*";
        }
      }
      intent.setType(mime);
      intent.putExtra(Intent.EXTRA_STREAM, fileUris);
    } else {
      intent = new Intent(Intent.ACTION_SEND);
      intent.setType(FileProvider.getMimeType(files[0]));
      intent.putExtra(Intent.EXTRA_SUBJECT, files[0].getName());
      intent.putExtra(Intent.EXTRA_STREAM, toUri(files[0]));
    }
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    activity.startActivity(Intent.createChooser(intent, "Share with"));
  }
}
