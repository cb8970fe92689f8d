/*
 * Touch handler for the Tutorial2 grid of Square tiles. A touch-down records the start point. A
 * touch-up measures the swipe and finds the occupied cell whose view was touched. It then either
 * slides that tile one cell into an empty neighbour, or, for a short touch, toggles the tile and
 * its occupied orthogonal neighbours. A toggle updates remainingMoves and remainingTargets, spends
 * one of the countdown tries and calls showResult, after which the completed and perfect flags
 * decide whether to go on to Tutorial3, restart Tutorial2 or stay.
 */
package com.hello.jangs.myapplication;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

class Tutorial2TouchListener implements View.OnTouchListener{
    final Tutorial2 parent;
    Tutorial2TouchListener(Tutorial2 t){
        parent = t;
    }
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN){
            // swipeStartX and swipeStartY hold the raw screen X and Y at touch-down. ACTION_UP
            // measures the swipe from this point, so the down event must come first.
            parent.swipeStartX = event.getRawX();
            parent.swipeStartY = event.getRawY();
        }
        if (event.getAction() == MotionEvent.ACTION_UP){
            // swipeX becomes the horizontal swipe distance and swipeY the vertical one. For
            // example, down at (300, 800) and up at (340, 790) gives swipeX 40 and swipeY -10.
            parent.swipeX = event.getRawX() - parent.swipeStartX;
            parent.swipeY = event.getRawY() - parent.swipeStartY;
            // Both loops visit every cell; the column count is taken from squares3[0], so each row
            // is assumed to be as long as the first, and layoutGrid is indexed with the same
            // bounds.
            for(int i=0;i< parent.squares3.length;i++){
                for(int j=0;j< parent.squares3[0].length;j++){
                    // Only an occupied cell (layoutGrid 1) whose Square has the touched view's id
                    // is handled, so touching a cell vacated by a move does nothing.
                    if(parent.layoutGrid[i][j] == 1 && parent.squares3[i][j].getId() == view.getId()) {
                        //a vertical swipe on a vertically movable tile moves it
                        if (!((parent.squares3[i][j].shape == 2 || parent.squares3[i][j].shape == 6) && Math.abs(parent.swipeY) > 10) && !((parent.squares3[i][j].shape == 4 || parent.squares3[i][j].shape == 8) && Math.abs(parent.swipeY) > Math.abs(parent.swipeX) && Math.abs(parent.swipeY) > 10)) {
                            //a horizontal swipe on a horizontally movable tile moves it
                            if (!((parent.squares3[i][j].shape == 3 || parent.squares3[i][j].shape == 7) && Math.abs(parent.swipeX) > 10) && !((parent.squares3[i][j].shape == 4 || parent.squares3[i][j].shape == 8) && Math.abs(parent.swipeY) < Math.abs(parent.swipeX) && Math.abs(parent.swipeX) > 10)) {
                                // Reached only when neither move branch applies: the shape cannot
                                // slide along the swiped axis, or the swipe was 10 px or less. It
                                // counts as a tap only if both distances are under 100 px. E.g.
                                // shape 2 with swipe (40, -10) has |Y| 10, which is not over 10,
                                // so it taps. A 150 px swipe on shape 1 does nothing and costs no
                                // try.
                                if (Math.abs(parent.swipeX) < 100 && Math.abs(parent.swipeY) < 100) {
                                    // soundIds[0] plays for a tap; each SoundPool.play here uses
                                    // the same volume on both channels, priority 0, no loop and
                                    // normal rate.
                                    parent.soundPool.play(parent.soundIds[0], parent.effectVolume3 / 3, parent.effectVolume3 / 3, 0, 0, 1);
                                    // cycleState changes tileState, and the checks below read the
                                    // new value; only the values 1 and 0 touch the counters.
                                    parent.squares3[i][j].cycleState();
                                    // Columns 2 and 3 count against remainingMoves and every other
                                    // column against remainingTargets. A tile turning 1 lowers its
                                    // counter and one turning 0 raises it. For the tapped tile
                                    // only, middlePhase (columns 2 and 3) or startPhase (other
                                    // columns) is lowered in either of these two outcomes.
                                    if(parent.squares3[i][j].tileState == 1){
                                        if(j == 3 || j == 2){
                                            parent.remainingMoves--;
                                            parent.middlePhase--;
                                        }else{
                                            parent.remainingTargets--;
                                            parent.startPhase--;
                                        }
                                    }
                                    if(parent.squares3[i][j].tileState == 0){
                                        if(j == 3 || j == 2){
                                            parent.remainingMoves++;
                                            parent.middlePhase--;
                                        }else{
                                            parent.remainingTargets++;
                                            parent.startPhase--;
                                        }
                                    }
                                    // A neighbour is toggled only if it lies inside the grid and
                                    // is occupied. It uses the same column split for its own
                                    // column but leaves middlePhase and startPhase alone. E.g.
                                    // tapping (1, 2) toggles (0, 2), (2, 2), (1, 1) and (1, 3)
                                    // when each exists and is occupied.
                                    if (i > 0 && parent.layoutGrid[i - 1][j] == 1) {
                                        parent.squares3[i - 1][j].cycleState();
                                        if(parent.squares3[i-1][j].tileState == 1){
                                            if(j == 3 || j == 2){
                                                parent.remainingMoves--;
                                            }else {
                                                parent.remainingTargets--;
                                            }
                                        }
                                        if(parent.squares3[i-1][j].tileState == 0){
                                            if(j == 3 || j == 2){
                                                parent.remainingMoves++;
                                            }else {
                                                parent.remainingTargets++;
                                            }
                                        }
                                    }
                                    if (i < parent.squares3.length - 1 && parent.layoutGrid[i + 1][j] == 1) {
                                        parent.squares3[i + 1][j].cycleState();
                                        if(parent.squares3[i+1][j].tileState == 1){
                                            if(j == 3 || j == 2){
                                                parent.remainingMoves--;
                                            }else {
                                                parent.remainingTargets--;
                                            }
                                        }
                                        if(parent.squares3[i+1][j].tileState == 0){
                                            if(j == 3 || j == 2){
                                                parent.remainingMoves++;
                                            }else {
                                                parent.remainingTargets++;
                                            }
                                        }

                                    }
                                    // For the left and right neighbours the column test uses j - 1
                                    // or j + 1, so a tap in column 2 books its left neighbour's
                                    // change under remainingTargets, and a tap in column 1 books
                                    // its right neighbour under remainingMoves.
                                    if (j > 0 && parent.layoutGrid[i][j - 1] == 1) {
                                        parent.squares3[i][j - 1].cycleState();
                                        if(parent.squares3[i][j-1].tileState == 1){
                                            if(j - 1 == 3 || j - 1 == 2){
                                                parent.remainingMoves--;
                                            }else {
                                                parent.remainingTargets--;
                                            }
                                        }
                                        if(parent.squares3[i][j-1].tileState == 0){
                                            if(j - 1 == 3 || j - 1 == 2){
                                                parent.remainingMoves++;
                                            }else {
                                                parent.remainingTargets++;
                                            }
                                        }
                                    }
                                    if (j < parent.squares3[0].length - 1 && parent.layoutGrid[i][j + 1] == 1) {
                                        parent.squares3[i][j + 1].cycleState();
                                        if(parent.squares3[i][j+1].tileState == 1){
                                            if(j + 1 == 3 || j + 1 == 2){
                                                parent.remainingMoves--;
                                            }else {
                                                parent.remainingTargets--;
                                            }
                                        }
                                        if(parent.squares3[i][j+1].tileState == 0){
                                            if(j + 1 == 3 || j + 1 == 2){
                                                parent.remainingMoves++;
                                            }else {
                                                parent.remainingTargets++;
                                            }
                                        }
                                    }

                                    //analyze the result
                                    //repeat the same stage if the remaining tries become 0
                                    parent.countdown--;
                                    // Only taps reach this point, so moves never use up a try.
                                    // completed and perfect are read only after showResult has
                                    // run.
                                    parent.showResult();
                                    // There are three outcomes. Completed and perfect goes on to
                                    // Tutorial3. Completed but not perfect only shows the
                                    // Tutorial4 text and stays, even with countdown at 0. Not
                                    // completed with countdown at 0 restarts Tutorial2. E.g.
                                    // countdown 1 with an unfinished grid: this tap makes it 0 and
                                    // the stage restarts.
                                    if(parent.countdown == 0 || parent.completed) {
                                        if(parent.completed){
                                            parent.explanationView.setText(parent.resources.getString(R.string.Tutorial4));
                                            if(parent.perfect) {
                                                parent.soundPool.play(parent.soundIds[2], parent.effectVolume3 / 3, parent.effectVolume3 / 3, 0, 0, 1);
                                                // Replaces the Tutorial4 text set just above, so a
                                                // perfect result shows Success.
                                                parent.explanationView.setText(parent.resources.getString(R.string.Success));
                                                if(parent.bgmPlayer3.isPlaying()){
                                                    parent.bgmPlayer3.stop();
                                                }
                                                Intent intent = new Intent(parent, Tutorial3.class);
                                                // CLEAR_TASK combined with NEW_TASK clears the task
                                                // that Tutorial3 will start in, so Tutorial3 becomes
                                                // that task's root activity.
                                                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                parent.startActivity(intent);
                                                parent.finish();
                                                parent.overridePendingTransition(R.anim.in_opaque, R.anim.out_up);
                                            }
                                        }else {
                                            parent.soundPool.play(parent.soundIds[3], parent.effectVolume3 / 3, parent.effectVolume3 / 3, 0, 0, 1);
                                            if(parent.bgmPlayer3.isPlaying()){
                                                parent.bgmPlayer3.stop();
                                            }
                                            // The retry starts a new Tutorial2 and finishes the
                                            // current one, so the grid and counters are not reset
                                            // here but come from the new instance.
                                            Intent intent = new Intent(parent, Tutorial2.class);
                                            parent.startActivity(intent);
                                            parent.finish();
                                            parent.overridePendingTransition(R.anim.in_opaque, R.anim.out_up);
                                        }
                                    }
                                }
                            } else {
                                // Horizontal move branch, for shape 3 or 7 swiped more than 10 px
                                // sideways, or shape 4 or 8 when the sideways distance dominates
                                // and is over 10 px. E.g. shape 4 with swipe (40, -10): |Y| 10 is
                                // below |X| 40, so the tile slides right if the right cell is
                                // empty. soundIds[1] plays even when no cell is free.
                                parent.soundPool.play(parent.soundIds[1], parent.effectVolume3 / 3, parent.effectVolume3 / 3, 0, 0, 1);
                                //やや右に傾いていて、一つ右に空きがある場合は
                                if (parent.swipeX > 0 && j < parent.squares3[0].length - 1 && parent.layoutGrid[i][j + 1] == 0)
                                {
                                    // A move copies the image, nextShape, shape and isBlue into the
                                    // empty cell. tileState is not copied.
                                    parent.squares3[i][j + 1].setImageResource(parent.squareImages[parent.squares3[i][j].nextShape]);
                                    parent.layoutGrid[i][j + 1] = 1;
                                    parent.squares3[i][j + 1].nextShape = parent.squares3[i][j].nextShape;
                                    parent.squares3[i][j + 1].shape = parent.squares3[i][j].shape;
                                    parent.squares3[i][j + 1].isBlue = parent.squares3[i][j].isBlue;
                                    //右に移動
                                    parent.squares3[i][j].setImageResource(R.drawable.blank);
                                    // The vacated cell becomes empty: blank image, nextShape 0,
                                    // shape 1. isBlue is left as it was.
                                    parent.layoutGrid[i][j] = 0;
                                    parent.squares3[i][j].nextShape = 0;
                                    parent.squares3[i][j].shape = 1;
                                }
                                // Mirror of the right move; the sign of swipeX picks the side. A
                                // move goes exactly one cell however long the swipe is, and it
                                // costs no try.
                                if (parent.swipeX < 0 && j > 0 && parent.layoutGrid[i][j - 1] == 0)//左に傾いていて、左に空きがある時は
                                {
                                    parent.squares3[i][j - 1].setImageResource(parent.squareImages[parent.squares3[i][j].nextShape]);
                                    parent.squares3[i][j - 1].nextShape = parent.squares3[i][j].nextShape;
                                    parent.squares3[i][j - 1].shape = parent.squares3[i][j].shape;
                                    parent.squares3[i][j - 1].isBlue = parent.squares3[i][j].isBlue;
                                    parent.layoutGrid[i][j - 1] = 1;
                                    //左に移動
                                    parent.squares3[i][j].setImageResource(R.drawable.blank);
                                    parent.layoutGrid[i][j] = 0;
                                    parent.squares3[i][j].nextShape = 0;
                                    parent.squares3[i][j].shape = 1;
                                }
                            }
                        } else {
                            // Vertical move branch, taken for shape 2 or 6 with a vertical swipe
                            // over 10 px, or for shape 4 or 8 when the vertical distance
                            // dominates and is over 10 px.
                            parent.soundPool.play(parent.soundIds[1], parent.effectVolume3 / 3, parent.effectVolume3 / 3, 0, 0, 1);
                            //やや下に傾いていて、一つ下に空きがある場合
                            if (parent.swipeY > 0 && i < parent.squares3.length - 1 && parent.layoutGrid[i + 1][j] == 0) {
                                // Downward move into the empty cell below, with the same copying
                                // and blanking as the sideways moves.
                                parent.squares3[i + 1][j].setImageResource(parent.squareImages[parent.squares3[i][j].nextShape]);
                                parent.layoutGrid[i + 1][j] = 1;
                                parent.squares3[i + 1][j].nextShape = parent.squares3[i][j].nextShape;
                                parent.squares3[i + 1][j].shape = parent.squares3[i][j].shape;
                                parent.squares3[i + 1][j].isBlue = parent.squares3[i][j].isBlue;
                                //下に移動
                                parent.squares3[i][j].setImageResource(R.drawable.blank);
                                parent.layoutGrid[i][j] = 0;
                                parent.squares3[i][j].nextShape = 0;
                                parent.squares3[i][j].shape = 1;
                            }
                            // Mirror of the downward move. If the neighbour in the swiped
                            // direction is off the grid or occupied, nothing moves, but the sound
                            // has already played.
                            if (parent.swipeY < 0 && i > 0 && parent.layoutGrid[i - 1][j] == 0) {
                                parent.squares3[i - 1][j].setImageResource(parent.squareImages[parent.squares3[i][j].nextShape]);
                                parent.squares3[i - 1][j].nextShape = parent.squares3[i][j].nextShape;
                                parent.squares3[i - 1][j].shape = parent.squares3[i][j].shape;
                                parent.squares3[i - 1][j].isBlue = parent.squares3[i][j].isBlue;
                                parent.layoutGrid[i - 1][j] = 1;
                                //上に移動
                                parent.squares3[i][j].setImageResource(R.drawable.blank);
                                parent.layoutGrid[i][j] = 0;
                                parent.squares3[i][j].nextShape = 0;
                                parent.squares3[i][j].shape = 1;
                            }
                        }
                    }
                }
            }
        }
        // Returning true for every event, including ACTION_DOWN, keeps the rest of the gesture,
        // such as ACTION_UP, coming to this listener.
        return true;
    }
}
