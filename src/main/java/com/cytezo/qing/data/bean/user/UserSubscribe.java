package com.cytezo.qing.data.bean.user;

/**
 * Subscription to a program. id is boxed so that a new subscription can hold null until it is
 * inserted.
 */
public class UserSubscribe {

    private Long id;
    private String program_id;
    private long time_create;

    public UserSubscribe(Long id, String program_id, long time_create) {
        this.id = id;
        this.program_id = program_id;
        this.time_create = time_create;
    }

    public UserSubscribe() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getProgram_id() {
        return program_id;
    }

    public void setProgram_id(String program_id) {
        this.program_id = program_id;
    }

    public long getTime_create() {
        return time_create;
    }

    public void setTime_create(long time_create) {
        this.time_create = time_create;
    }
}
