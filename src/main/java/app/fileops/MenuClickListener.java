/*
 * Handles the menu and dialog buttons, with kind selecting the action. Kinds 0 to 25 cast target
 * to MainActivity and any other kind casts it to DialogHolder. Most actions show or dismiss one of
 * the activity's dialogs and then reset the mode to 0, or reload the current directory when the
 * listing changed. Deletion and kind 10 are queued as MainTask runs on the activity's executor
 * rather than done in the click. Several kinds read selectedFiles.get(0), so they need a non-empty
 * selection.
 */
package app.fileops;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.clipboard.ClipboardHelper;
import app.notify.NotifyHelper;

import com.martinmimigames.simplefileexplorer.MainActivity;
import com.martinmimigames.simplefileexplorer.R;

import java.io.File;

/** Click handler for the menu and dialog buttons; dispatches on an int tag. */
public final class MenuClickListener implements View.OnClickListener {
  public final int kind;
  public final Object target;

  public MenuClickListener(Object target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public void onClick(View view) {
    MainActivity activity;
    switch (kind) {
      case 0:
        activity = (MainActivity) target;
        activity.navigateUp();
        break;
      case 1:  // toggleMenu
        activity = (MainActivity) target;
        View menuView = activity.findViewById(R.id.menu_list);
        // Hiding the menu brings back the quick selection bar only in mode 1; showing the menu
        // always hides it, so the two are never shown together.
        if (menuView.isShown()) {
          menuView.setVisibility(View.GONE);
          if (activity.state.mode == 1)
            activity.setViewVisibility(R.id.quick_selection, View.VISIBLE);
        } else {
          menuView.setVisibility(View.VISIBLE);
          activity.setViewVisibility(R.id.quick_selection, View.GONE);
        }
        break;
      case 2:
        MainActivity.handleMenuAction((MainActivity) target);
        break;
      case 3:  // toggleHiddenFiles
        activity = (MainActivity) target;
        // The flag is flipped before the reload so that the reload sees the new value.
        activity.showHidden = !activity.showHidden;
        activity.loadDirectory(activity.state.currentDirectory);
        activity.setViewVisibility(R.id.menu_list, View.GONE);
        break;
      case 4:  // cycle through the sort types
        activity = (MainActivity) target;
        MainActivity.SortState sortState = activity.state;
        // Used when the type is "By largest" or any unlisted value, so the cycle wraps: A-z, z-A,
        // By earliest, By oldest, By smallest, By largest, then A-z again.
        String nextSort = "A-z";
        switch (sortState.sortType) {
          case "A-z":
            nextSort = "z-A";
            break;
          case "z-A":
            nextSort = "By earliest";
            break;
          case "By earliest":
            nextSort = "By oldest";
            break;
          case "By oldest":
            nextSort = "By smallest";
            break;
          case "By smallest":
            nextSort = "By largest";
            break;
        }
        sortState.sortType = nextSort;
        ((TextView) view).setText(activity.state.sortType);
        activity.loadDirectory(activity.state.currentDirectory);
        break;
      case 5:  // newDirectory
        activity = (MainActivity) target;
        activity.newDirectoryDialog.show();
        activity.setViewVisibility(R.id.menu_list, View.GONE);
        break;
      case 6:  // proceedDeletion
        activity = (MainActivity) target;
        activity.deleteDialog.dismiss();
        // The confirmation dialog closes first, and the deletion itself runs in MainTask kind 3 on
        // the executor.
        activity.executor.execute(new MainTask(activity, 3));
        break;
      case 7:  // cancelDeletion
        activity = (MainActivity) target;
        activity.deleteDialog.dismiss();
        activity.state.setMode((byte) 0);
        break;
      case 8:  // proceedRename
        activity = (MainActivity) target;
        String name = ((EditText) activity.renameDialog.findViewById(R.id.new_name)).getText().toString();
        File targetFile = activity.selectedFiles.get(0);
        // The typed name is resolved against the target's parent directory.
        File properFileName = new File(targetFile.getParent(), name);
        // On failure the dialog stays open with the typed name; on success it closes, the mode
        // resets and the listing reloads.
        if (!FileUtils.rename(targetFile, properFileName)) {
          NotifyHelper.showMessage(activity, "invalid name");
        } else {
          activity.renameDialog.dismiss();
          activity.state.setMode((byte) 0);
          activity.loadDirectory(activity.state.currentDirectory);
        }
        break;
      case 9:  // cancelRename
        activity = (MainActivity) target;
        activity.renameDialog.dismiss();
        activity.state.setMode((byte) 0);
        break;
      case 10:
        activity = (MainActivity) target;
        activity.executor.execute(new MainTask(activity, 4));
        break;
      case 11:
        activity = (MainActivity) target;
        activity.state.setMode((byte) 0);
        break;
      case 12:
        activity = (MainActivity) target;
        // Kinds 12 and 13 both enter mode 2 and differ only in copyMode, true for 12 and false for
        // 13.
        activity.copyMode = true;
        activity.state.setMode((byte) 2);
        break;
      case 13:
        activity = (MainActivity) target;
        activity.copyMode = false;
        activity.state.setMode((byte) 2);
        break;
      case 14:  // showDeletionConfirmation
        activity = (MainActivity) target;
        StringBuilder sb = new StringBuilder("Proceed with delete?\n");
        // Names are joined with ",\n" and no trailing separator, e.g. a.txt and b.txt give
        // "Proceed with delete?\na.txt,\nb.txt".
        for (int i = 0; i < activity.selectedFiles.size(); i++) {
          sb.append(activity.selectedFiles.get(i).getName());
          if (i < activity.selectedFiles.size() - 1) sb.append(",\n");
        }
        activity.deleteDialogViews.message.setText(sb.toString());
        activity.deleteDialog.show();
        break;
      case 15:
        activity = (MainActivity) target;
        activity.state.setMode((byte) 0);
        break;
      case 16:  // selectAll
        activity = (MainActivity) target;
        // FileEntryCallback kind 1 toggles only entries that are not yet selected, so selected
        // ones stay selected; kind 17 uses kind 0 and flips every entry.
        activity.forEachEntry(new FileEntryCallback(activity, 1));
        break;
      case 17:  // toggle the selection of every entry
        activity = (MainActivity) target;
        activity.forEachEntry(new FileEntryCallback(activity, 0));
        break;
      case 18:  // share the selected files
        activity = (MainActivity) target;
        activity.shareHelper.shareFiles(activity.getSelectedFiles());
        activity.state.setMode((byte) 0);
        break;
      case 19:  // copy the selected file's path
        activity = (MainActivity) target;
        // Copies the absolute path of the first selected file only, even when more are selected.
        ClipboardHelper.copyText(activity, activity.selectedFiles.get(0).getAbsolutePath());
        NotifyHelper.showMessage(activity, "copied");
        activity.state.setMode((byte) 0);
        break;
      case 20:  // rename
        activity = (MainActivity) target;
        ((EditText) activity.renameDialog.findViewById(R.id.new_name))
            .setText(activity.selectedFiles.get(0).getName());
        // The name field was prefilled with the file's current name just before the dialog is
        // shown.
        activity.renameDialog.show();
        break;
      case 21:  // close the new directory dialog
        activity = (MainActivity) target;
        activity.newDirectoryDialog.dismiss();
        break;
      case 22:  // createDirectory (confirm)
        activity = (MainActivity) target;
        EditText nameField = activity.newDirectoryDialog.findViewById(R.id.new_directory_name);
        String directoryName = nameField.getText().toString();
        // Cleared right after reading, so the dialog opens empty next time.
        nameField.setText("");
        File newDir = new File(activity.state.currentDirectory, directoryName);
        // An existing file or folder of that name only gives a message. Otherwise mkdirs also
        // creates any missing parents, and the listing reloads.
        if (!newDir.exists()) {
          newDir.mkdirs();
          activity.loadDirectory(activity.state.currentDirectory);
        } else {
          NotifyHelper.showMessage(activity, "Folder already exists");
        }
        // The dialog closes in both branches.
        activity.newDirectoryDialog.dismiss();
        break;
      case 23:  // open the selected file
        activity = (MainActivity) target;
        activity.fileOptionsDialog.dismiss();
        activity.shareHelper.openFile(activity.selectedFiles.get(0));
        activity.state.setMode((byte) 0);
        break;
      case 24:  // share the selected files
        activity = (MainActivity) target;
        activity.fileOptionsDialog.dismiss();
        // Same as kind 18, except the file options dialog is dismissed first.
        activity.shareHelper.shareFiles(activity.getSelectedFiles());
        activity.state.setMode((byte) 0);
        break;
      case 25:  // files_cancel
        activity = (MainActivity) target;
        activity.fileOptionsDialog.dismiss();
        activity.state.setMode((byte) 0);
        break;
      default:  // dismiss the holder's dialog
        ((DialogHolder) target).dialog.dismiss();
        break;
    }
  }
}
