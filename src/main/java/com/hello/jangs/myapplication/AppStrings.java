/*
 * Looks up strings through a shared static Resources field, which must be assigned before
 * getString is called.
 */
package com.hello.jangs.myapplication;

import android.content.res.Resources;

/**
 * The app's strings for the stage screens, in the language the current screen shows. Stage sets
 * the resources when a screen is created.
 */
class AppStrings {

    static Resources resources;

    /**
     * Throws a NullPointerException if resources has not been set yet.
     */
    static String getString(int id) {
        return resources.getString(id);
    }
}
