/*
 * Dialog button handler whose click dismisses the dialog that raised it; the MainActivity passed
 * in at construction is kept in parent.
 */
package com.hello.jangs.myapplication;

import android.content.DialogInterface;

class DismissDialogListener implements android.content.DialogInterface.OnClickListener {
    final MainActivity parent;
    DismissDialogListener(MainActivity p){
        parent = p;
    }
    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
    }

}
