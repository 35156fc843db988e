/*
 * Computes a file's MD5 on a worker thread and publishes it to the details views. The file
 * constructor makes kind 0, which streams the file through the digest in 1024-byte chunks. On
 * success it builds a kind 1 task with the hex sum through the second constructor and posts it
 * with runOnUiThread. Kind 1 writes the sum and wires the copy and compare buttons to
 * CopyOrHashListener.
 */
package app.fileops;

import app.notify.NotifyHelper;

import details.DetailsViews;

import com.martinmimigames.simplefileexplorer.MainActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Computes a file's MD5 sum in the background and shows it on the UI thread. */
public final class Md5Task implements Runnable {
  public final int kind;
  public final MainActivity activity;
  public final Object payload;
  public final DetailsViews details;

  public Md5Task(MainActivity activity, File file, DetailsViews details) {
    this.kind = 0;
    this.activity = activity;
    this.payload = file;
    this.details = details;
  }

  public Md5Task(MainActivity activity, DetailsViews details, String md5Sum) {
    this.kind = 1;
    this.activity = activity;
    this.payload = md5Sum;
    this.details = details;
  }

  @Override
  public void run() {
    switch (kind) {
      case 0: {  // generateFileHash
        File file = (File) payload;
        String md5Sum = null;
        try {
          try (FileInputStream inputStream = new FileInputStream(file)) {
            // The 16-byte digest is read as a positive BigInteger and padded by %032x to 32 hex
            // digits, so leading zero bytes are kept.
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[1024];
            int bytesRead;
            while ((bytesRead = inputStream.read(buffer)) != -1) {
              digest.update(buffer, 0, bytesRead);
              // Checked after each chunk so a cancelled future stops early; breaking leaves
              // bytesRead at the chunk size, not -1.
              if (Thread.currentThread().isInterrupted()) break;
            }
            // an interrupted calculation yields no hash
            if (bytesRead == -1) md5Sum = String.format("%032x", new BigInteger(1, digest.digest()));
          }
        } catch (NoSuchAlgorithmException e) {
          NotifyHelper.showMessage(activity, "No md5 support from device");
        } catch (IOException e) {
          NotifyHelper.showMessage(activity, "Cannot read " + file.getName());
        }
        // md5Sum stays null when interrupted, unreadable or unsupported, and the view then keeps
        // "calculating..."; the last two also show a message.
        if (md5Sum != null) {
          // View updates must happen on the UI thread, so the result is handed over as a new task
          // instead of being set here.
          activity.runOnUiThread(new Md5Task(activity, details, md5Sum));
        }
        break;
      }
      default: {  // displayFileHash
        String md5Sum = (String) payload;
        details.md5View.setText("MD5: " + md5Sum);
        // Until this point the buttons have no listeners, so they cannot copy or compare before a
        // sum exists.
        details.copyButton.setOnClickListener(new CopyOrHashListener(activity, md5Sum, 0));
        details.compareButton.setOnClickListener(new CopyOrHashListener(activity, md5Sum, 1));
        break;
      }
    }
  }
}
