/*
 * Dialog button listener for Selectstage that opens the Tutorial activity with the saved heart
 * count, falling back to five, then finishes the selection screen. The clear-top and single-top
 * flags bring back an existing Tutorial instance in the task instead of stacking a new one.
 */
package com.hello.jangs.myapplication;

import android.content.DialogInterface;
import android.content.Intent;

class TutorialClickListener implements DialogInterface.OnClickListener{
    final Selectstage selectStage;
    TutorialClickListener(Selectstage selectStage){
        this.selectStage = selectStage;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        selectStage.intent = new Intent(selectStage,Tutorial.class);
        selectStage.intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        selectStage.intent.putExtra("hearts",selectStage.prefs.getInt("hearts", 5));
        selectStage.startActivity(selectStage.intent);
        selectStage.finish();
        selectStage.overridePendingTransition(R.anim.in_opaque, R.anim.out_up);
    };
};
