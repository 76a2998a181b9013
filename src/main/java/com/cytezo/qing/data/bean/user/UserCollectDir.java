/*
 * Describes a collect directory with a nullable Long id, a title, subtitle, type, creation time
 * and an article count. The five-argument constructor sets every field except article_count, which
 * has to be set separately. The Parcel form carries all six fields in order, and the id is written
 * boxed so that a null id survives the round-trip.
 */
package com.cytezo.qing.data.bean.user;

import android.os.Parcel;
import android.os.Parcelable;

public class UserCollectDir implements Parcelable {

    private Long id;
    private String title;
    private String subtitle;
    private int type;
    private long time_create;

    /**
     * The constructor does not take this value; it stays 0 until setArticle_count is called.
     */
    private int article_count;

    public UserCollectDir(Long id, String title, String subtitle, int type, long time_create) {
        this.id = id;
        this.title = title;
        this.subtitle = subtitle;
        this.type = type;
        this.time_create = time_create;
    }

    public UserCollectDir() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getTime_create() {
        return time_create;
    }

    public void setTime_create(long time_create) {
        this.time_create = time_create;
    }

    public int getArticle_count() {
        return article_count;
    }

    public void setArticle_count(int article_count) {
        this.article_count = article_count;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags the value with its type, so a null id is written as null and a Long
        // keeps its value; writeLong could not carry a null.
        dest.writeValue(this.id);
        dest.writeString(this.title);
        dest.writeString(this.subtitle);
        dest.writeInt(this.type);
        dest.writeLong(this.time_create);
        dest.writeInt(this.article_count);
    }

    protected UserCollectDir(Parcel in) {
        // readValue returns either null or a Long as an Object, so this cast holds only as long as
        // writeToParcel keeps writing the id with writeValue.
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.title = in.readString();
        this.subtitle = in.readString();
        this.type = in.readInt();
        this.time_create = in.readLong();
        this.article_count = in.readInt();
    }

    public static final Parcelable.Creator<UserCollectDir> CREATOR = new Parcelable.Creator<UserCollectDir>() {
        @Override
        public UserCollectDir createFromParcel(Parcel source) {
            return new UserCollectDir(source);
        }

        @Override
        public UserCollectDir[] newArray(int size) {
            return new UserCollectDir[size];
        }
    };
}
