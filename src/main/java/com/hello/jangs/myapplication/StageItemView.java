/*
 * Builds one row of the stage list by inflating the stageitem layout into itself and filling it
 * from a ListItem. The icon and title go to the image and first text, the description appears as
 * the difficulty text, and a star rating is picked from a fixed table by the row's position.
 */
package com.hello.jangs.myapplication;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

public class StageItemView extends LinearLayout {

    ImageView tileImage;
    TextView description;
    RatingBar ratingBar;
    TextView difficulty;
    float[] ratings;

    public StageItemView() {
        super(null);
    }

    /**
     * index selects ratings[index], so it must be between 0 and 60; any other value throws
     * ArrayIndexOutOfBoundsException before the rating bar is set.
     */
    public StageItemView(Context context, ListItem listItem, int index) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as root and attachToRoot true puts the layout's children directly
        // inside this LinearLayout, which is why the findViewById calls below find them.
        inflater.inflate(R.layout.stageitem, this, true);

        tileImage = (ImageView)findViewById(R.id.tileimage);
        description = (TextView)findViewById(R.id.description);

        tileImage.setImageDrawable(listItem.icon);
        description.setText(listItem.title);

        ratingBar = (RatingBar)findViewById(R.id.ratingbar); //별점
        difficulty = (TextView)findViewById(R.id.diffi); //난이도 텍스트

        difficulty.setText(listItem.description);     //리스트 아이템의 난이도 문자열을 표시

        //스테이지별 별 개수
        ratings = new float[61];
        // One entry per list position from 0 to 60, each a multiple of 0.5 so it matches the
        // half-star step set below; for example index 9 shows 3.5 stars and index 44 shows 5.
        ratings[0] = 0.5f; ratings[1] = 1.5f; ratings[2] = 0.5f; ratings[3] = 0.5f; ratings[4] = 1.0f;
        ratings[5] = 1.0f; ratings[6] = 2.0f; ratings[7] = 2.0f; ratings[8] = 2.0f; ratings[9] = 3.5f;
        ratings[10] = 1.5f; ratings[11] = 2.5f; ratings[12] = 1.5f; ratings[13] = 2.5f; ratings[14] = 1.0f;
        ratings[15] = 3.0f; ratings[16] = 2.0f; ratings[17] = 2.5f; ratings[18] = 2.0f; ratings[19] = 3.5f;
        ratings[20] = 1.5f; ratings[21] = 1.5f; ratings[22] = 3.0f; ratings[23] = 1.5f; ratings[24] = 2.0f;
        ratings[25] = 1.5f; ratings[26] = 2.5f; ratings[27] = 2.0f; ratings[28] = 2.0f; ratings[29] = 2.5f;
        ratings[30] = 1.0f; ratings[31] = 3.0f; ratings[32] = 3.5f; ratings[33] = 1.0f; ratings[34] = 3.0f;
        ratings[35] = 3.5f; ratings[36] = 3.5f; ratings[37] = 4.5f; ratings[38] = 3.5f; ratings[39] = 3.5f;
        ratings[40] = 2.5f; ratings[41] = 3.5f; ratings[42] = 3.0f; ratings[43] = 4.0f; ratings[44] = 5.0f;
        ratings[45] = 3.5f; ratings[46] = 4.5f; ratings[47] = 4.0f; ratings[48] = 5.0f; ratings[49] = 4.0f;
        ratings[50] = 2.5f; ratings[51] = 4.5f; ratings[52] = 3.0f; ratings[53] = 3.0f; ratings[54] = 3.0f;
        ratings[55] = 3.5f; ratings[56] = 3.5f; ratings[57] = 2.0f; ratings[58] = 4.0f; ratings[59] = 2.5f;
        ratings[60] = 4.5f;

        // A 0.5 step lets values such as 1.5 show as one and a half stars instead of being snapped
        // to whole stars.
        ratingBar.setStepSize(0.5f);
        ratingBar.setRating(ratings[index]);

    }
}
