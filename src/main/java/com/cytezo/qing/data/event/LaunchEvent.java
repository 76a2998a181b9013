/*
 * Carries one int type saying which choice was made in a user agreement, privacy policy or
 * permission step, or in an alert for one of them. The constants give the ten codes.
 */
package com.cytezo.qing.data.event;

public class LaunchEvent {

    /**
     * Codes 0x00 to 0x05 are the plain agreement and permission actions, and 0x06 to 0x09 the
     * matching alert actions; nothing checks that a type is one of them.
     */
    public static final int TYPE_AGREEMENT_USER = 0x00;
    public static final int TYPE_AGREEMENT_POLICY = 0x01;
    public static final int TYPE_AGREEMENT_CANCEL = 0x02;
    public static final int TYPE_AGREEMENT_ALLOW = 0x03;
    public static final int TYPE_PERMISSION_CANCEL = 0x04;
    public static final int TYPE_PERMISSION_ALLOW = 0x05;

    public static final int TYPE_AGREEMENT_ALERT_CANCEL = 0x06;
    public static final int TYPE_AGREEMENT_ALERT_ALLOW = 0x07;
    public static final int TYPE_PERMISSION_ALERT_CANCEL = 0x08;
    public static final int TYPE_PERMISSION_ALERT_ALLOW = 0x09;

    private int type;

    public LaunchEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
