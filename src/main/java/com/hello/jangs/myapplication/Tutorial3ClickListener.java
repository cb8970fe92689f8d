package com.hello.jangs.myapplication;

import android.view.View;

/**
 * Advances the Tutorial3 explanation on each click. tutorialStep counts the clicks and selects
 * which step runs.
 */
class Tutorial3ClickListener implements View.OnClickListener {
    final Tutorial3 parent;
    Tutorial3ClickListener(Tutorial3 t){
        parent = t;
    }
    @Override
    public void onClick(View view) {
        // The checks run before the increment, so each step fires on the click that finds
        // tutorialStep at exactly that value.
        if(parent.tutorialStep == 3) {
            parent.explanationView.setText(parent.resources.getString(R.string.Tutorial5_2));
        }
        if(parent.tutorialStep == 4) {
            parent.explanationView.setText(parent.resources.getString(R.string.Tutorial5_3));
            // Rebuilds the board as a 2x3 grid from button1 to button6. This needs gridRows of at
            // least 2 and gridCols of at least 3.
            parent.squares4 = new Square[parent.gridRows][parent.gridCols];
            parent.squares4[0][0] = (Square)parent.findViewById(R.id.button1);
            parent.squares4[0][1] = (Square)parent.findViewById(R.id.button2);
            parent.squares4[0][2] = (Square)parent.findViewById(R.id.button3);
            parent.squares4[1][0] = (Square)parent.findViewById(R.id.button4);
            parent.squares4[1][1] = (Square)parent.findViewById(R.id.button5);
            parent.squares4[1][2] = (Square)parent.findViewById(R.id.button6);
            parent.setTileDrawable(parent.squares4[0][0], "ra");
            parent.setTileDrawable(parent.squares4[0][1], "gu");
            parent.setTileDrawable(parent.squares4[0][2], "b");
            parent.setTileDrawable(parent.squares4[1][0], "b");
            parent.setTileDrawable(parent.squares4[1][1], "gl");
            parent.setTileDrawable(parent.squares4[1][2], "rs");
            parent.layoutSquares(2, 3);
        }
        // tutorialStep is set to 1000 only when the touch listener reports completion, so this click
        // then leaves for the stage.
        if(parent.tutorialStep == 1000){
            parent.Gostage1(view);
        }
        parent.tutorialStep++;
    }
}
