/*
 * Mirrors a message-list reply: a result code and a Result whose list holds title, content and
 * time strings for each message. The time stays an unparsed String, and the list is null if
 * absent.
 */
package com.gallalio.entity;

import java.util.List;

public class Msg_List {
    private String resultCode;
    private Result result;

    public String getResultCode() {
        return resultCode;
    }

    public Result getResult() {
        return result;
    }

    public static class Result {
        private List<MessageList> messageList;

        public List<MessageList> getMessageList() {
            return messageList;
        }
    }

    public static class MessageList {
        private String title;
        private String content;
        private String time;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getTime() {
            return time;
        }
    }
}
