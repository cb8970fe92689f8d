/*
 * Data holder for one list row: an icon Drawable, title and description strings, and a RatingBar,
 * all public fields filled by the constructor.
 */
package com.hello.jangs.myapplication;

import android.graphics.drawable.Drawable;
import android.widget.RatingBar;

class ListItem {
    public Drawable icon;
    public String title;
    public String description;
    public RatingBar rating;

    public ListItem(Drawable iconIn, String titleIn, String descriptionIn, RatingBar ratingBar){
        icon = iconIn;
        title = titleIn;
        rating = ratingBar;
        description = descriptionIn;
    }
}
