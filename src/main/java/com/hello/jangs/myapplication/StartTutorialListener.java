/*
 * Dialog button handler that replaces MainActivity with the Tutorial activity. It stores a new
 * intent in the activity's intent field, starts Tutorial, finishes MainActivity and applies the
 * in_opaque and out_up transition.
 */
package com.hello.jangs.myapplication;

import android.content.DialogInterface;
import android.content.Intent;

class StartTutorialListener implements android.content.DialogInterface.OnClickListener {
    final MainActivity parent;
    StartTutorialListener(MainActivity p){
        parent = p;
    }
    @Override
    public void onClick(DialogInterface dialog, int id) {
        parent.intent = new Intent(parent, Tutorial.class);
        parent.intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The hearts extra is read from prefs and falls back to 7 when nothing is stored.
        parent.intent.putExtra("hearts", parent.prefs.getInt("hearts", 7));
        parent.startActivity(parent.intent);
        parent.finish();
        parent.overridePendingTransition(R.anim.in_opaque, R.anim.out_up);
    }
}
