/*
 * Describes a program with its title, type, description, cover, item and play counts, timestamps,
 * state and keep_series_id, plus a list of Series. writeToParcel writes the eleven scalar fields
 * and then the series list, and the Parcel constructor reads them back in the same order, so every
 * field, including seriesList, survives a round-trip. The list is rebuilt through Series.CREATOR,
 * so Series must itself be Parcelable for a Program to round-trip.
 */
package com.cytezo.qing.data.bean.res;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Program implements Parcelable {

    private String id;
    private String title;
    private int type;
    private String description;
    private String cover;
    private int count_item;
    private int count_play;
    private long time_create;
    private long time_update;
    private int state;
    private String keep_series_id;

    /**
     * Neither public constructor sets this list; it stays null until setSeriesList is called or it
     * is read from a Parcel.
     */
    private List<Series> seriesList;

    /**
     * Sets every field except seriesList, which stays null.
     */
    public Program(String id, String title, int type, String description, String cover, int count_item, int count_play, long time_create, long time_update, int state, String keep_series_id) {
        this.id = id;
        this.title = title;
        this.type = type;
        this.description = description;
        this.cover = cover;
        this.count_item = count_item;
        this.count_play = count_play;
        this.time_create = time_create;
        this.time_update = time_update;
        this.state = state;
        this.keep_series_id = keep_series_id;
    }

    public Program() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getCount_item() {
        return count_item;
    }

    public void setCount_item(int count_item) {
        this.count_item = count_item;
    }

    public int getCount_play() {
        return count_play;
    }

    public void setCount_play(int count_play) {
        this.count_play = count_play;
    }

    public long getTime_create() {
        return time_create;
    }

    public void setTime_create(long time_create) {
        this.time_create = time_create;
    }

    public long getTime_update() {
        return time_update;
    }

    public void setTime_update(long time_update) {
        this.time_update = time_update;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getKeep_series_id() {
        return keep_series_id;
    }

    public void setKeep_series_id(String keep_series_id) {
        this.keep_series_id = keep_series_id;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it are seen by this Program.
     */
    public List<Series> getSeriesList() {
        return seriesList;
    }

    public void setSeriesList(List<Series> seriesList) {
        this.seriesList = seriesList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeInt(this.type);
        dest.writeString(this.description);
        dest.writeString(this.cover);
        dest.writeInt(this.count_item);
        dest.writeInt(this.count_play);
        dest.writeLong(this.time_create);
        dest.writeLong(this.time_update);
        dest.writeInt(this.state);
        dest.writeString(this.keep_series_id);
        // A null list is written as a marker that createTypedArrayList reads back as null, so a
        // missing list stays null rather than becoming an empty one.
        dest.writeTypedList(this.seriesList);
    }

    protected Program(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.type = in.readInt();
        this.description = in.readString();
        this.cover = in.readString();
        this.count_item = in.readInt();
        this.count_play = in.readInt();
        this.time_create = in.readLong();
        this.time_update = in.readLong();
        this.state = in.readInt();
        this.keep_series_id = in.readString();
        // Rebuilds the list element by element with Series.CREATOR; this read has to stay last
        // because the list is written last.
        this.seriesList = in.createTypedArrayList(Series.CREATOR);
    }

    public static final Creator<Program> CREATOR = new Creator<Program>() {
        @Override
        public Program createFromParcel(Parcel source) {
            return new Program(source);
        }

        @Override
        public Program[] newArray(int size) {
            return new Program[size];
        }
    };
}
