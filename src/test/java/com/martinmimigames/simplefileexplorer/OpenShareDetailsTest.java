package com.martinmimigames.simplefileexplorer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.TextView;

import app.fileops.FileUtils;

import java.io.File;
import java.io.InputStream;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OpenShareDetailsTest extends ExplorerTestSupport {

  View options(String name) {
    entry(name).performClick();
    assertTrue(activity.fileOptionsDialog.isShowing());
    return activity.fileOptionsDialog.getWindow().getDecorView();
  }

  @Test
  public void fileOptionsOpenShareAndCancel() throws Exception {
    File file = write("a.txt", "hello");
    start();
    press(options("a.txt"), 23);
    Intent open = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, open.getAction());
    assertEquals(FileProvider.getUri(file), open.getData());
    assertEquals("text/plain", open.getType());
    press(options("a.txt"), 24);
    Intent chooser = shadowOf(activity).getNextStartedActivity();
    assertEquals("Share with", chooser.getStringExtra(Intent.EXTRA_TITLE));
    assertEquals(Intent.ACTION_SEND,
        ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    press(options("a.txt"), 25);
    assertFalse(activity.fileOptionsDialog.isShowing());
    assertTrue(activity.selectedFiles.isEmpty());
    options("a.txt");
    activity.fileOptionsDialog.cancel();
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(activity.selectedFiles.isEmpty());
  }

  @Test
  public void sharingSeveralFilesSendsEveryUriWithACommonType() throws Exception {
    File[] files = {write("a.png", ""), write("b.jpg", ""), write("c.txt", "")};
    start();
    choose("Share", "a.png", "b.jpg");
    Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
    assertEquals("image/*", send.getType());
    assertEquals(Arrays.asList(FileProvider.getUri(files[0]), FileProvider.getUri(files[1])),
        send.getParcelableArrayListExtra(Intent.EXTRA_STREAM));
    choose("Share", "a.png", "c.txt");
    send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals("*/*", send.getType());
  }

  @Test
  public void pickHandsTheFileBack() throws Exception {
    File file = write("a.txt", "");
    activity = Robolectric.buildActivity(MainActivity.class,
        new Intent(Intent.ACTION_GET_CONTENT)).setup().get();
    press(options("a.txt"), 23);
    assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    assertEquals(FileProvider.getUri(file), shadowOf(activity).getResultIntent().getData());
    assertTrue(activity.isFinishing());
  }

  @Test
  public void detailsShowSizeTypeAndMd5ThatCopiesAndCompares() throws Exception {
    write("a.txt", "hello");
    write("b.txt", "b");
    File gone = write("c.txt", "c");
    start();
    Blocker blocker = new Blocker();
    activity.executor.execute(blocker);
    options("a.txt").findViewById(R.id.details).performClick();
    assertTrue(activity.detailsDialog.isShowing());
    View details = activity.detailsDialog.getWindow().getDecorView();
    assertEquals("Size: 5 B (5B)", text(details, R.id.size));
    assertEquals("MIME type: text/plain", text(details, R.id.mime));
    activity.detailsDialog.cancel();
    shadowOf(Looper.getMainLooper()).idle();
    assertFalse(activity.detailsDialog.isShowing());
    assertTrue(activity.md5Job.future.isCancelled());
    blocker.latch.countDown();
    finishTasks();
    assertEquals("MD5: calculating...", text(details, R.id.md5));
    options("a.txt").findViewById(R.id.details).performClick();
    finishTasks();
    assertEquals("MD5: 5d41402abc4b2a76b9719d911017c592", text(details, R.id.md5));
    details.findViewById(R.id.copy).performClick();
    ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
    assertEquals("5d41402abc4b2a76b9719d911017c592", clipboard.getPrimaryClip().getItemAt(0).getText());
    clipboard.setPrimaryClip(ClipData.newPlainText("", "5D41402ABC4B2A76B9719D911017C592"));
    details.findViewById(R.id.compare).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("MD5 match", ShadowToast.getTextOfLatestToast());
    clipboard.setPrimaryClip(ClipData.newPlainText("", "0"));
    details.findViewById(R.id.compare).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("MD5 mismatch", ShadowToast.getTextOfLatestToast());
    options("b.txt").findViewById(R.id.details).performClick();
    details.findViewById(R.id.copy).performClick();
    assertEquals("0", clipboard.getPrimaryClip().getItemAt(0).getText());
    gone.delete();
    options("c.txt").findViewById(R.id.details).performClick();
    finishTasks();
    assertEquals("Cannot read c.txt", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void formatSizePicksTheLargestUnitUpToGigabytes() {
    assertEquals("1023 B", FileUtils.formatSize(1023));
    assertEquals("1.50 KB", FileUtils.formatSize(1536));
    assertEquals("2.00 MB", FileUtils.formatSize(2L << 20));
    assertEquals("2048.00 GB", FileUtils.formatSize(2L << 40));
  }

  String text(View root, int id) {
    return ((TextView) root.findViewById(id)).getText().toString();
  }

  @Test
  public void providerServesBytesTypeNameAndSize() throws Exception {
    Uri uri = FileProvider.getUri(write("a.txt", "hello"));
    start();
    ContentResolver resolver = activity.getContentResolver();
    try (InputStream in = resolver.openInputStream(uri)) {
      assertEquals("hello", new String(in.readAllBytes()));
    }
    assertEquals("text/plain", resolver.getType(uri));
    try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
      assertTrue(cursor.moveToFirst());
      assertEquals("a.txt", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
      assertEquals(5, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
    }
  }

  static final class Blocker implements Runnable {
    final CountDownLatch latch = new CountDownLatch(1);

    @Override
    public void run() {
      try {
        latch.await();
      } catch (InterruptedException e) {
        throw new AssertionError(e);
      }
    }
  }
}
