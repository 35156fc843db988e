/*
 * Launches MainActivity under Robolectric and prints its title and each listed entry's text;
 * nothing is asserted, so it fails only if startup or a cast throws.
 */
package com.martinmimigames.simplefileexplorer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the app and prints its title and the entries it lists (run it with -Dtest=StartExample). */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
  @Test
  public void start() {
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    System.out.println("Title: " + activity.getTitle());
    // Every child of entries must be a FileEntryView, or the cast throws ClassCastException.
    for (int i = 0; i < activity.entries.getChildCount(); i++)
      System.out.println(((entry.FileEntryView) activity.entries.getChildAt(i)).getText());
  }
}
