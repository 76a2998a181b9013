/*
 * Shows or hides the soft keyboard for a given EditText by asking the system InputMethodManager,
 * which it looks up through the application context on every call. One lazily created instance,
 * holding no other state, serves all callers.
 */
package com.cytezo.qing.util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 键盘工具类
 */
public class KeyboardUtil {
    private static KeyboardUtil keyboardUtil;

    /**
     * 构造函数私有化
     */
    private KeyboardUtil() {

    }

    /**
     * 获取实例
     *
     * @return 返回实例
     */
    public static KeyboardUtil getInstance() {
        // The instance is created on the first call, and the same object is returned on each later
        // call.
        if (keyboardUtil == null) {
            keyboardUtil = new KeyboardUtil();
        }
        return keyboardUtil;
    }

    /**
     * 隐藏软键盘
     *
     * @param editText EditText
     */
    public void hideKeyboard(EditText editText) {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) editText.getContext().getApplicationContext().
                getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                // Hiding goes by the view's window token, so the EditText must be attached to a
                // window; flags 0 pass no extra hide options.
                inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            }
        } catch (Exception e) {
            // Any failure, including a null editText, is printed and swallowed, so callers get no
            // signal either way.
            e.printStackTrace();
        }
    }

    /**
     * 显示软键盘
     *
     * @param editText EditText
     */
    public void showKeyboard(EditText editText) {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) editText.getContext().getApplicationContext().
                getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                // Showing takes the view itself rather than a token; flags 0 pass no extra show
                // options.
                inputMethodManager.showSoftInput(editText, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
