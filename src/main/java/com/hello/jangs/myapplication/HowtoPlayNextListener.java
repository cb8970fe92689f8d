/*
 * Next-page click handler for the HowtoPlay screen. It plays the click sound, advances pageIndex,
 * shows the previous button, and loads that page's picture from descImages and its text from
 * descTexts.
 */
package com.hello.jangs.myapplication;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

class HowtoPlayNextListener implements View.OnClickListener{
    final HowtoPlay parent;
    HowtoPlayNextListener(HowtoPlay s){
        parent = s;
    }
    @Override
    public void onClick(View view) {
        parent.soundPool.play(parent.clickSoundId, parent.effectLevel/3f, parent.effectLevel/3f, 0, 0, 1);
        parent.pageIndex++;
        parent.prevButton.setVisibility(View.VISIBLE);
        // Page 4 hides the next button, so this listener cannot be clicked past it; pages 0 to 4
        // mean descImages and descTexts need at least five entries.
        if(parent.pageIndex == 4)parent.nextButton.setVisibility(View.GONE);
        parent.descImage.setImageDrawable(new BitmapDrawable(parent.getResources(), BitmapFactory.decodeResource(parent.getResources(), parent.descImages[parent.pageIndex], parent.decodeOptions)));
        parent.descriptionText.setText(parent.descTexts[parent.pageIndex]);
    }
}
