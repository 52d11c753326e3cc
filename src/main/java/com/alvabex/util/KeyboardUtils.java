/*
 * Wraps the system input method service to hide or show the soft keyboard for a view and to ask
 * whether input is active; the delayed variants schedule ShowKeyboardTask or HideKeyboardTask on a
 * new Timer.
 */
package com.alvabex.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.Timer;

public class KeyboardUtils {

  public static void hideKeyboard(View v) {
    Context context = v.getContext();
    InputMethodManager keyboard =
        (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    // Hiding is skipped entirely when the manager reports no active input.
    if (keyboard.isActive()) {
      keyboard.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
    }
  }

  public static void showKeyboard(View v) {
    InputMethodManager keyboard =
        (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    // SHOW_FORCED keeps the keyboard up until it is explicitly hidden.
    keyboard.showSoftInput(v, InputMethodManager.SHOW_FORCED);
  }

  public static void focusEditTextDelayed(EditText editText, String text) {
    Timer timer = new Timer();
    // Runs after 300 ms; each call creates its own Timer.
    timer.schedule(new ShowKeyboardTask(editText, text), 300);
  }

  public static void hideKeyboardDelayed(View view) {
    Timer timer = new Timer();
    timer.schedule(new HideKeyboardTask(view), 10);
  }

  public static boolean isKeyboardActive(EditText editText) {
    InputMethodManager imm =
        (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    // The no-argument isActive() reports on any active input view, not on editText itself.
    return imm.isActive();
  }

}
