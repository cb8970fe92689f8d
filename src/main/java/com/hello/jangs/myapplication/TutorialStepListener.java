/*
 * Steps through the first tutorial's explanation texts on each click, driven by tutorialStep,
 * which the Tutorial activity and TutorialTileListener also use. Steps 3 to 5 form the first
 * phase, and step 5 also saves the heart count and builds the 3-by-4 puzzle grid. Steps 100 to 102
 * form the second phase, reached after TutorialTileListener sets the step to 100 on a completed
 * puzzle. The counter rises on every click, so values between these ranges change nothing else.
 */
package com.hello.jangs.myapplication;

import android.view.View;

class TutorialStepListener implements View.OnClickListener {

    final Tutorial tutorial;

    TutorialStepListener(Tutorial tutorial) {
        this.tutorial = tutorial;
    }

    @Override
    public void onClick(View v) {
        if(tutorial.tutorialStep == 3) {
            tutorial.explanationView.setText(tutorial.resources.getString(R.string.Tutorial1_2));
        }
        if(tutorial.tutorialStep == 4) {
            tutorial.explanationView.setText(tutorial.resources.getString(R.string.Tutorial1_3));
        }
        if(tutorial.tutorialStep == 5) {
            tutorial.explanationView.setText(tutorial.resources.getString(R.string.Tutorial1_4));
            // apply saves the heart count in the background, so this click is not held up by a
            // disk write.
            tutorial.prefsEditor2.putInt("hearts", tutorial.hearts2);
            tutorial.prefsEditor2.apply();
            // gridRows and gridCols must be at least 3 and 4 for the twelve fixed assignments;
            // buttons 1 to 12 are placed row by row.
            tutorial.squares2 = new Square[tutorial.gridRows][tutorial.gridCols];
            tutorial.squares2[0][0] = (Square) tutorial.findViewById(R.id.button1);
            tutorial.squares2[0][1] = (Square) tutorial.findViewById(R.id.button2);
            tutorial.squares2[0][2] = (Square) tutorial.findViewById(R.id.button3);
            tutorial.squares2[0][3] = (Square) tutorial.findViewById(R.id.button4);
            tutorial.squares2[1][0] = (Square) tutorial.findViewById(R.id.button5);
            tutorial.squares2[1][1] = (Square) tutorial.findViewById(R.id.button6);
            tutorial.squares2[1][2] = (Square) tutorial.findViewById(R.id.button7);
            tutorial.squares2[1][3] = (Square) tutorial.findViewById(R.id.button8);
            tutorial.squares2[2][0] = (Square) tutorial.findViewById(R.id.button9);
            tutorial.squares2[2][1] = (Square) tutorial.findViewById(R.id.button10);
            tutorial.squares2[2][2] = (Square) tutorial.findViewById(R.id.button11);
            tutorial.squares2[2][3] = (Square) tutorial.findViewById(R.id.button12);
            tutorial.setTileDrawable(tutorial.squares2[0][0], "gs"); tutorial.setTileDrawable(tutorial.squares2[0][1], "rs"); tutorial.setTileDrawable(tutorial.squares2[0][2], "gs"); tutorial.setTileDrawable(tutorial.squares2[0][3], "gs");
            tutorial.setTileDrawable(tutorial.squares2[1][0], "rs"); tutorial.setTileDrawable(tutorial.squares2[1][1], "rs"); tutorial.setTileDrawable(tutorial.squares2[1][2], "rs"); tutorial.setTileDrawable(tutorial.squares2[1][3], "gs");
            tutorial.setTileDrawable(tutorial.squares2[2][0], "gs"); tutorial.setTileDrawable(tutorial.squares2[2][1], "rs"); tutorial.setTileDrawable(tutorial.squares2[2][2], "gs"); tutorial.setTileDrawable(tutorial.squares2[2][3], "ps");
            // Layout runs only after every tile has its drawable, which TutorialTileListener
            // relies on when it reads squares2.
            tutorial.layoutSquares(3, 4);
        }
        // These three texts appear only after a completed puzzle, since only TutorialTileListener
        // moves tutorialStep from the first range to 100.
        if(tutorial.tutorialStep == 100) {
            tutorial.explanationView.setText(tutorial.resources.getString(R.string.Tutorial2_2));
        }
        if(tutorial.tutorialStep == 101) {
            tutorial.explanationView.setText(tutorial.resources.getString(R.string.Tutorial2_3));
        }
        if(tutorial.tutorialStep == 102) {
            tutorial.explanationView.setText(tutorial.resources.getString(R.string.Tutorial2_4));
        }
        // The increment comes after the checks, so the click at step 5 builds the grid and leaves
        // the step at 6.
        tutorial.tutorialStep++;
    }
}
