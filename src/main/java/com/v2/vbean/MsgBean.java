/*
 * A message response in which result holds two message lists of the same element type under
 * different names.
 */
package com.v2.vbean;

import java.io.Serializable;
import java.util.List;

public class MsgBean {

    public String resultCode;
    public Result result;

    public class Result {
        public List<InformationList> informationList;
        public List<InformationList> informationVOList;
    }

    /**
     * pid and id are ints and updateTime and createTime are longs, so these default to 0 when
     * absent. sendTime and the fields ending in Str are strings. Each message also carries a
     * title, content, sender and read state.
     */
    public class InformationList implements Serializable {

        public int pid;
        public String creater;
        public String sendTime;
        public String sendTimeStr;
        public String sendBy;
        public String updateOperator;
        public long updateTime;
        public String messageType;
        public String source;
        public String sendDate;
        public String sendTimeDate;
        public String sendTimeTime;
        public String isDelete;
        public String informationState;
        public String isRead;
        public String title;
        public String content;
        public String teacherId;
        public String teacherName;
        public String enterpriseIds;
        public int id;
        public String informationStateStr;
        public String messageTypeStr;
        public long createTime;
        public String createTimeStr;
    }
}
