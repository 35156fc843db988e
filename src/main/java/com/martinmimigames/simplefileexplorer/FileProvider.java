package com.martinmimigames.simplefileexplorer;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileNotFoundException;

/** Serves files to other apps under content URIs that hold their path. */
public final class FileProvider extends ContentProvider {
  public static final String AUTHORITY = "com.martinmimigames.simplefileexplorer.files";

  /** The file's content URI. */
  public static Uri getUri(File file) {
    return new Uri.Builder().scheme("content").authority(AUTHORITY).path(file.getAbsolutePath()).build();
  }

  /** The file's MIME type from its extension, or the wildcard type when unknown. */
  public static String getMimeType(File file) {
    String name = file.getName();
    String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
        name.substring(name.lastIndexOf('.') + 1).toLowerCase());
    return type == null ? "*/*" : type;
  }

  @Override
  public boolean onCreate() {
    return true;
  }

  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
      String sortOrder) {
    File file = new File(uri.getPath());
    MatrixCursor cursor = new MatrixCursor(new String[] {OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE});
    cursor.addRow(new Object[] {file.getName(), file.length()});
    return cursor;
  }

  @Override
  public String getType(Uri uri) {
    return getMimeType(new File(uri.getPath()));
  }

  @Override
  public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
    return ParcelFileDescriptor.open(new File(uri.getPath()), ParcelFileDescriptor.parseMode(mode));
  }

  @Override
  public Uri insert(Uri uri, ContentValues values) {
    return null;  // files are not made through the provider
  }

  @Override
  public int delete(Uri uri, String selection, String[] selectionArgs) {
    return new File(uri.getPath()).delete() ? 1 : 0;
  }

  @Override
  public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
    return 0;  // nothing to update
  }
}
