package android.support.v7.app;

import android.content.Context;
import android.support.v7.a.s;
import android.support.v7.a.t;

/**
 * Stand-in for the support library's AlertDialog under its plain name; it extends the obfuscated
 * names so that it can be held where those are declared.
 */
public class AlertDialog extends s {

    public AlertDialog(Context context) {
        super(context);
    }

    public static class Builder extends t {

        public Builder(Context context) {
            super(context);
        }

        @Override
        public AlertDialog create() {
            return fill(new AlertDialog(context));
        }
    }
}
