/*
 * Previous-page click handler for the HowtoPlay screen. It plays the click sound, steps pageIndex
 * back, shows the next button, and reloads that page's picture from descImages and its text from
 * descTexts.
 */
package com.hello.jangs.myapplication;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

class HowtoPlayPrevListener implements View.OnClickListener{
    final HowtoPlay parent;
    HowtoPlayPrevListener(HowtoPlay s){
        parent = s;
    }
    @Override
    public void onClick(View view) {
        parent.soundPool.play(parent.clickSoundId, parent.effectLevel/3f, parent.effectLevel/3f, 0, 0, 1);
        parent.pageIndex--;
        parent.nextButton.setVisibility(View.VISIBLE);
        // At page 0 the previous button is hidden, so this listener is never clicked with
        // pageIndex at 0 and cannot take it below 0.
        if(parent.pageIndex == 0)parent.prevButton.setVisibility(View.GONE);
        parent.descImage.setImageDrawable(new BitmapDrawable(parent.getResources(), BitmapFactory.decodeResource(parent.getResources(), parent.descImages[parent.pageIndex], parent.decodeOptions)));
        parent.descriptionText.setText(parent.descTexts[parent.pageIndex]);
    }
}
