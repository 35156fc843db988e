package details;

import android.app.Dialog;
import android.widget.Button;
import android.widget.TextView;

import com.martinmimigames.simplefileexplorer.R;

/** The views of the details dialog. */
public final class DetailsViews {
  public final TextView sizeView;
  public final TextView modifiedView;
  public final TextView mimeView;
  public final TextView md5View;
  public final Button copyButton;
  public final Button compareButton;

  public DetailsViews(Dialog dialog) {
    sizeView = dialog.findViewById(R.id.size);
    modifiedView = dialog.findViewById(R.id.modified);
    mimeView = dialog.findViewById(R.id.mime);
    md5View = dialog.findViewById(R.id.md5);
    copyButton = dialog.findViewById(R.id.copy);
    compareButton = dialog.findViewById(R.id.compare);
  }
}
