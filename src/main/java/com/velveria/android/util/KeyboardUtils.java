/*
 * Hides or shows the soft keyboard through the InputMethodManager system service, which is fetched
 * from the activity's application.
 */
package com.velveria.android.util;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {

    /**
     * The suppression covers reading the static INPUT_METHOD_SERVICE constant through the act
     * instance.
     */
    @SuppressWarnings("static-access")
    public static void hideKeyboard(Activity act){
		InputMethodManager inputMethodManager = (InputMethodManager)act.getApplication().getSystemService(act.INPUT_METHOD_SERVICE);
		// The window token is the activity window's, so this works whether or not a view has focus.
		inputMethodManager.hideSoftInputFromWindow(act.getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
    
    @SuppressWarnings("static-access")
	public static void showKeyboard(View v, Activity act) {
        // The view takes focus before the toggle, so the keyboard that appears is aimed at it.
        v.setFocusable(true);
        v.requestFocus();
    	InputMethodManager inputMethodManager = (InputMethodManager)act.getApplication().getSystemService(act.INPUT_METHOD_SERVICE);
    	// toggleSoftInput flips the current state, so calling this while the keyboard is already
    	// up hides it instead.
    	inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
