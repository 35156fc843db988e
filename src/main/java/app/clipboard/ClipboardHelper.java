/*
 * Copies text to and reads text from the system clipboard, using the ClipData-based API from
 * Honeycomb on and the older text-only clipboard before it; both paths get the service through
 * getSysService.
 */
package app.clipboard;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;

public final class ClipboardHelper {

	@SuppressWarnings("deprecation")
	public static void copyText(Context context, CharSequence text) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// è le API nuove
			ClipData clip = ClipData.newPlainText(text, text);
			// The cast back works because the newer ClipboardManager extends the older text one.
			ClipboardManager clipboard = (ClipboardManager) getSysService(context);
			clipboard.setPrimaryClip(clip);
		} else {
			// API obsolete compatibili con le vecchie versioni
			android.text.ClipboardManager clipboard = getSysService( context );
			clipboard.setText(text);
		}
	}

    @SuppressWarnings("deprecation")
	public static String getText(Context context) {
	   CharSequence data = null;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// è le API nuove
			ClipboardManager clipboard = (ClipboardManager) getSysService(context);
			ClipData clip = clipboard.getPrimaryClip();
			if(clip!=null){
				// Only the first item is read.
				ClipData.Item item = clip.getItemAt(0);
			   data = item.getText();
			}
		} else {
			// API obsolete compatibili con le vecchie versioni
			android.text.ClipboardManager clipboard = getSysService( context );
            data = clipboard.getText();
		}
		if(data != null) {
			return data.toString();
		}
		// No clip or no text yields an empty string rather than null.
		return "";
	}

	@SuppressWarnings("deprecation")
	private static  android.text.ClipboardManager getSysService(Context context) {
		return (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
	}
}
