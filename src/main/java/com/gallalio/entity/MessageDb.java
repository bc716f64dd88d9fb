/*
 * Mutable record of one message, with a setter for each field. Its ID is reached through getPid
 * and setPid rather than accessors named after id. All text fields stay null until set.
 */
package com.gallalio.entity;

public class MessageDb {
    /** The message's pid, so that a message read again replaces its row. */
    private int id;
    private String title;
    private String content;
    private String sendBy;
    /**
     * Send date and send time are stored as two separate strings, with no parsing or checks.
     */
    private String sendTimeDate;
    private String sendTimeTime;
    private String enterpriseIds;
    private String informationState;
    private String messageType;
    /**
     * Has a setter but no getter, so it can be written but not read through this class.
     */
    private String accid;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSendBy() {
        return sendBy;
    }

    public void setSendBy(String sendBy) {
        this.sendBy = sendBy;
    }

    public String getSendTimeDate() {
        return sendTimeDate;
    }

    public void setSendTimeDate(String sendTimeDate) {
        this.sendTimeDate = sendTimeDate;
    }

    public String getSendTimeTime() {
        return sendTimeTime;
    }

    public void setSendTimeTime(String sendTimeTime) {
        this.sendTimeTime = sendTimeTime;
    }

    public String getEnterpriseIds() {
        return enterpriseIds;
    }

    public void setEnterpriseIds(String enterpriseIds) {
        this.enterpriseIds = enterpriseIds;
    }

    public String getInformationState() {
        return informationState;
    }

    public void setInformationState(String informationState) {
        this.informationState = informationState;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    /**
     * Returns the id field; the pid name applies only to these two accessors.
     */
    public int getPid() {
        return id;
    }

    public void setPid(int pid) {
        this.id = pid;
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }
}
