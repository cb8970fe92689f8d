/*
 * Runs the first tutorial's 3-by-4 tile puzzle built by TutorialStepListener: a click cycles the
 * clicked tile and its up, down, left and right neighbours. Two counters track the results,
 * remainingTargets for columns 0 to 2 and remainingMoves for column 3, and each click spends one
 * move from countdown before showResult runs. When moves run out or completed is set, a completed
 * and perfect result opens Tutorial2, and an incomplete one plays a failure sound and opens
 * Tutorial again.
 */
package com.hello.jangs.myapplication;

import android.content.Intent;
import android.view.View;

class TutorialTileListener implements View.OnClickListener {
    final Tutorial tutorial;

    TutorialTileListener(Tutorial tutorial) {
        this.tutorial = tutorial;
    }

    @Override
    public void onClick(View v) {
        // squares2 must already have been built, at tutorial step 5; the clicked view is found by
        // comparing ids across every cell.
        for(int i=0; i<tutorial.squares2.length; i++) {
            for(int j=0; j<tutorial.squares2[0].length; j++) {
                if((tutorial.squares2[i][j].getId()) == v.getId()) {
                    // Once countdown is zero, clicks on the tiles change nothing.
                    if(tutorial.countdown >0) {
                        // Column 3 is scored into remainingMoves and every other column into
                        // remainingTargets: a tile landing in state 1 lowers its counter by one,
                        // state 0 raises it, and any other state leaves both unchanged.
                        tutorial.soundPool.play(tutorial.soundIds[0], (float)tutorial.effectVolume2/3, (float)tutorial.effectVolume2/3, 0, 0, 1f);
                        //클릭한 곳의 타일 상태 변경
                        tutorial.squares2[i][j].cycleState();
                        //타일이 켜진 상태가 되면,
                        if(tutorial.squares2[i][j].tileState == 1) {
                            //클릭한 타일이 4열이 아니면 remainingTargets를, 4열이면 remainingMoves를 하나 줄임.
                            if(j!=3)
                                tutorial.remainingTargets -= 1;
                            else
                                tutorial.remainingMoves -= 1;
                        }
                        //타일이 꺼진 상태가 되면
                        if(tutorial.squares2[i][j].tileState == 0) {
                            //클릭한 타일이 4열이 아니면 remainingTargets를, 4열이면 remainingMoves를 하나 늘림.
                            if(j!=3)
                                tutorial.remainingTargets += 1;
                            else
                                tutorial.remainingMoves += 1;
                        }

                        //주변 격자모양으로 상태 변화 전파
                        if(i>0) {
                            // Unlike the stage grid there is no map check here, so every in-bounds
                            // neighbour is cycled; edge tiles just skip their missing sides.
                            tutorial.squares2[i-1][j].cycleState();
                            if(tutorial.squares2[i-1][j].tileState == 1)
                                if(j!=3)
                                    tutorial.remainingTargets -= 1;
                                else
                                    tutorial.remainingMoves -= 1;
                            if(tutorial.squares2[i-1][j].tileState == 0)
                                if(j!=3)
                                    tutorial.remainingTargets += 1;
                                else
                                    tutorial.remainingMoves += 1;
                        }
                        if(i<tutorial.squares2.length-1) {
                            // Vertical neighbours share the clicked tile's column, so the same j
                            // decides which counter they change.
                            tutorial.squares2[i+1][j].cycleState();
                            if(tutorial.squares2[i+1][j].tileState == 1)
                                if(j!=3)
                                    tutorial.remainingTargets -= 1;
                                else
                                    tutorial.remainingMoves -= 1;
                            if(tutorial.squares2[i+1][j].tileState == 0)
                                if(j!=3)
                                    tutorial.remainingTargets += 1;
                                else
                                    tutorial.remainingMoves += 1;
                        }
                        if(j>0) {
                            // Horizontal neighbours are scored by their own column, j-1 or j+1:
                            // clicking (1,2) scores (0,2), (1,1), (1,2) and (2,2) in
                            // remainingTargets and (1,3) in remainingMoves.
                            tutorial.squares2[i][j-1].cycleState();
                            if(tutorial.squares2[i][j-1].tileState == 1)
                                if(j-1!=3)
                                    tutorial.remainingTargets -= 1;
                                else
                                    tutorial.remainingMoves -= 1;
                            if(tutorial.squares2[i][j-1].tileState == 0)
                                if(j-1!=3)
                                    tutorial.remainingTargets += 1;
                                else
                                    tutorial.remainingMoves += 1;
                        }
                        if(j<tutorial.squares2[0].length-1) {
                            tutorial.squares2[i][j+1].cycleState();
                            if(tutorial.squares2[i][j+1].tileState == 1)
                                if(j+1!=3)
                                    tutorial.remainingTargets -= 1;
                                else
                                    tutorial.remainingMoves -= 1;
                            if(tutorial.squares2[i][j+1].tileState == 0)
                                if(j+1!=3)
                                    tutorial.remainingTargets += 1;
                                else
                                    tutorial.remainingMoves += 1;
                        }

                        //버튼을 클릭시 이동가능 횟수 감소
                        tutorial.countdown -= 1;
                        // showResult runs after the counters and countdown are final for this
                        // click, and completed and perfect are read right after it.
                        tutorial.showResult();

                        //이동가능 횟수가 0에 도달하거나 성공 판정이 나오면
                        if(tutorial.countdown == 0 || tutorial.completed) {
                            //성공
                            if(tutorial.completed) {
                                // Step 100 makes TutorialStepListener show its second-phase texts
                                // on the next clicks.
                                tutorial.tutorialStep = 100;
                                if(tutorial.squares2[2][3].shape == 1)
                                    tutorial.explanationView.setVisibility(View.GONE);
                                    tutorial.explanationView.setText(tutorial.resources.getString(R.string.Tutorial2));
                                    if(tutorial.perfect) {
                                        tutorial.explanationView.setVisibility(View.VISIBLE);
                                        tutorial.explanationView.setText(tutorial.resources.getString(R.string.Success));
                                        tutorial.soundPool.play(tutorial.soundIds[2], (float)tutorial.effectVolume2/3, (float)tutorial.effectVolume2/3, 0, 0, 1f);
                                        if(tutorial.bgmPlayer2.isPlaying())
                                            tutorial.bgmPlayer2.stop();

                                        Intent intent = new Intent( tutorial, Tutorial2.class );
                                        // CLEAR_TASK with NEW_TASK starts Tutorial2 in a fresh
                                        // task, so Back cannot return to this tutorial's screens.
                                        intent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK );
                                        tutorial.startActivity(intent);
                                        tutorial.finish();
                                        tutorial.overridePendingTransition(R.anim.in_opaque, R.anim.out_up);
                                    }
                            }
                            //실패
                            else {
                                // Failure plays soundIds[3], stops the music, opens a new Tutorial
                                // activity and closes this one.
                                tutorial.soundPool.play(tutorial.soundIds[3], (float)tutorial.effectVolume2/3, (float)tutorial.effectVolume2/3, 0, 0, 1f);
                                if(tutorial.bgmPlayer2.isPlaying())
                                    tutorial.bgmPlayer2.stop();
                                Intent intent = new Intent( tutorial, Tutorial.class );
                                tutorial.startActivity(intent);
                                tutorial.finish();
                                tutorial.overridePendingTransition(R.anim.in_opaque, R.anim.out_up);
                            }

                        }

                    }
                }
            }
        }
    }
}
