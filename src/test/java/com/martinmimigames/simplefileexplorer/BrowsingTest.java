package com.martinmimigames.simplefileexplorer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BrowsingTest extends ExplorerTestSupport {

  @Test
  public void startListsTheStorageRootAToZ() throws Exception {
    write("b", "");
    write("A/inner", "");
    write("c.txt", "");
    start();
    assertEquals(root.getPath(), activity.getTitle().toString());
    assertEquals(Arrays.asList("A/", "b", "c.txt"), names());
  }

  @Test
  public void folderOpensAndUpReturns() throws Exception {
    write("A/inner", "");
    start();
    entry("A").performClick();
    assertEquals(new File(root, "A").getPath(), activity.getTitle().toString());
    assertEquals(Arrays.asList("inner"), names());
    press(0);
    assertEquals(root, activity.state.currentDirectory);
    assertEquals(Arrays.asList("A/"), names());
  }

  @Test
  public void storageListsRootsAndOpensOne() throws Exception {
    write("A/inner", "");
    start();
    entry("A").performClick();
    press(1);
    activity.findViewById(R.id.storage).performClick();
    LinearLayout drives = activity.findViewById(R.id.drive_list);
    assertEquals(View.VISIBLE, drives.getVisibility());
    assertEquals(View.GONE, activity.findViewById(R.id.menu_list).getVisibility());
    assertEquals(root.getPath(), ((android.widget.Button) drives.getChildAt(0)).getText().toString());
    drives.getChildAt(0).performClick();
    assertEquals(root, activity.state.currentDirectory);
    assertEquals(View.GONE, drives.getVisibility());
  }

  @Test
  public void showHiddenTogglesDotFiles() throws Exception {
    write(".hidden", "");
    write("shown", "");
    start();
    assertEquals(Arrays.asList("shown"), names());
    press(3);
    assertEquals(Arrays.asList(".hidden", "shown"), names());
    press(3);
    assertEquals(Arrays.asList("shown"), names());
  }

  @Test
  public void sortCyclesThroughEveryType() throws Exception {
    write("a", "12").setLastModified(2_000_000);
    write("B", "1").setLastModified(3_000_000);
    write("c", "123").setLastModified(1_000_000);
    start();
    String[][] steps = {
      {"z-A", "c", "B", "a"}, {"By earliest", "B", "a", "c"}, {"By oldest", "c", "a", "B"},
      {"By smallest", "B", "a", "c"}, {"By largest", "c", "a", "B"}, {"A-z", "a", "B", "c"}
    };
    for (String[] step : steps) {
      press(4);
      assertEquals(step[0], ((android.widget.TextView) activity.getWindow().getDecorView()
          .findViewWithTag("4")).getText().toString());
      assertEquals(Arrays.asList(step).subList(1, 4), names());
    }
  }

  @Test
  public void searchHidesEntriesThatDoNotMatch() throws Exception {
    write("Report.txt", "");
    write("photo.png", "");
    start();
    EditText search = activity.findViewById(R.id.search);
    search.setText("REP");
    assertEquals(View.VISIBLE, entry("Report.txt").getVisibility());
    assertEquals(View.GONE, entry("photo.png").getVisibility());
    search.setText("");
    assertEquals(View.VISIBLE, entry("photo.png").getVisibility());
  }

  @Test
  public void newFolderIsCreatedAndATakenOrEmptyNameRefused() throws Exception {
    start();
    for (String name : new String[] {"docs", "docs", ""}) {
      press(5);
      assertTrue(activity.newDirectoryDialog.isShowing());
      View dialog = activity.newDirectoryDialog.getWindow().getDecorView();
      ((EditText) dialog.findViewById(R.id.new_directory_name)).setText(name);
      press(dialog, 22);
      assertFalse(activity.newDirectoryDialog.isShowing());
      ShadowLooper.idleMainLooper();
    }
    assertTrue(new File(root, "docs").isDirectory());
    assertEquals(Arrays.asList("docs/"), names());
    assertEquals("Folder already exists", ShadowToast.getTextOfLatestToast());
    assertEquals(2, ShadowToast.shownToastCount());
  }
}
