/*
 * Responds to a tap on a row of the Selectstage stage list, working directly on that activity's
 * shared fields. It first stops the background music and records that in preferences. It then
 * opens the tutorial dialog for row 0, launches the matching stage activity for any other unlocked
 * row, or shows a toast for a locked row. The click sound plays on every path.
 */
package com.hello.jangs.myapplication;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

class StageItemClickListener implements AdapterView.OnItemClickListener{
    final Selectstage selectStage;
    StageItemClickListener(Selectstage selectStage){
        this.selectStage = selectStage;
    }
    @Override
    public void onItemClick(AdapterView parent, View v, int position, long id) {
        if(selectStage.bgmPlayer.isPlaying()) {
            selectStage.bgmPlayer.stop();
            selectStage.prefsEditor.putInt("background", 0);
            selectStage.prefsEditor.apply();
        }

        // Rows below stagenum are unlocked; with the default of 1, only row 0, the tutorial, is
        // open.
        if(position<selectStage.prefs.getInt("stagenum", 1)){
            if (position==0) {
                selectStage.dialog = selectStage.createTutorialDialog();
                selectStage.dialog.show();
            }
            else{
                selectStage.intent = new Intent(selectStage, selectStage.stageClasses[position]);
                selectStage.intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                selectStage.intent.putExtra("hearts", selectStage.prefs.getInt("hearts", 5));
                // Curnum is one-based, so row 3 sends 4.
                selectStage.intent.putExtra("Curnum",position+1);
                selectStage.startActivity(selectStage.intent);
                selectStage.finish();
                selectStage.overridePendingTransition(R.anim.in_opaque, R.anim.out_up);
            }
        }
        else Toast.makeText(selectStage, selectStage.resources.getString(R.string.ClearPrev), Toast.LENGTH_SHORT).show();
        selectStage.soundPool.play(selectStage.clickSoundId, selectStage.effectLevel/3f, selectStage.effectLevel/3f, 0, 0, 1f);
    };
};
