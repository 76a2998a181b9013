/*
 * Holds one Article paired with a Program, an open time and a play flag, and flattens them into an
 * Android Parcel so a HotArticle can be passed between components. writeToParcel writes the four
 * fields in a fixed order, and the Parcel constructor, reached through CREATOR, reads them back in
 * that same order. Article and Program are nested as Parcelables, so each of them must round-trip
 * correctly for a HotArticle to round-trip.
 */
package com.cytezo.qing.data.bean.discover;

import android.os.Parcel;
import android.os.Parcelable;

import com.cytezo.qing.data.bean.res.Article;
import com.cytezo.qing.data.bean.res.Program;

public class HotArticle implements Parcelable {

    private Article article;
    private Program program;
    private long time_open;

    private boolean isPlay;

    public Article getArticle() {
        return article;
    }

    public void setArticle(Article article) {
        this.article = article;
    }

    public Program getProgram() {
        return program;
    }

    public void setProgram(Program program) {
        this.program = program;
    }

    public long getTime_open() {
        return time_open;
    }

    public void setTime_open(long time_open) {
        this.time_open = time_open;
    }

    public boolean isPlay() {
        return isPlay;
    }

    public void setPlay(boolean play) {
        isPlay = play;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each nested value is written together with its class name, so a null article or program
        // is carried through and read back as null; reading it back needs the class loaders used
        // in the constructor.
        dest.writeParcelable(this.article, flags);
        dest.writeParcelable(this.program, flags);
        dest.writeLong(this.time_open);
        // The flag is stored as one byte: true is written as 1, and on reading any nonzero byte
        // counts as true.
        dest.writeByte(this.isPlay ? (byte) 1 : (byte) 0);
    }

    public HotArticle() {
    }

    /**
     * Reads must mirror writeToParcel exactly; changing the order or adding a field on only one
     * side shifts every later read.
     */
    protected HotArticle(Parcel in) {
        this.article = in.readParcelable(Article.class.getClassLoader());
        this.program = in.readParcelable(Program.class.getClassLoader());
        this.time_open = in.readLong();
        this.isPlay = in.readByte() != 0;
    }

    public static final Creator<HotArticle> CREATOR = new Creator<HotArticle>() {
        @Override
        public HotArticle createFromParcel(Parcel source) {
            return new HotArticle(source);
        }

        @Override
        public HotArticle[] newArray(int size) {
            return new HotArticle[size];
        }
    };
}
