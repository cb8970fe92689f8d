/*
 * Advances the second tutorial's text on each click of its step control, using tutorialIndex as a
 * counter shared with the Tutorial2 activity. A click at index 3 swaps the explanation text; a
 * click at index 4 also builds the 3-by-4 practice grid and lays it out. The index is incremented
 * on every click, so other values only move the counter on.
 */
package com.hello.jangs.myapplication;

import android.view.View;

class Tutorial2StepListener implements View.OnClickListener {
    final Tutorial2 tutorial2;

    Tutorial2StepListener(Tutorial2 tutorial) {
        this.tutorial2 = tutorial;
    }

    @Override
    public void onClick(View v) {
        if(tutorial2.tutorialIndex == 3) {
            tutorial2.explanationView.setText(tutorial2.resources.getString(R.string.Tutorial3_2));
        }
        if(tutorial2.tutorialIndex == 4) {
            tutorial2.explanationView.setText(tutorial2.resources.getString(R.string.Tutorial3_3));
            // gridRows and gridCols must be at least 3 and 4, or the fixed assignments below go
            // out of bounds; buttons 1 to 12 fill the grid row by row.
            tutorial2.squares3 = new Square[tutorial2.gridRows][tutorial2.gridCols];
            tutorial2.squares3[0][0] = (Square) tutorial2.findViewById(R.id.button1);
            tutorial2.squares3[0][1] = (Square) tutorial2.findViewById(R.id.button2);
            tutorial2.squares3[0][2] = (Square) tutorial2.findViewById(R.id.button3);
            tutorial2.squares3[0][3] = (Square) tutorial2.findViewById(R.id.button4);
            tutorial2.squares3[1][0] = (Square) tutorial2.findViewById(R.id.button5);
            tutorial2.squares3[1][1] = (Square) tutorial2.findViewById(R.id.button6);
            tutorial2.squares3[1][2] = (Square) tutorial2.findViewById(R.id.button7);
            tutorial2.squares3[1][3] = (Square) tutorial2.findViewById(R.id.button8);
            tutorial2.squares3[2][0] = (Square) tutorial2.findViewById(R.id.button9);
            tutorial2.squares3[2][1] = (Square) tutorial2.findViewById(R.id.button10);
            tutorial2.squares3[2][2] = (Square) tutorial2.findViewById(R.id.button11);
            tutorial2.squares3[2][3] = (Square) tutorial2.findViewById(R.id.button12);
            // Each tile's starting look comes from a short code given to setTileDrawable, and only
            // once all twelve are set does layoutSquares(3, 4) arrange them.
            tutorial2.setTileDrawable(tutorial2.squares3[0][0], "b"); tutorial2.setTileDrawable(tutorial2.squares3[0][1], "ra"); tutorial2.setTileDrawable(tutorial2.squares3[0][2], "gs"); tutorial2.setTileDrawable(tutorial2.squares3[0][3], "ps");
            tutorial2.setTileDrawable(tutorial2.squares3[1][0], "b"); tutorial2.setTileDrawable(tutorial2.squares3[1][1], "gs"); tutorial2.setTileDrawable(tutorial2.squares3[1][2], "bl"); tutorial2.setTileDrawable(tutorial2.squares3[1][3], "b");
            tutorial2.setTileDrawable(tutorial2.squares3[2][0], "rs"); tutorial2.setTileDrawable(tutorial2.squares3[2][1], "gs"); tutorial2.setTileDrawable(tutorial2.squares3[2][2], "gs"); tutorial2.setTileDrawable(tutorial2.squares3[2][3], "ps");
            tutorial2.layoutSquares(3, 4);
        }
        // The increment follows the checks, so a click at index 3 leads to index 4 and the next
        // click builds the grid.
        tutorial2.tutorialIndex++;
    }
}
