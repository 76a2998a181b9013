// Stand-in for the unserved ToastUtils library (com.hjq.toast): only the members this app calls, written from the app's callers.
package com.hjq.toast;

import android.app.Application;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.widget.TextView;
import android.widget.Toast;

import com.hjq.toast.style.BaseToastStyle;

/**
 * Shows short android.widget.Toast messages drawn with an {@link IToastStyle}, from any thread. A
 * new message replaces the one still showing.
 */
public final class ToastUtils {

    private static Application sApplication;
    private static IToastStyle sStyle;
    private static Toast sToast;
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    private ToastUtils() {
    }

    public static void init(Application application) {
        init(application, new BaseToastStyle(application));
    }

    public static void init(Application application, IToastStyle style) {
        sApplication = application;
        sStyle = style != null ? style : new BaseToastStyle(application);
    }

    public static void setStyle(IToastStyle style) {
        if (style != null) {
            sStyle = style;
        }
    }

    /** Empty or null text shows nothing. Needs init() first. */
    public static void show(CharSequence text) {
        if (sApplication == null) {
            throw new IllegalStateException("ToastUtils.init() has not been called");
        }
        if (text == null || text.length() == 0) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showNow(text);
        } else {
            sHandler.post(() -> showNow(text));
        }
    }

    private static void showNow(CharSequence text) {
        if (sToast != null) {
            sToast.cancel();
        }
        IToastStyle style = sStyle;
        TextView view = new TextView(sApplication);
        view.setText(text);
        view.setTextColor(style.getTextColor());
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, style.getTextSize());
        view.setPaddingRelative(style.getPaddingStart(), style.getPaddingTop(),
                style.getPaddingEnd(), style.getPaddingBottom());
        GradientDrawable background = new GradientDrawable();
        background.setColor(style.getBackgroundColor());
        background.setCornerRadius(style.getCornerRadius());
        view.setBackground(background);
        view.setElevation(style.getZ());

        Toast toast = new Toast(sApplication);
        toast.setView(view);
        toast.setDuration(text.length() > 20 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.setGravity(style.getGravity(), 0, style.getYOffset());
        toast.show();
        sToast = toast;
    }
}
