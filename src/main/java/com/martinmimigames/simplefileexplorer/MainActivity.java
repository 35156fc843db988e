package com.martinmimigames.simplefileexplorer;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.fileops.CancelClickHandler;
import app.fileops.DialogHolder;
import app.fileops.ItemClickListener;
import app.fileops.MenuClickListener;
import app.fileops.ShareHelper;
import app.fileops.UiTaskRunnable;
import app.fileops.VisibleFileFilter;

import details.DetailsViews;

import entry.FileEntryView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/** The file explorer: lists a folder's entries and wires the menu, bars and dialogs. */
public final class MainActivity extends Activity implements TextWatcher {
  /** Colour behind a selected entry. */
  public static final int SELECTED_COLOR = 0xFF90CAF9;

  /** Called for each entry view shown. */
  public interface FileLoadListener {
    void onFileLoaded(FileEntryView entry);
  }

  /** Holds the delete dialog's message and the running MD5 calculation. */
  public static final class Holder {
    public TextView message;
    public Future<?> future;
  }

  /** The folder shown, its sort type and the mode; orders files by the sort type. */
  public final class SortState implements Comparator<File> {
    public File currentDirectory;
    public String sortType = "A-z";
    /** 0 browsing, 1 selecting, 2 pasting. */
    public byte mode;

    public void setMode(byte mode) {
      this.mode = mode;
      setViewVisibility(R.id.quick_selection, mode == 1 ? View.VISIBLE : View.GONE);
      setViewVisibility(R.id.paste_bar, mode == 2 ? View.VISIBLE : View.GONE);
      if (mode == 0) {
        selectedFiles.clear();
        for (int i = 0; i < entries.getChildCount(); i++) entries.getChildAt(i).setBackgroundColor(Color.TRANSPARENT);
      }
    }

    @Override
    public int compare(File a, File b) {
      switch (sortType) {
        case "z-A":
          return b.getName().compareToIgnoreCase(a.getName());
        case "By earliest":  // newest first
          return Long.compare(b.lastModified(), a.lastModified());
        case "By oldest":
          return Long.compare(a.lastModified(), b.lastModified());
        case "By smallest":
          return Long.compare(a.length(), b.length());
        case "By largest":
          return Long.compare(b.length(), a.length());
        default:  // "A-z"
          return a.getName().compareToIgnoreCase(b.getName());
      }
    }
  }

  public final SortState state = new SortState();
  public final ArrayList<File> selectedFiles = new ArrayList<>();
  public final ExecutorService executor = Executors.newSingleThreadExecutor();
  public final Holder deleteDialogViews = new Holder();
  public final Holder md5Job = new Holder();
  public final ShareHelper shareHelper = new ShareHelper(this);
  public boolean showHidden;
  public boolean copyMode;
  public Dialog newDirectoryDialog;
  public Dialog deleteDialog;
  public Dialog renameDialog;
  public Dialog fileOptionsDialog;
  public Dialog detailsDialog;
  public LinearLayout messageLayout;
  public LinearLayout entries;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.main);
    wire(findViewById(android.R.id.content));
    messageLayout = findViewById(R.id.messages);
    entries = findViewById(R.id.entries);
    findViewById(R.id.storage).setOnClickListener(
        new ItemClickListener(this, findViewById(R.id.drive_list), 0));
    ((EditText) findViewById(R.id.search)).addTextChangedListener(this);

    newDirectoryDialog = createDialog(R.layout.new_directory_dialog, 1);
    renameDialog = createDialog(R.layout.rename_dialog, 1);
    deleteDialog = createDialog(R.layout.delete_dialog, 1);
    deleteDialogViews.message = deleteDialog.findViewById(R.id.message);
    detailsDialog = createDialog(R.layout.details_dialog, 0);
    fileOptionsDialog = createDialog(R.layout.file_options_dialog, 1);
    fileOptionsDialog.findViewById(R.id.details).setOnClickListener(
        new ItemClickListener(this, new DetailsViews(detailsDialog), 1));

    shareHelper.returnResult = Intent.ACTION_GET_CONTENT.equals(getIntent().getAction());
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
        && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            != PackageManager.PERMISSION_GRANTED) {
      requestPermissions(new String[] {
          Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
    }
    openDirectory(Environment.getExternalStorageDirectory());
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] results) {
    loadDirectory(state.currentDirectory);
  }

  /** Gives each view with a tag, here and below, the MenuClickListener of that kind. */
  private void wire(View view) {
    if (view.getTag() != null)
      view.setOnClickListener(new MenuClickListener(this, Integer.parseInt((String) view.getTag())));
    if (view instanceof ViewGroup)
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) wire(((ViewGroup) view).getChildAt(i));
  }

  private Dialog createDialog(int layout, int cancelKind) {
    Dialog dialog = new Dialog(this);
    View view = getLayoutInflater().inflate(layout, null);
    wire(view);
    dialog.setContentView(view);
    dialog.setOnCancelListener(new CancelClickHandler(this, cancelKind));
    return dialog;
  }

  @Override
  public void beforeTextChanged(CharSequence text, int start, int count, int after) {}

  @Override
  public void onTextChanged(CharSequence text, int start, int before, int count) {}

  @Override
  public void afterTextChanged(Editable text) {
    new UiTaskRunnable(this, text.toString().toLowerCase(), 1).run();
  }

  public void setViewVisibility(int id, int visibility) {
    findViewById(id).setVisibility(visibility);
  }

  public void navigateUp() {
    File parent = state.currentDirectory.getParentFile();
    if (parent != null) openDirectory(parent);
  }

  public void openDirectory(File directory) {
    state.currentDirectory = directory;
    setTitle(directory.getPath());
    messageLayout.removeAllViews();
    loadDirectory(directory);
  }

  public void loadDirectory(File directory) {
    entries.removeAllViews();
    File[] files = directory.listFiles(new VisibleFileFilter(this));
    if (files == null) return;  // unreadable
    Arrays.sort(files, state);
    for (File file : files) entries.addView(new FileEntryView(this, file));
  }

  public void forEachEntry(FileLoadListener listener) {
    for (int i = 0; i < entries.getChildCount(); i++)
      listener.onFileLoaded((FileEntryView) entries.getChildAt(i));
  }

  public void toggleSelection(File file, View view) {
    if (selectedFiles.remove(file)) {
      view.setBackgroundColor(Color.TRANSPARENT);
    } else {
      selectedFiles.add(file);
      view.setBackgroundColor(SELECTED_COLOR);
    }
  }

  public File[] getSelectedFiles() {
    return selectedFiles.toArray(new File[0]);
  }

  /** The Actions button: offers the operations on the selection. */
  public static void handleMenuAction(MainActivity activity) {
    if (activity.selectedFiles.isEmpty()) return;
    new DialogHolder(activity, "Copy", "Move", "Delete", "Share", "Copy path", "Rename").dialog.show();
  }
}
