package com.cytezo.qing.data.bean;

/**
 * One entry of the playback speed list: the speed factor and whether it is the chosen one.
 */
public class SpeedBean {

    private float speed;
    private boolean selected;

    public SpeedBean(float speed, boolean selected) {
        this.speed = speed;
        this.selected = selected;
    }

    public float getSpeed() {
        return speed;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
