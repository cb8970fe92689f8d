package android.support.v7.a;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * Stand-in for the support library's alert dialog builder, under the obfuscated name the code
 * uses: b(View) sets the content view and b() creates the dialog, beside the plain builder calls.
 */
public class t {

    protected final Context context;
    private View view;
    private CharSequence title;
    private CharSequence message;
    private CharSequence positiveText;
    private CharSequence negativeText;
    private DialogInterface.OnClickListener positiveListener;
    private DialogInterface.OnClickListener negativeListener;

    public t(Context context) {
        this.context = context;
    }

    public t b(View view) {
        this.view = view;
        return this;
    }

    public s b() {
        return create();
    }

    public t setTitle(int titleId) {
        title = context.getText(titleId);
        return this;
    }

    public t setMessage(int messageId) {
        message = context.getText(messageId);
        return this;
    }

    public t setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        positiveText = context.getText(textId);
        positiveListener = listener;
        return this;
    }

    public t setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        negativeText = context.getText(textId);
        negativeListener = listener;
        return this;
    }

    public s create() {
        return fill(new s(context));
    }

    /** Hands what was set on this builder to the dialog. */
    protected <D extends s> D fill(D dialog) {
        if (view != null) {
            dialog.setView(view);
        }
        if (title != null) {
            dialog.setTitle(title);
        }
        if (message != null) {
            dialog.setMessage(message);
        }
        if (positiveText != null) {
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, positiveText, positiveListener);
        }
        if (negativeText != null) {
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, negativeText, negativeListener);
        }
        return dialog;
    }
}
