/*
 * A dialog click handler for Selectstage that ignores which button was pressed, starts stage1 with
 * the saved heart count and closes the selection screen.
 */
package com.hello.jangs.myapplication;

import android.content.DialogInterface;
import android.content.Intent;

class SelectStageClickListener implements DialogInterface.OnClickListener{

    final Selectstage selectStage;

    SelectStageClickListener(Selectstage activity) {
        selectStage = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The intent is kept in the activity's own intent field rather than in a local variable.
        selectStage.intent = new Intent(selectStage, stage1.class);
        selectStage.intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // With no saved hearts the extra is 5.
        selectStage.intent.putExtra("hearts", selectStage.prefs.getInt("hearts", 5));
        selectStage.startActivity(selectStage.intent);
        selectStage.finish();
        selectStage.overridePendingTransition(R.anim.in_opaque, R.anim.out_up);
    }
}
