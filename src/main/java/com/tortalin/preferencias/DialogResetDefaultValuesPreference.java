/*
 * Dialog preference whose confirmation is reported as an event rather than stored as a choice.
 * Closing the dialog with the positive button calls the change listener with true; any other close
 * does nothing beyond the parent's handling. Each constructor also asks the parent to persist true
 * for the key.
 */
package com.tortalin.preferencias;

import android.content.Context;
import android.preference.DialogPreference;
import android.util.AttributeSet;

public class DialogResetDefaultValuesPreference extends DialogPreference {

    public DialogResetDefaultValuesPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.persistBoolean(true);
    }

    public DialogResetDefaultValuesPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.persistBoolean(true);
    }

    public DialogResetDefaultValuesPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.persistBoolean(true);
    }

    public DialogResetDefaultValuesPreference(Context context) {
        super(context);
        this.persistBoolean(true);
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        super.onDialogClosed(positiveResult);
        // Negative or cancelled closes skip the listener. The listener's return value is ignored
        // and nothing is written here, so the real work on confirmation lives in whatever listener
        // is registered.
        if (positiveResult)
            callChangeListener(positiveResult);
    }
}
