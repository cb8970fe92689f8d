package android.support.v7.a;

import android.content.Context;

/**
 * Stand-in for the support library's alert dialog, under the obfuscated name the code uses. It is
 * the framework's AlertDialog, so it really shows its view, title, message and buttons.
 */
public class s extends android.app.AlertDialog {

    public s(Context context) {
        super(context);
    }
}
