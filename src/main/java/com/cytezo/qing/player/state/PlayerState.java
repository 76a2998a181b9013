/*
 * Defines the int codes for player states: idle, preparing, playing, paused, completed and error.
 */
package com.cytezo.qing.player.state;

public class PlayerState {
    public static final int STATE_IDLE = 330;

    public static final int STATE_PREPARING = 332;

    public static final int STATE_PLAYING = 334;

    public static final int STATE_PAUSED = 335;

    public static final int STATE_COMPLETED = 336;

    public static final int STATE_ERROR = 337;
}
