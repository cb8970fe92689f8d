/*
 * Turns touches on stage tiles into game moves: a press stores the start point, and a release
 * measures the drag and finds the touched tile by view id. Depending on the tile's shape code and
 * the drag, the tile either slides one cell into an empty neighbour or flips itself and its
 * occupied neighbours, spending one chance. All state lives on the shared Stage: the map of
 * occupied cells, the squares, outcome, chances, sounds and prefs. After a flip, success saves
 * progress and opens the next stage, the purchase dialog or the ending reveal, while failure costs
 * a heart and relaunches the stage a second later.
 */
package com.hello.jangs.myapplication;

import android.content.Intent;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;

//Stage의 타일 터치(누름/놓음)를 감지해 타일을 뒤집거나 상하좌우로 이동시키는 리스너
class TileTouchListener implements View.OnTouchListener {
    final Stage stage;  //바깥 클래스(Stage)의 객체

    TileTouchListener(Stage s) {
        stage = s;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        //누르기 감지
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Raw screen coordinates are stored rather than view-relative ones, so the drag is
            // still measured correctly when the finger is released outside the tile.
            stage.touchStartX = event.getRawX();  //누르기 시작한 시점의 x, y 좌표를 저장
            stage.touchStartY = event.getRawY();
        }
        //마우스를 놓을 시 (감지된)이동방향의 이동거리 계산
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // dragX gets the horizontal drag and dragY the vertical one; e.g. press at (300,
            // 500) and release at (320, 380) give dragX 20 and dragY -120, an upward drag.
            stage.dragX = event.getRawX() - stage.touchStartX;  //후에 마우스를 놓았을 시의 x, y 좌표를 저장한 후, 좌우, 상하로 얼마나 움직였는지를 계산해 각각 저장
            stage.dragY = event.getRawY() - stage.touchStartY;
            // Cells whose map value is 0 are empty and skipped, so only an occupied square whose
            // id equals the touched view's id is handled; rows come from squares.length and
            // columns from squares[0].length.
            for(int i=0; i<stage.squares.length; i++) {   //현재 클릭한 곳에 타일이 있는지 확인 후, 현재 클릭한 곳의 타일이 어떤 타일인지 확인(가로로 움직이는 타일인지 세로로 움직이는 타일인지 등)하고,
                                                          //타일에 따라 이동 또는 뒤집기를 처리
                for(int j=0; j<stage.squares[0].length; j++) {
                    if(stage.map[i][j] == 1) {
                        // Squares never change cells; only their images and fields are copied, so
                        // with distinct ids a tile moved down or right is not matched again later
                        // in this same scan.
                        if(stage.squares[i][j].getId() == v.getId()) {
                            //상하로 움직일 수 있는 타일을 세로로 드래그하면 상하로 이동
                            if (((stage.squares[i][j].shape == 2 || stage.squares[i][j].shape == 6 || stage.squares[i][j].shape == 9 )&& Math.abs(stage.dragY)>10)
                                    || ((stage.squares[i][j].shape == 4 || stage.squares[i][j].shape == 8 || stage.squares[i][j].shape == 11) && Math.abs(stage.dragY)>Math.abs(stage.dragX) && Math.abs(stage.dragY)>10)) {
                                // Shapes 2, 6 and 9 slide vertically on any vertical drag over 10
                                // pixels, while 4, 8 and 11 do so only when the vertical drag is
                                // the larger one; for example shape 4 with dragX 30 and dragY -120
                                // slides up. The sound plays even if the target cell turns out to
                                // be occupied or off the grid.
                                stage.soundPool.play(stage.soundIds[1], (float)stage.effectVolume/3, (float)stage.effectVolume/3, 0, 0, 1f);
                                //아래쪽으로 드래그했을 시에는 아래쪽으로 이동
                                if (stage.dragY > 0 && i < stage.squares.length - 1) {
                                    // A slide needs an empty target (map 0). The drawable comes
                                    // from tileDrawableIds[nextShape], nextShape, shape and isBlue
                                    // are copied across, and the old cell is reset to blank with
                                    // nextShape 0 and shape 1 before its map entry is cleared.
                                    if (stage.map[i + 1][j] == 0) {
                                        stage.squares[i + 1][j].setImageResource(stage.tileDrawableIds[stage.squares[i][j].nextShape]);
                                        stage.map[i + 1][j] = 1;
                                        stage.squares[i + 1][j].nextShape = stage.squares[i][j].nextShape;
                                        stage.squares[i + 1][j].shape = stage.squares[i][j].shape;
                                        stage.squares[i + 1][j].isBlue = stage.squares[i][j].isBlue;
                                        stage.squares[i][j].setImageResource(R.drawable.blank);
                                        stage.map[i][j] = 0;
                                        stage.squares[i][j].nextShape = 0;
                                        stage.squares[i][j].shape = 1;
                                    }
                                }

                                //위쪽으로 드래그했을 시에는 위쪽으로 이동
                                if (stage.dragY<0 && i>0) {
                                    // Same copy and reset as the downward slide, into the row
                                    // above; the i > 0 check keeps the target inside the grid.
                                    if(stage.map[i-1][j]==0) {
                                        stage.squares[i-1][j].setImageResource(stage.tileDrawableIds[stage.squares[i][j].nextShape]);
                                        stage.squares[i-1][j].nextShape = stage.squares[i][j].nextShape;
                                        stage.squares[i-1][j].shape = stage.squares[i][j].shape;
                                        stage.squares[i-1][j].isBlue = stage.squares[i][j].isBlue;
                                        stage.map[i-1][j]=1;
                                        stage.squares[i][j].setImageResource(R.drawable.blank);
                                        stage.map[i][j]=0;
                                        stage.squares[i][j].nextShape = 0;
                                        stage.squares[i][j].shape = 1;
                                    }
                                }
                            }
                            //좌우로 움직일 수 있는 타일을 가로로 드래그하면 좌우로 이동
                            else if(((stage.squares[i][j].shape == 3 || stage.squares[i][j].shape == 7 || stage.squares[i][j].shape == 10)&& Math.abs(stage.dragX)>10)
                                    || ((stage.squares[i][j].shape == 4 || stage.squares[i][j].shape == 8 || stage.squares[i][j].shape == 11)&& Math.abs(stage.dragY) < Math.abs(stage.dragX) && Math.abs(stage.dragX) > 10)) {
                                // Shapes 3, 7 and 10 slide horizontally on any horizontal drag
                                // over 10 pixels, 4, 8 and 11 only when the horizontal drag is the
                                // larger. Equal drags match neither branch for 4, 8 and 11: dragX
                                // 50 with dragY 50 falls through to the flip check and, both being
                                // under 100, flips the tile.
                                stage.soundPool.play(stage.soundIds[1], (float)stage.effectVolume/3, (float)stage.effectVolume/3, 0, 0, 1f);
                                //오른쪽으로 드래그했을 시에는 오른쪽으로 이동
                                if (stage.dragX > 0 && j < stage.squares[0].length - 1) {
                                    // Same copy and reset as the vertical slides, into the cell to
                                    // the right; the column bound comes from squares[0].length.
                                    if (stage.map[i][j+1] == 0) {
                                        stage.squares[i][j+1].setImageResource(stage.tileDrawableIds[stage.squares[i][j].nextShape]);
                                        stage.map[i][j+1] = 1;
                                        stage.squares[i][j+1].nextShape = stage.squares[i][j].nextShape;
                                        stage.squares[i][j+1].shape = stage.squares[i][j].shape;
                                        stage.squares[i][j+1].isBlue = stage.squares[i][j].isBlue;
                                        stage.squares[i][j].setImageResource(R.drawable.blank);
                                        stage.map[i][j] = 0;
                                        stage.squares[i][j].nextShape = 0;
                                        stage.squares[i][j].shape = 1;
                                    }
                                }
                                //왼쪽으로 드래그했을 시에는 왼쪽으로 이동
                                if (stage.dragX<0 && j>0) {
                                    // Same copy and reset again, into the cell to the left,
                                    // guarded by j > 0.
                                    if(stage.map[i][j-1]==0) {
                                        stage.squares[i][j-1].setImageResource(stage.tileDrawableIds[stage.squares[i][j].nextShape]);
                                        stage.squares[i][j-1].nextShape = stage.squares[i][j].nextShape;
                                        stage.squares[i][j-1].shape = stage.squares[i][j].shape;
                                        stage.squares[i][j-1].isBlue = stage.squares[i][j].isBlue;
                                        stage.map[i][j-1]=1;
                                        stage.squares[i][j].setImageResource(R.drawable.blank);
                                        stage.map[i][j]=0;
                                        stage.squares[i][j].nextShape = 0;
                                        stage.squares[i][j].shape = 1;
                                    }
                                }
                            }
                            else {
                                //뒤집을 수 없는 타일이거나 크게 드래그한 경우
                                if(stage.squares[i][j].shape == 0 || stage.squares[i][j].shape==9 || stage.squares[i][j].shape==10 || stage.squares[i][j].shape ==11 || Math.abs(stage.dragX) >= 100 || Math.abs(stage.dragY) >= 100) {
                                    //무반응
                                } else {
                                    //그렇지 않으면 타일을 뒤집음
                                    stage.squares[i][j].cycleState();
                                    // This branch flips only tiles whose shape is not 0, 9, 10 or
                                    // 11 and only when both drags are under 100 pixels, so a tap
                                    // or short wobble flips while a long swipe that did not slide
                                    // does nothing. A shape-2 tile tapped with a vertical drag of
                                    // 10 or less also ends up here.
                                    stage.soundPool.play(stage.soundIds[0], (float)stage.effectVolume/3, (float)stage.effectVolume/3, 0, 0, 1f);
                                    // outcome counts down toward success: each tile that lands in
                                    // state 1 lowers it by one, each that lands in state 0 raises
                                    // it, and any other state leaves it unchanged; a tile going
                                    // from 0 to 1 lowers outcome by 1.
                                    if (stage.squares[i][j].tileState == 1)
                                        stage.outcome -= 1;
                                    if (stage.squares[i][j].tileState == 0)
                                        stage.outcome += 1;

                                    //주변 격자모양으로 상태 변화 전파 (각 x,y 좌표의 범위를 체크한 후 값을 수정)
                                    if(i>0) {
                                        // Neighbours flip only if in bounds and occupied, so a
                                        // corner tile affects at most two others and gaps in the
                                        // map stop the spread.
                                        if (stage.map[i - 1][j] == 1) {
                                            stage.squares[i - 1][j].cycleState();
                                            if (stage.squares[i - 1][j].tileState == 1)
                                                stage.outcome -= 1;
                                            if (stage.squares[i - 1][j].tileState == 0)
                                                stage.outcome += 1;
                                        }
                                    }
                                    if(i<stage.squares.length-1) {
                                        if (stage.map[i + 1][j] == 1) {
                                            stage.squares[i + 1][j].cycleState();
                                            if (stage.squares[i + 1][j].tileState == 1)
                                                stage.outcome -= 1;
                                            if (stage.squares[i + 1][j].tileState == 0)
                                                stage.outcome += 1;
                                        }
                                    }
                                    if(j>0) {
                                        if (stage.map[i][j - 1] == 1) {
                                            stage.squares[i][j - 1].cycleState();
                                            if (stage.squares[i][j - 1].tileState == 1)
                                                stage.outcome -= 1;
                                            if (stage.squares[i][j - 1].tileState == 0)
                                                stage.outcome += 1;
                                        }
                                    }
                                    if(j<stage.squares[0].length-1) {
                                        if (stage.map[i][j + 1] == 1) {
                                            stage.squares[i][j + 1].cycleState();
                                            if (stage.squares[i][j + 1].tileState == 1)
                                                stage.outcome -= 1;
                                            if (stage.squares[i][j + 1].tileState == 0)
                                                stage.outcome += 1;
                                        }
                                    }
                                    // Chances are spent only here, one per flip, so slides cost
                                    // nothing.
                                    stage.chances--;  //시도 횟수 감소
                                    // showResult runs after outcome and chances are final for this
                                    // flip, and resultShown is read right after it as the success
                                    // flag.
                                    stage.showResult();

                                    //기회가 0이 되었거나 성공했으면 결과 처리
                                    if (stage.chances == 0 || stage.resultShown) {
                                        //성공 시
                                        if (stage.resultShown) {
                                            if (stage.bgmPlayer.isPlaying())  //배경음이 실행 중일 경우 멈춤
                                                stage.bgmPlayer.stop();
                                            stage.soundPool.play(stage.soundIds[2], (float)stage.effectVolume/3, (float)stage.effectVolume/3, 0, 0, 1f);
                                            //아직 다음 스테이지가 해금되지 않았으면 값을 저장함.
                                            if (stage.prefs.getInt("stagenum", 0) < (stage.stageNumber + 1)) {
                                                // The long stored under the stage number is read as
                                                // the start time and overwritten with the elapsed
                                                // milliseconds; if nothing is stored, time is 0 and
                                                // the whole current clock value is written.
                                                long time = stage.prefs.getLong(String.valueOf(stage.stageNumber), 0);      //타이머에 기록된 값에 저장된 값을 빼 클리어를 한 데 걸린 시간을 계산
                                                stage.prefsEditor.putLong(String.valueOf(stage.stageNumber), System.currentTimeMillis() - time); //걸린 시간을 long값으로 저장
                                                stage.prefsEditor.putInt("stagenum", stage.stageNumber + 1); //다음 스테이지를 해금
                                                // commit writes synchronously, so the unlock is on
                                                // disk before this activity is replaced below.
                                                stage.prefsEditor.commit();
                                            }
                                            //스테이지가 61이면 엔딩으로 넘어감
                                            if (stage.stageNumber == 61) {
                                                // Stage 61 has no next stage: a RevealHandler made
                                                // here on the touch thread receives ticks from
                                                // RevealTicker running on a new thread, so the 200
                                                // ms sleeps never block the UI while tiles are
                                                // revealed and Ending opens.
                                                stage.adState = 0;
                                                Handler handler = new RevealHandler(TileTouchListener.this);
                                                new Thread(new RevealTicker(TileTouchListener.this, handler)).start();
                                            }
                                            //그렇지 않으면 다음 스테이지로 넘어감
                                            else {
                                                //25스테이지일 때 구매하기 창을 띄우는 부분
                                                if (stage.stageNumber == 25 && stage.prefs.getInt("Purchase", 0)!=1) {
                                                    // After stage 25, unless the Purchase pref equals 1,
                                                    // a dialog replaces the direct move; pendingDialog
                                                    // keeps it so BuyCancelListener can dismiss it
                                                    // before opening stage26.
                                                    stage.dialogBuilder = new AlertDialog.Builder(stage.context);
                                                    stage.dialogBuilder.setTitle(R.string.notice);
                                                    stage.dialogBuilder.setMessage(R.string.buydialog);
                                                    stage.dialogBuilder.setPositiveButton(R.string.buycheck, new BuyConfirmListener(TileTouchListener.this));

                                                    stage.dialogBuilder.setNegativeButton(R.string.buyno, new BuyCancelListener(TileTouchListener.this));
                                                    stage.pendingDialog = stage.dialogBuilder.create();
                                                    stage.pendingDialog.show();
                                                } else {
                                                    //다음 스테이지로 넘어가는 부분
                                                    Intent intent = new Intent(stage.context, stage.stageClasses[stage.stageNumber]);
                                                    // stageClasses[stageNumber] is one past the index
                                                    // used to relaunch this stage, so clearing stage 7
                                                    // opens stageClasses[7]; CLEAR_TOP with SINGLE_TOP
                                                    // reuses that activity if it is already on the back
                                                    // stack and drops what is above it.
                                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                                    stage.startActivity(intent);
                                                    stage.finish();
                                                    stage.overridePendingTransition(R.anim.in_opaque, R.anim.out_up);
                                                }

                                            }

                                        }
                                        //실패 시, 실패 음 재생 후 스테이지를 다시 시작하는 부분
                                        else {
                                            // On failure the music stops, one heart is lost and a
                                            // faster failure sound plays; the relaunch is posted
                                            // 1000 ms later, giving the sound time to play before
                                            // the screen changes.
                                            if (stage.bgmPlayer.isPlaying())
                                                stage.bgmPlayer.stop();
                                            stage.hearts--;
                                            stage.soundPool.play(stage.soundIds[3], (float)stage.effectVolume/3, (float)stage.effectVolume/3, 0, 0, 1.5f);
                                            // A Handler built with no looper argument uses the
                                            // current thread's looper, here the UI thread handling
                                            // this touch, so the relaunch runs there.
                                            Handler handler = new Handler();
                                            Runnable r = new PreviousStageRunnable(TileTouchListener.this);
                                            handler.postDelayed(r, 1000);

                                        }

                                    }

                                }
                            }
                        }
                    }
                }
            }
        }

        // Returning true consumes every event, including ACTION_DOWN, which is what lets this view
        // go on to receive the ACTION_UP handled above.
        return true;
    }


}
