package epd.widget.webview;

import android.content.Intent;

/**
 * Starts the file picker a page asked for, so that its result comes back to the caller's
 * onActivityResult.
 */
public interface IFileChooser {
    void fileChooser(Intent intent, int requestCode);
}
