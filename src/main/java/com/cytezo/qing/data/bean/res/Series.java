/*
 * Carries one series of a program as plain fields and lets Android pass it between components
 * inside a Parcel. Either constructor or the setters fill the fields. writeToParcel flattens them
 * as three strings, two ints and a long. CREATOR rebuilds an object through the protected Parcel
 * constructor, which reads that same sequence back.
 */
package com.cytezo.qing.data.bean.res;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable series of a program. is_all 1 marks the series that spans the whole program.
 */
public class Series implements Parcelable {

    private String id;
    private String program_id;
    private String title;
    private int is_all;
    private int article_count;
    /**
     * Written with writeLong and read with readLong, so changing its type means changing both
     * calls.
     */
    private long order_no;

    public Series(String id, String program_id, String title, int is_all, int article_count, long order_no) {
        this.id = id;
        this.program_id = program_id;
        this.title = title;
        this.is_all = is_all;
        this.article_count = article_count;
        this.order_no = order_no;
    }

    public Series() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProgram_id() {
        return program_id;
    }

    public void setProgram_id(String program_id) {
        this.program_id = program_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIs_all() {
        return is_all;
    }

    public void setIs_all(int is_all) {
        this.is_all = is_all;
    }

    public int getArticle_count() {
        return article_count;
    }

    public void setArticle_count(int article_count) {
        this.article_count = article_count;
    }

    public long getOrder_no() {
        return order_no;
    }

    public void setOrder_no(long order_no) {
        this.order_no = order_no;
    }

    @Override
    public int describeContents() {
        // No field holds a file descriptor, so no content flag is set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is the wire format and must match Series(Parcel) field for field.
        dest.writeString(this.id);
        dest.writeString(this.program_id);
        dest.writeString(this.title);
        dest.writeInt(this.is_all);
        dest.writeInt(this.article_count);
        dest.writeLong(this.order_no);
    }

    /**
     * Reads in the exact write order, and any mismatch shifts every later field; for example,
     * reading a long where an int was written throws off every field after it.
     */
    protected Series(Parcel in) {
        this.id = in.readString();
        this.program_id = in.readString();
        this.title = in.readString();
        this.is_all = in.readInt();
        this.article_count = in.readInt();
        this.order_no = in.readLong();
    }

    /**
     * Android looks up this public static field by name to unparcel a Series; newArray returns an
     * array of nulls of the requested size.
     */
    public static final Creator<Series> CREATOR = new Creator<Series>() {
        @Override
        public Series createFromParcel(Parcel source) {
            return new Series(source);
        }

        @Override
        public Series[] newArray(int size) {
            return new Series[size];
        }
    };
}
