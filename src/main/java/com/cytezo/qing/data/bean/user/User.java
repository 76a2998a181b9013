/*
 * Plain holder for a user's id, name and avatar strings, filled either by the three-argument
 * constructor or by the empty constructor and setters; nothing is checked, so any field may stay
 * null.
 */
package com.cytezo.qing.data.bean.user;

public class User {

    private String id;
    private String name;
    private String avatar;

    public User(String id, String name, String avatar) {
        this.id = id;
        this.name = name;
        this.avatar = avatar;
    }

    public User() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
