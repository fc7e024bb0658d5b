/*
 * Holds one message entry: an integer ID, a title and a creation time kept as a string.
 */
package com.zalbetro.trade.assistor.service.entity;

/** 消息对象
 */ 
public class MsgBoxBean {
    /**
     * Kept as text; no date parsing or formatting happens here.
     */
    private String createTime;
    /**
     * An int, so it reads 0 when it is never set.
     */
    private int msgId;
    private String title;

    public String getCreateTime() {
        return createTime;
    }

    public int getMsgId() {
        return msgId;
    }

    public String getTitle() {
        return title;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public void setTitle(String title) {
        this.title = title;
    }
    
    @Override
	public String toString() {
		return "MsgBoxBean [msgId=" + msgId + ", title=" + title
				+ ", createTime=" + createTime + "]";
	}
}
