package app.fileops;

import android.app.Dialog;
import android.widget.Button;
import android.widget.LinearLayout;

import com.martinmimigames.simplefileexplorer.MainActivity;

/** A dialog listing choices as buttons, and a Cancel button. */
public final class DialogHolder {
  public final MainActivity activity;
  public final Dialog dialog;

  public DialogHolder(MainActivity activity, String... choices) {
    this.activity = activity;
    this.dialog = new Dialog(activity);
    LinearLayout layout = new LinearLayout(activity);
    layout.setOrientation(LinearLayout.VERTICAL);
    for (int i = 0; i <= choices.length; i++) {
      Button button = new Button(activity);
      button.setText(i < choices.length ? choices[i] : "Cancel");
      button.setOnClickListener(i < choices.length
          ? new ItemClickListener(this, choices[i], 3)
          : new MenuClickListener(this, 26));
      layout.addView(button);
    }
    dialog.setContentView(layout);
  }

  /** Closes the dialog and runs the operation chosen on the selection. */
  public static void choose(DialogHolder holder, String choice) {
    holder.dialog.dismiss();
    int kind;
    switch (choice) {
      case "Copy":
        kind = 12;
        break;
      case "Move":
        kind = 13;
        break;
      case "Delete":
        kind = 14;
        break;
      case "Share":
        kind = 18;
        break;
      case "Copy path":
        kind = 19;
        break;
      default:  // "Rename"
        kind = 20;
        break;
    }
    new MenuClickListener(holder.activity, kind).onClick(null);
  }
}
