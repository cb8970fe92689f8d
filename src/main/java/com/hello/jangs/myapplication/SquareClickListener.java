/*
 * Handles a tap on a grid tile of a Stage activity. It finds the tapped Square, cycles it and its
 * up, down, left and right neighbours, keeps stage.outcome in step with the new tile states and
 * spends one chance. After showResult, a set resultShown saves progress and moves to the next
 * stage, or on stage 61 starts the timed tile reveal. Otherwise, running out of chances costs a
 * heart and relaunches the stage after one second.
 */
package com.hello.jangs.myapplication;

import android.content.Intent;
import android.os.Handler;
import android.view.View;

class SquareClickListener implements View.OnClickListener {

    final Stage stage;

    SquareClickListener(Stage stage) {
        this.stage = stage;
    }


    @Override
    public void onClick(final View v) {
        // Each tile is matched by view id, and taps are ignored once chances has reached zero.
        for (int i = 0; i < stage.squares.length; i++) {
            for (int j = 0; j < stage.squares[0].length; j++) {
                if (stage.squares[i][j].getId() == v.getId() && stage.chances > 0) {
                    // After each cycleState, state 1 lowers outcome and state 0 raises it, while
                    // any other state leaves it unchanged.
                    stage.squares[i][j].cycleState();
                    stage.soundPool.play(stage.soundIds[0], stage.effectVolume / 3.0f, stage.effectVolume / 3.0f, 0, 0, 1.0f);
                    if (stage.squares[i][j].tileState == 1) {
                        stage.outcome--;
                    }
                    if (stage.squares[i][j].tileState == 0) {
                        stage.outcome++;
                    }

                    // The bounds checks make a corner tap cycle three tiles, an edge tap four and
                    // an inner tap five, so [0][0] on a 4x4 grid cycles itself, [1][0] and [0][1].
                    if (i > 0) {
                        stage.squares[i - 1][j].cycleState();
                        if (stage.squares[i - 1][j].tileState == 1) {
                            stage.outcome--;
                        }
                        if (stage.squares[i - 1][j].tileState == 0) {
                            stage.outcome++;
                        }
                    }
                    if (i < (stage.squares.length - 1)) {
                        stage.squares[i + 1][j].cycleState();
                        if (stage.squares[i + 1][j].tileState == 1) {
                            stage.outcome--;
                        }
                        if (stage.squares[i + 1][j].tileState == 0) {
                            stage.outcome++;
                        }
                    }
                    if (j > 0) {
                        stage.squares[i][j - 1].cycleState();
                        if (stage.squares[i][j - 1].tileState == 1) {
                            stage.outcome--;
                        }
                        if (stage.squares[i][j - 1].tileState == 0) {
                            stage.outcome++;
                        }
                    }
                    if (j < (stage.squares[0].length - 1)) {
                        stage.squares[i][j + 1].cycleState();
                        if (stage.squares[i][j + 1].tileState == 1) {
                            stage.outcome--;
                        }
                        if (stage.squares[i][j + 1].tileState == 0) {
                            stage.outcome++;
                        }
                    }
                    // The chance is spent only after all the cycling, so showResult sees both the
                    // updated outcome and the new count.
                    stage.chances--;


                    stage.showResult();


                    //are there no more chances?
                    if (stage.chances == 0 || stage.resultShown) {
                        // resultShown is checked before chances, so a result takes priority even
                        // when the last chance was just used.
                        if (stage.resultShown) {

                            stage.soundPool.play(stage.soundIds[2], stage.effectVolume / 3.0f, stage.effectVolume / 3.0f, 0, 0, 1.0f);
                            if (stage.bgmPlayer.isPlaying()) {
                                stage.bgmPlayer.stop();
                            }
                            // Progress is written only when this stage is the furthest reached.
                            // With stageNumber 7 and stagenum 7, the check 7 < 8 passes and
                            // stagenum becomes 8, while replaying stage 7 later with stagenum 8
                            // skips it.
                            if (stage.prefs.getInt("stagenum", 0) < stage.stageNumber + 1) {
                                // The long stored under the stage-number key is replaced by the
                                // current time minus that value, and with no saved value the 0
                                // default stores the raw current time.
                                long temp = stage.prefs.getLong(String.valueOf(stage.stageNumber), 0);
                                stage.prefsEditor.putLong(String.valueOf(stage.stageNumber), (System.currentTimeMillis() - temp));
                                stage.prefsEditor.putInt("stagenum", stage.stageNumber + 1);
                                // commit writes synchronously, so the values are saved before the
                                // activity finishes below.
                                stage.prefsEditor.commit();
                            }

                            // last stage: reveal the tiles one by one, then show the ending
                            if (stage.stageNumber == 61) {
                                stage.adState = 0;
                                // The handler is built here on the UI thread, so tiles are
                                // revealed on that thread while DelayedMessageRunnable sleeps on
                                // its own thread.
                                final SequenceHandler handler = new SequenceHandler(this);
                                DelayedMessageRunnable sequenceRunnable = new DelayedMessageRunnable(this, handler);
                                new Thread(sequenceRunnable).start();
                            } else {
                                // stageClasses is read at stageNumber itself, so stageNumber 7
                                // starts stageClasses[7].
                                Intent intent = new Intent(stage.context, stage.stageClasses[stage.stageNumber]);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                stage.startActivity(intent);
                                stage.finish();
                                stage.overridePendingTransition(R.anim.in_opaque, R.anim.out_up);
                            }
                        } else {
                            // This branch runs when the chances are gone without a result.
                            if (stage.bgmPlayer.isPlaying()) {
                                stage.bgmPlayer.stop();
                            }
                            stage.soundPool.play(stage.soundIds[3], stage.effectVolume / 3.0f, stage.effectVolume / 3.0f, 0, 0, 1.5f);

                            // The heart is taken before StageLaunchRunnable, which holds this
                            // listener, runs one second later from the UI thread's queue.
                            stage.hearts--;
                            new Handler().postDelayed(new StageLaunchRunnable(this), 1000);
                        }
                    }
                }
            }
        }
    }
}
