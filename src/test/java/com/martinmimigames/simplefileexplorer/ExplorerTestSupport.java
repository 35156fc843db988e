package com.martinmimigames.simplefileexplorer;

import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import entry.FileEntryView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Starts MainActivity on the external storage root and works its views. */
abstract class ExplorerTestSupport {
  final File root = Environment.getExternalStorageDirectory();
  MainActivity activity;

  MainActivity start() {
    return activity = Robolectric.buildActivity(MainActivity.class).setup().get();
  }

  File write(String path, String text) throws IOException {
    File file = new File(root, path);
    file.getParentFile().mkdirs();
    try (FileOutputStream out = new FileOutputStream(file)) {
      out.write(text.getBytes());
    }
    return file;
  }

  /** Clicks the view tagged with the MenuClickListener kind. */
  void press(View root, int kind) {
    root.findViewWithTag(String.valueOf(kind)).performClick();
  }

  void press(int kind) {
    press(activity.getWindow().getDecorView(), kind);
  }

  List<String> names() {
    List<String> names = new ArrayList<>();
    for (int i = 0; i < activity.entries.getChildCount(); i++)
      names.add(((FileEntryView) activity.entries.getChildAt(i)).getText().toString());
    return names;
  }

  FileEntryView entry(String name) {
    for (int i = 0; i < activity.entries.getChildCount(); i++) {
      FileEntryView entry = (FileEntryView) activity.entries.getChildAt(i);
      if (entry.file.getName().equals(name)) return entry;
    }
    throw new AssertionError(name + " is not listed");
  }

  /** Selects the files by long press and taps, then picks the action from the chooser. */
  View choose(String action, String... names) {
    entry(names[0]).performLongClick();
    for (int i = 1; i < names.length; i++) entry(names[i]).performClick();
    press(2);
    ViewGroup chooser = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
    ViewGroup buttons = (ViewGroup) chooser.getChildAt(0);
    for (int i = 0; i < buttons.getChildCount(); i++)
      if (((TextView) buttons.getChildAt(i)).getText().toString().equals(action))
        buttons.getChildAt(i).performClick();
    return buttons;
  }

  /** Waits for the executor's work, then runs what it posted to the main thread. */
  void finishTasks() throws Exception {
    activity.executor.submit(new Thread()).get();
    shadowOf(Looper.getMainLooper()).idle();
  }
}
