/*
 * Dialog button listener for MainActivity that starts stage 1 with the saved heart count, then
 * finishes MainActivity and plays the in_opaque/out_up transition.
 */
package com.hello.jangs.myapplication;

import android.content.DialogInterface;
import android.content.Intent;

class StartStageListener implements DialogInterface.OnClickListener {
    final MainActivity activity;
    StartStageListener(MainActivity a){
        activity = a;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.intent = new Intent(activity,  stage1.class);
        activity.intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The fallback here is seven hearts, matching the stages, while the Selectstage listeners
        // fall back to five.
        activity.intent.putExtra("hearts",activity.prefs.getInt("hearts",7));
        activity.startActivity(activity.intent);
        activity.finish();
        activity.overridePendingTransition(R.anim.in_opaque, R.anim.out_up);
    }
}
