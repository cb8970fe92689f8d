/*
 * Touch handler for the Tutorial3 grid of Square tiles, working like the Tutorial2 one with a
 * wider set of shapes. A touch-up measures the swipe from the touch-down point and finds the
 * occupied cell whose view was touched. It then slides the tile one cell into an empty neighbour,
 * or toggles the tile and its occupied orthogonal neighbours. Each toggle adjusts remainingMoves,
 * spends one of chances2 and calls showResult. A completed result arms tutorialStep so that the
 * next click goes on to the stage; running out of chances restarts Tutorial3.
 */
package com.hello.jangs.myapplication;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

class Tutorial3TouchListener implements View.OnTouchListener {
    final Tutorial3 parent;
    Tutorial3TouchListener(Tutorial3 t){
        parent = t;
    }
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // swipeStartX and swipeStartY hold the raw screen X and Y at touch-down. ACTION_UP
        // measures the swipe from this point.
        if (event.getAction() == MotionEvent.ACTION_DOWN){
            parent.swipeStartX = event.getRawX();
            parent.swipeStartY = event.getRawY();
        }
        if (event.getAction() == MotionEvent.ACTION_UP){
            // offsetX and offsetY are the swipe distances. For example, down at (200, 500) and up
            // at (200, 440) gives 0 and -60, an upward vertical swipe.
            parent.offsetX = event.getRawX() - parent.swipeStartX;
            parent.offsetY = event.getRawY() - parent.swipeStartY;
            // Every cell is scanned, with the column count taken from squares4[0]; layoutGrid is
            // indexed with the same bounds.
            for(int i=0;i< parent.squares4.length;i++){
                for(int j=0;j< parent.squares4[0].length;j++){
                    // Only an occupied cell whose Square has the touched view's id is handled; a
                    // vacated, blank cell is ignored.
                    if(parent.layoutGrid[i][j] == 1 && parent.squares4[i][j].getId() == view.getId()) {
                        //a vertical swipe on a vertically movable tile moves it
                        if (!((parent.squares4[i][j].shape == 2 || parent.squares4[i][j].shape == 6 || parent.squares4[i][j].shape == 9) && Math.abs(parent.offsetY) > 10) && !((parent.squares4[i][j].shape == 4 || parent.squares4[i][j].shape == 8 || parent.squares4[i][j].shape == 11) && Math.abs(parent.offsetY) > Math.abs(parent.offsetX) && Math.abs(parent.offsetY) > 10)) {
                            //a horizontal swipe on a horizontally movable tile moves it
                            if (!((parent.squares4[i][j].shape == 3 || parent.squares4[i][j].shape == 7 || parent.squares4[i][j].shape == 10) && Math.abs(parent.offsetX) > 10) && !((parent.squares4[i][j].shape == 4 || parent.squares4[i][j].shape == 8 || parent.squares4[i][j].shape == 11) && Math.abs(parent.offsetY) < Math.abs(parent.offsetX) && Math.abs(parent.offsetX) > 10)) {
                                // Shapes 0, 9, 10 and 11 are never toggled, so a touch on them
                                // that does not slide them does nothing and costs no chance. There
                                // is no 100 px limit here, so any non-moving swipe counts as a
                                // tap; e.g. a 300 px sideways swipe on shape 2 toggles it.
                                if(parent.squares4[i][j].shape != 0 && parent.squares4[i][j].shape != 9 && parent.squares4[i][j].shape != 10 && parent.squares4[i][j].shape != 11) {
                                    parent.soundPool.play(parent.soundIds[0], parent.effectVolume4 / 3, parent.effectVolume4 / 3, 0, 0, 1);
                                    parent.squares4[i][j].cycleState();
                                    // Every toggled tile, whatever its column, adjusts
                                    // remainingMoves: down by one when it turns to 1, up by one
                                    // when it turns to 0. There is no column split and no phase
                                    // counter.
                                    if (parent.squares4[i][j].tileState == 1) {
                                        parent.remainingMoves--;
                                    }
                                    if (parent.squares4[i][j].tileState == 0) {
                                        parent.remainingMoves++;
                                    }
                                    // Neighbours are toggled only when inside the grid and
                                    // occupied, and they use the same remainingMoves rule. An
                                    // occupied neighbour of shape 0, 9, 10 or 11 is toggled too,
                                    // because the shape filter applies only to the tapped tile.
                                    if (i > 0 && parent.layoutGrid[i - 1][j] == 1) {
                                        parent.squares4[i - 1][j].cycleState();
                                        if (parent.squares4[i - 1][j].tileState == 1) {
                                            parent.remainingMoves--;
                                        }
                                        if (parent.squares4[i - 1][j].tileState == 0) {
                                            parent.remainingMoves++;
                                        }
                                    }
                                    if (i < parent.squares4.length - 1 && parent.layoutGrid[i + 1][j] == 1) {
                                        parent.squares4[i + 1][j].cycleState();
                                        if (parent.squares4[i + 1][j].tileState == 1) {
                                            parent.remainingMoves--;

                                        }
                                        if (parent.squares4[i + 1][j].tileState == 0) {
                                            parent.remainingMoves++;
                                        }
                                    }
                                    if (j > 0 && parent.layoutGrid[i][j - 1] == 1) {
                                        parent.squares4[i][j - 1].cycleState();
                                        if (parent.squares4[i][j - 1].tileState == 1) {
                                            parent.remainingMoves--;

                                        }
                                        if (parent.squares4[i][j - 1].tileState == 0) {
                                            parent.remainingMoves++;
                                        }
                                    }
                                    if (j < parent.squares4[0].length - 1 && parent.layoutGrid[i][j + 1] == 1) {
                                        parent.squares4[i][j + 1].cycleState();
                                        if (parent.squares4[i][j + 1].tileState == 1) {
                                            parent.remainingMoves--;
                                        }
                                        if (parent.squares4[i][j + 1].tileState == 0) {
                                            parent.remainingMoves++;
                                        }
                                    }

                                    //analyze the result
                                    parent.chances2--;
                                    // Only taps lower chances2, so moves are free; completed is
                                    // read only after showResult has run.
                                    parent.showResult();
                                    // A completed grid does not leave at once: it shows
                                    // goStageButton and the Tutorial6 text and waits for a click.
                                    // Without completion, chances2 reaching 0 restarts Tutorial3.
                                    // E.g. chances2 at 1 and an unsolved grid: this tap makes it 0
                                    // and a new Tutorial3 starts.
                                    if (parent.chances2 == 0 || parent.completed) {
                                        if (parent.completed) {
                                            parent.goStageButton.setVisibility(View.VISIBLE);
                                            parent.explanationView.setText(parent.resources.getString(R.string.Tutorial6));
                                            // Setting tutorialStep to 1000 makes the next click on the
                                            // click listener call Gostage1.
                                            parent.tutorialStep = 1000;
                                            parent.soundPool.play(parent.soundIds[2], parent.effectVolume4 / 3, parent.effectVolume4 / 3, 0, 0, 1);
                                            if(parent.bgmPlayer4.isPlaying()){
                                                parent.bgmPlayer4.stop();
                                            }
                                        } else {
                                            parent.soundPool.play(parent.soundIds[3], parent.effectVolume4 / 3, parent.effectVolume4 / 3, 0, 0, 1);
                                            if(parent.bgmPlayer4.isPlaying()){
                                                parent.bgmPlayer4.stop();
                                            }
                                            // The retry starts a new Tutorial3 and finishes the
                                            // current one, so the grid and counters come from the
                                            // new instance.
                                            Intent intent = new Intent(parent, Tutorial3.class);
                                            parent.startActivity(intent);
                                            parent.finish();
                                            parent.overridePendingTransition(R.anim.in_opaque, R.anim.out_up);
                                        }
                                    }
                                }
                            } else {
                                // Horizontal move branch, for shape 3, 7 or 10 swiped more than 10
                                // px sideways, or shape 4, 8 or 11 when the sideways distance
                                // dominates. E.g. shape 10 with offset (-30, 5): |X| 30 is over
                                // 10, so the tile slides left if the left cell is empty.
                                // soundIds[1] plays either way.
                                parent.soundPool.play(parent.soundIds[1], parent.effectVolume4 / 3, parent.effectVolume4 / 3, 0, 0, 1);
                                //やや右に傾いていて、一つ右に空きがある場合は
                                if (parent.offsetX > 0 && j < parent.squares4[0].length - 1 && parent.layoutGrid[i][j + 1] == 0) {
                                    // The moving tile's image, nextShape, shape and isBlue go to
                                    // the empty neighbour. tileState stays behind.
                                    parent.squares4[i][j + 1].setImageResource(parent.squareImages[parent.squares4[i][j].nextShape]);
                                    parent.layoutGrid[i][j + 1] = 1;
                                    parent.squares4[i][j + 1].nextShape = parent.squares4[i][j].nextShape;
                                    parent.squares4[i][j + 1].shape = parent.squares4[i][j].shape;
                                    parent.squares4[i][j + 1].isBlue = parent.squares4[i][j].isBlue;
                                    //右に移動
                                    parent.squares4[i][j].setImageResource(R.drawable.blank);
                                    parent.layoutGrid[i][j] = 0;
                                    parent.squares4[i][j].nextShape = 0;
                                    parent.squares4[i][j].shape = 1;
                                }
                                // Mirror of the right move; the sign of offsetX picks the side,
                                // and the tile moves exactly one cell however long the swipe.
                                if (parent.offsetX < 0 && j > 0 && parent.layoutGrid[i][j - 1] == 0)//左に傾いていて、左に空きがある時は
                                {
                                    parent.squares4[i][j - 1].setImageResource(parent.squareImages[parent.squares4[i][j].nextShape]);
                                    parent.squares4[i][j - 1].nextShape = parent.squares4[i][j].nextShape;
                                    parent.squares4[i][j - 1].shape = parent.squares4[i][j].shape;
                                    parent.squares4[i][j - 1].isBlue = parent.squares4[i][j].isBlue;
                                    parent.layoutGrid[i][j - 1] = 1;
                                    //左に移動
                                    parent.squares4[i][j].setImageResource(R.drawable.blank);
                                    parent.layoutGrid[i][j] = 0;
                                    parent.squares4[i][j].nextShape = 0;
                                    parent.squares4[i][j].shape = 1;
                                }
                            }
                        } else {
                            // Vertical move branch, taken for shape 2, 6 or 9 swiped more than 10
                            // px vertically, or for shape 4, 8 or 11 when the vertical distance
                            // dominates and is over 10 px.
                            parent.soundPool.play(parent.soundIds[1], parent.effectVolume4 / 3, parent.effectVolume4 / 3, 0, 0, 1);
                            //やや下に傾いていて、一つ下に空きがある場合
                            if (parent.offsetY > 0 && i < parent.squares4.length - 1 && parent.layoutGrid[i + 1][j] == 0) {
                                // Downward move into the empty cell below, with the same copying
                                // and blanking as the sideways moves.
                                parent.squares4[i + 1][j].setImageResource(parent.squareImages[parent.squares4[i][j].nextShape]);
                                parent.layoutGrid[i + 1][j] = 1;
                                parent.squares4[i + 1][j].nextShape = parent.squares4[i][j].nextShape;
                                parent.squares4[i + 1][j].shape = parent.squares4[i][j].shape;
                                parent.squares4[i + 1][j].isBlue = parent.squares4[i][j].isBlue;
                                //下に移動
                                parent.squares4[i][j].setImageResource(R.drawable.blank);
                                parent.layoutGrid[i][j] = 0;
                                parent.squares4[i][j].nextShape = 0;
                                parent.squares4[i][j].shape = 1;
                            }
                            // Mirror of the downward move. Off-grid or occupied targets leave the
                            // tile where it is, and the move sound has already played.
                            if (parent.offsetY < 0 && i > 0 && parent.layoutGrid[i - 1][j] == 0) {
                                parent.squares4[i - 1][j].setImageResource(parent.squareImages[parent.squares4[i][j].nextShape]);
                                parent.squares4[i - 1][j].nextShape = parent.squares4[i][j].nextShape;
                                parent.squares4[i - 1][j].shape = parent.squares4[i][j].shape;
                                parent.squares4[i - 1][j].isBlue = parent.squares4[i][j].isBlue;
                                parent.layoutGrid[i - 1][j] = 1;
                                //上に移動
                                parent.squares4[i][j].setImageResource(R.drawable.blank);
                                parent.layoutGrid[i][j] = 0;
                                parent.squares4[i][j].nextShape = 0;
                                parent.squares4[i][j].shape = 1;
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
