/*
 * Handles the negative button of the purchase dialog shown after stage 25 is cleared: it dismisses
 * that dialog and still moves on to the stage26 activity, replacing the current stage screen.
 */
package com.hello.jangs.myapplication;

import android.content.DialogInterface;
import android.content.Intent;

class BuyCancelListener implements DialogInterface.OnClickListener {
    final TileTouchListener listener;
    BuyCancelListener(TileTouchListener listener) { this.listener = listener; }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        listener.stage.pendingDialog.dismiss();
        Intent i = new Intent(listener.stage.context, stage26.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        listener.stage.startActivity(i);
        listener.stage.finish();
        listener.stage.overridePendingTransition(R.anim.in_opaque, R.anim.out_up);
    }
}
