/*
 * Guesses whether the system notification background is dark or light by inflating the default
 * notification layout and reading a text colour from it. The result is computed once and then
 * cached in static fields for the life of the process. Dark text is taken to mean a light
 * background.
 */
package com.cytezo.qing.player.notify;

import android.app.Notification;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;

import java.util.LinkedList;

class NotifyUtil {
    static final int Type_Back_Dark = 0;
    static final int Type_Back_Light = 1;
    static final int Type_Back_NONE = 2;

    private static boolean hasInit = false;
    private static int type = 0;

    /**
     * Text close to black gives Type_Back_Light, other text gives Type_Back_Dark, and a colour of
     * 0 gives Type_Back_NONE. A colour of 0 comes from a missing layout or from finding no usable
     * text colour.
     */
    static int getNotificationTheme(Context context) {
        if (!hasInit) {
            int color;
            hasInit = true;

            color = getNotificationColor(context);
            if (!isSimilarColor(color)) {
                type = Type_Back_Dark;
            } else {
                type = Type_Back_Light;
            }

            //允许重新设置type回NONE
            if (color == 0) {
                type = Type_Back_NONE;
            }
        }

        return type;
    }

    /**
     * Reads the layout of a default builder's contentView. It prefers the current colour of
     * android.R.id.title and otherwise searches every TextView.
     */
    private static int getNotificationColor(Context context) {
        Notification notification = new NotificationCompat.Builder(context).build();
        if (notification.contentView == null) {
            return 0;
        }

        int layoutId = notification.contentView.getLayoutId();
        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(context).inflate(layoutId, null, false);

        if (viewGroup.findViewById(android.R.id.title) != null) {
            return ((TextView) viewGroup.findViewById(android.R.id.title)).getCurrentTextColor();
        }

        return findColor(viewGroup);
    }

    /**
     * Forces alpha to opaque, then compares the Euclidean RGB distance from black against 180.
     * Example: white 0xFFFFFFFF differs by 255 per channel, giving a distance of about 441.7, so
     * it is not similar. Grey 0x606060 differs by 96 per channel, giving a distance of about
     * 166.3, so it is similar.
     */
    private static boolean isSimilarColor(int baseColor) {
        final int baseAlpha = 0xff000000;
        int simpleColor = baseAlpha | baseColor;
        int diffR = Color.red(baseAlpha) - Color.red(simpleColor);
        int diffG = Color.green(baseAlpha) - Color.green(simpleColor);
        int diffB = Color.blue(baseAlpha) - Color.blue(simpleColor);
        double distance = Math.sqrt(diffR * diffR + diffG * diffG + diffB * diffB);
        if (distance < 180.0) {
            return true;
        }
        return false;
    }

    /**
     * Walks nested ViewGroups breadth-first, and each non-white TextView colour overwrites the one
     * before. The last one in that order wins, and 0 is returned when no TextView exists or every
     * one is white.
     */
    private static int findColor(ViewGroup viewGroup) {
        LinkedList<ViewGroup> linkedList = new LinkedList<>();
        linkedList.add(viewGroup);

        int color = 0;

        while (linkedList.size() > 0) {
            ViewGroup current = linkedList.getFirst();
            for (int i = 0; i < current.getChildCount(); i++) {
                if (current.getChildAt(i) instanceof ViewGroup) {
                    linkedList.add((ViewGroup) current.getChildAt(i));
                } else if (current.getChildAt(i) instanceof TextView) {
                    if (((TextView) current.getChildAt(i)).getCurrentTextColor() != Color.WHITE) {
                        color = ((TextView) current.getChildAt(i)).getCurrentTextColor();
                    }
                }
            }
            linkedList.remove(current);
        }
        return color;
    }
}
