/*
 * Describes one media item with its media and lrc metadata, timestamps, order number, state and
 * keep time, plus three fields used only in memory: a linked Program and the collect and download
 * flags. The full constructor and the setters fill the fields. writeToParcel and the Parcel
 * constructor copy the seventeen fields declared before CREATOR in a fixed order, so CREATOR can
 * rebuild an Article. The fields declared after CREATOR are not written, so an Article passed
 * through a Parcel comes back with program null and both flags false.
 */
package com.cytezo.qing.data.bean.res;

import android.os.Parcel;
import android.os.Parcelable;

public class Article implements Parcelable {

    /**
     * These are the values intended for media_type; nothing in this class checks that media_type
     * is one of them.
     */
    public static final int MEDIA_TYPE_NONE = 0;
    public static final int MEDIA_TYPE_AUDIO = 1;
    public static final int MEDIA_TYPE_VIDEO = 2;

    private String id;
    private String title;
    private String program_id;
    private String series_id;
    private int media_type;
    private String media_url;
    /**
     * This is an int, so a size above 2147483647 cannot be held here.
     */
    private int media_size;
    private int media_duration;
    private int media_build;
    private int lrc_type;
    private String lrc_url;
    private int lrc_build;
    private long time_create;
    private long time_update;
    private long order_no;
    private int state;
    private long keep_time;

    /**
     * Sets every field that goes into the Parcel; program, isCollect and isDownload keep their
     * defaults (null, false, false) until their setters are called.
     */
    public Article(String id, String title, String program_id, String series_id, int media_type, String media_url, int media_size, int media_duration, int media_build, int lrc_type, String lrc_url, int lrc_build, long time_create, long time_update, long order_no, int state, long keep_time) {
        this.id = id;
        this.title = title;
        this.program_id = program_id;
        this.series_id = series_id;
        this.media_type = media_type;
        this.media_url = media_url;
        this.media_size = media_size;
        this.media_duration = media_duration;
        this.media_build = media_build;
        this.lrc_type = lrc_type;
        this.lrc_url = lrc_url;
        this.lrc_build = lrc_build;
        this.time_create = time_create;
        this.time_update = time_update;
        this.order_no = order_no;
        this.state = state;
        this.keep_time = keep_time;
    }

    /**
     * Leaves the strings null and the numbers 0, for callers that fill fields through the setters.
     */
    public Article() {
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

    public String getProgram_id() {
        return program_id;
    }

    public void setProgram_id(String program_id) {
        this.program_id = program_id;
    }

    public String getSeries_id() {
        return series_id;
    }

    public void setSeries_id(String series_id) {
        this.series_id = series_id;
    }

    public int getMedia_type() {
        return media_type;
    }

    public void setMedia_type(int media_type) {
        this.media_type = media_type;
    }

    public String getMedia_url() {
        return media_url;
    }

    public void setMedia_url(String media_url) {
        this.media_url = media_url;
    }

    public int getMedia_size() {
        return media_size;
    }

    public void setMedia_size(int media_size) {
        this.media_size = media_size;
    }

    public int getMedia_duration() {
        return media_duration;
    }

    public void setMedia_duration(int media_duration) {
        this.media_duration = media_duration;
    }

    public int getMedia_build() {
        return media_build;
    }

    public void setMedia_build(int media_build) {
        this.media_build = media_build;
    }

    public int getLrc_type() {
        return lrc_type;
    }

    public void setLrc_type(int lrc_type) {
        this.lrc_type = lrc_type;
    }

    public String getLrc_url() {
        return lrc_url;
    }

    public void setLrc_url(String lrc_url) {
        this.lrc_url = lrc_url;
    }

    public int getLrc_build() {
        return lrc_build;
    }

    public void setLrc_build(int lrc_build) {
        this.lrc_build = lrc_build;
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

    public long getOrder_no() {
        return order_no;
    }

    public void setOrder_no(long order_no) {
        this.order_no = order_no;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public long getKeep_time() {
        return keep_time;
    }

    public void setKeep_time(long keep_time) {
        this.keep_time = keep_time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.program_id);
        dest.writeString(this.series_id);
        dest.writeInt(this.media_type);
        dest.writeString(this.media_url);
        dest.writeInt(this.media_size);
        dest.writeInt(this.media_duration);
        dest.writeInt(this.media_build);
        dest.writeInt(this.lrc_type);
        dest.writeString(this.lrc_url);
        dest.writeInt(this.lrc_build);
        dest.writeLong(this.time_create);
        dest.writeLong(this.time_update);
        dest.writeLong(this.order_no);
        dest.writeInt(this.state);
        dest.writeLong(this.keep_time);
    }

    /**
     * Reads types in the same order that writeToParcel writes them. For example, media_type is an
     * int sitting between series_id and media_url, and moving it on one side only would make
     * readString consume the bytes of an int.
     */
    protected Article(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.program_id = in.readString();
        this.series_id = in.readString();
        this.media_type = in.readInt();
        this.media_url = in.readString();
        this.media_size = in.readInt();
        this.media_duration = in.readInt();
        this.media_build = in.readInt();
        this.lrc_type = in.readInt();
        this.lrc_url = in.readString();
        this.lrc_build = in.readInt();
        this.time_create = in.readLong();
        this.time_update = in.readLong();
        this.order_no = in.readLong();
        this.state = in.readInt();
        this.keep_time = in.readLong();
    }

    /**
     * Android looks up this static field by name to rebuild Articles, including when HotArticle
     * reads one back with readParcelable.
     */
    public static final Creator<Article> CREATOR = new Creator<Article>() {
        @Override
        public Article createFromParcel(Parcel source) {
            return new Article(source);
        }

        @Override
        public Article[] newArray(int size) {
            return new Article[size];
        }
    };

    /**
     * These three fields are outside the Parcel form, so a receiver has to set them again after a
     * round-trip.
     */
    private Program program;
    private boolean isCollect;
    private boolean isDownload;

    public Program getProgram() {
        return program;
    }

    public void setProgram(Program program) {
        this.program = program;
    }

    public boolean isCollect() {
        return isCollect;
    }

    public void setCollect(boolean collect) {
        isCollect = collect;
    }

    public boolean isDownload() {
        return isDownload;
    }

    public void setDownload(boolean download) {
        isDownload = download;
    }
}
