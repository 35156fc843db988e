package com.martinmimigames.simplefileexplorer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FileOperationsTest extends ExplorerTestSupport {

  String read(String path) throws Exception {
    return new String(Files.readAllBytes(new File(root, path).toPath()));
  }

  @Test
  public void selectionTogglesSelectsAllInvertsAndCancels() throws Exception {
    write("a", "");
    write("b", "");
    write("c", "");
    start();
    View bar = activity.findViewById(R.id.quick_selection);
    entry("a").performLongClick();
    assertEquals(1, activity.state.mode);
    assertEquals(View.VISIBLE, bar.getVisibility());
    entry("b").performClick();
    entry("a").performClick();
    assertEquals(Arrays.asList(new File(root, "b")), activity.selectedFiles);
    press(16);
    assertEquals(3, activity.selectedFiles.size());
    entry("c").performClick();
    press(17);
    assertEquals(Arrays.asList(new File(root, "c")), activity.selectedFiles);
    press(1);
    assertEquals(View.GONE, bar.getVisibility());
    press(1);
    assertEquals(View.VISIBLE, bar.getVisibility());
    press(15);
    assertEquals(0, activity.state.mode);
    assertTrue(activity.selectedFiles.isEmpty());
    assertEquals(View.GONE, bar.getVisibility());
    press(1);
    press(1);
    assertEquals(View.GONE, bar.getVisibility());
  }

  @Test
  public void chooserListsTheActionsAndCancelCloses() throws Exception {
    write("a", "");
    start();
    ViewGroup buttons = (ViewGroup) choose("Cancel", "a");
    String[] expected = {"Copy", "Move", "Delete", "Share", "Copy path", "Rename", "Cancel"};
    for (int i = 0; i < expected.length; i++)
      assertEquals(expected[i], ((TextView) buttons.getChildAt(i)).getText().toString());
    assertFalse(ShadowDialog.getLatestDialog().isShowing());
  }

  @Test
  public void deleteRemovesFilesAndFoldersAfterConfirmation() throws Exception {
    write("a", "");
    write("dir/inner/x", "");
    write("keep", "");
    start();
    choose("Delete", "a", "dir");
    assertEquals("Proceed with delete?\na,\ndir",
        activity.deleteDialogViews.message.getText().toString());
    press(activity.deleteDialog.getWindow().getDecorView(), 7);
    assertEquals(0, activity.state.mode);
    assertTrue(new File(root, "a").exists());
    choose("Delete", "a", "dir");
    press(activity.deleteDialog.getWindow().getDecorView(), 6);
    activity.executor.submit(new Thread()).get();
    while (activity.messageLayout.getChildCount() == 0) shadowOf(Looper.getMainLooper()).runOneTask();
    assertEquals("Deleting " + new File(root, "a").getPath(),
        ((TextView) activity.messageLayout.getChildAt(0)).getText().toString());
    finishTasks();
    assertFalse(new File(root, "a").exists());
    assertFalse(new File(root, "dir").exists());
    assertEquals(Arrays.asList("keep"), names());
    assertEquals(0, activity.state.mode);
  }

  @Test
  public void copyPastesIntoTheOpenedFolderWithoutOverwriting() throws Exception {
    write("a", "new");
    write("dir/x", "x");
    write("target/a", "old");
    start();
    choose("Copy", "a", "dir");
    assertEquals(2, activity.state.mode);
    assertEquals(View.VISIBLE, activity.findViewById(R.id.paste_bar).getVisibility());
    entry("target").performClick();
    press(10);
    finishTasks();
    assertEquals("old", read("target/a"));
    assertEquals("a already exists", ShadowToast.getTextOfLatestToast());
    assertEquals("x", read("target/dir/x"));
    assertEquals("x", read("dir/x"));
    assertEquals(Arrays.asList("a", "dir/"), names());
    assertEquals(0, activity.state.mode);
    assertTrue(activity.selectedFiles.isEmpty());
    assertEquals(View.GONE, activity.findViewById(R.id.paste_bar).getVisibility());
  }

  @Test
  public void movePastesAndRemovesTheOriginalOrCancels() throws Exception {
    write("a", "a");
    new File(root, "target").mkdir();
    start();
    choose("Move", "a");
    press(11);
    assertEquals(0, activity.state.mode);
    choose("Move", "a");
    entry("target").performClick();
    press(10);
    finishTasks();
    assertFalse(new File(root, "a").exists());
    assertEquals("a", read("target/a"));
  }

  @Test
  public void renameRenamesOrKeepsTheDialogOnATakenName() throws Exception {
    write("a", "");
    write("b", "");
    start();
    choose("Rename", "a");
    View dialog = activity.renameDialog.getWindow().getDecorView();
    EditText name = dialog.findViewById(R.id.new_name);
    assertEquals("a", name.getText().toString());
    name.setText("b");
    press(dialog, 8);
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("invalid name", ShadowToast.getTextOfLatestToast());
    assertTrue(activity.renameDialog.isShowing());
    name.setText("c");
    press(dialog, 8);
    assertFalse(activity.renameDialog.isShowing());
    assertEquals(Arrays.asList("b", "c"), names());
  }

  @Test
  public void copyPathPutsThePathOnTheClipboard() throws Exception {
    write("a", "");
    start();
    choose("Copy path", "a");
    shadowOf(Looper.getMainLooper()).idle();
    ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
    assertEquals(new File(root, "a").getAbsolutePath(), clipboard.getPrimaryClip().getItemAt(0).getText());
    assertEquals("copied", ShadowToast.getTextOfLatestToast());
  }
}
