/*
 * Follows a first launch from the splash screen to the main menu. The visit line reads 1 st, and
 * MainActivity opens after 1.5 s. Its buttons stay invisible until 3 s have passed, and its music
 * is playing.
 */
package com.hello.jangs.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;

public class SplashTest extends AppTestCase {

    @Test
    public void splashOpensMainWhichShowsItsButtons() {
        Splash splash = open(Splash.class);
        TextView story = splash.findViewById(R.id.story);
        assertEquals("\" Your 1 st Tile story :) \"", story.getText().toString());
        idle(1500);
        Intent next = nextScreen(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = open(next);
        assertEquals(View.INVISIBLE, main.findViewById(R.id.resume).getVisibility());
        idle(3000);
        assertEquals(View.VISIBLE, main.findViewById(R.id.resume).getVisibility());
        assertTrue(main.player.isPlaying());
    }
}
