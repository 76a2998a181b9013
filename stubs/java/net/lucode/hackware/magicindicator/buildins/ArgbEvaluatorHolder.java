// Stand-in for the unserved MagicIndicator library: only the members this app calls, written from the app's callers.
package net.lucode.hackware.magicindicator.buildins;

/** Blends two ARGB colours channel by channel. */
public final class ArgbEvaluatorHolder {

    private ArgbEvaluatorHolder() {
    }

    /** Returns startValue at fraction 0 and endValue at fraction 1, linear in each channel. */
    public static int eval(float fraction, int startValue, int endValue) {
        int a = blend(fraction, (startValue >>> 24) & 0xff, (endValue >>> 24) & 0xff);
        int r = blend(fraction, (startValue >> 16) & 0xff, (endValue >> 16) & 0xff);
        int g = blend(fraction, (startValue >> 8) & 0xff, (endValue >> 8) & 0xff);
        int b = blend(fraction, startValue & 0xff, endValue & 0xff);
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    private static int blend(float fraction, int from, int to) {
        int v = Math.round(from + (to - from) * fraction);
        return Math.max(0, Math.min(255, v));
    }
}
