package com.cytezo.qing.data.bean.res;

/**
 * One program of a channel. program is not stored; it is looked up again by program_id.
 */
public class ChannelItem {

    private String id;
    private String channel_id;
    private String program_id;
    private long order_no;

    private Program program;

    /**
     * program is not a constructor argument and stays null until setProgram is called.
     */
    public ChannelItem(String id, String channel_id, String program_id, long order_no) {
        this.id = id;
        this.channel_id = channel_id;
        this.program_id = program_id;
        this.order_no = order_no;
    }

    public ChannelItem() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getChannel_id() {
        return channel_id;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public String getProgram_id() {
        return program_id;
    }

    public void setProgram_id(String program_id) {
        this.program_id = program_id;
    }

    public long getOrder_no() {
        return order_no;
    }

    public void setOrder_no(long order_no) {
        this.order_no = order_no;
    }

    public Program getProgram() {
        return program;
    }

    public void setProgram(Program program) {
        this.program = program;
    }
}
