/*
 * Holds base addresses as interface constants, with a QA value and a release value for each of the
 * student, teacher and chat servers; HYApi inherits them by implementing it.
 */
package com.v2.vbase;

/**
 * 不同环境地址
 */

public interface LocalIP {
    //接口路由

    //学生
    String ENV_QA_URL = "http://203.0.113.10:8080/";
    String ENV_RELEASE_STU_URL = "http://s-interface.edu-service.example";
    //老师
    String ENV_QA_PC_URL = "http://203.0.113.10:8081/";
    String ENV_RELEASE_PC_URL = "http://t-interface.edu-service.example";

    //WebSocket
    String EV_QA_CHAT_URL = "ws://203.0.113.10:8088/chatServer/";
    String EV_RELEASE_CHAT_URL = "ws://chat.edu-service.example/chatServer/";
    //ip地址
    String LOCALHTTPURL_WEB = "";
}
