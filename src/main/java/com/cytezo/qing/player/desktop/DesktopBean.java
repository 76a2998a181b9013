package com.cytezo.qing.player.desktop;

/**
 * One update of the desktop lyrics window. type 0 updates only the play icon from isPlay; type 1
 * sets the text and its translation (which may be null).
 */
public class DesktopBean {

    private int type;

    private String text;

    private String translate;

    private boolean isPlay;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTranslate() {
        return translate;
    }

    public void setTranslate(String translate) {
        this.translate = translate;
    }

    public boolean isPlay() {
        return isPlay;
    }

    public void setPlay(boolean play) {
        isPlay = play;
    }
}
