/*
 * Parses server answers held as JSONObject into the task-list bean, and expects null rather than
 * an exception when the answer's shape does not fit.
 */
package com.pririlor.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.gallalio.entity.Result_Task_List;

import org.json.JSONObject;
import org.junit.Test;

public class GsonUtilTest {

    @Test
    public void parsesATaskListAnswer() throws Exception {
        JSONObject answer = new JSONObject("{\"resultCode\":\"0\",\"result\":{\"page\":{\"pages\":3},"
                + "\"taskInfoList\":[{\"taskId\":101,\"taskName\":\"作业一\",\"status\":\"01\",\"taskTypeId\":\"10130001\"}]}}");

        Result_Task_List list = GsonUtil.GsonToBean(answer, Result_Task_List.class);

        assertEquals("0", list.getResultCode());
        assertEquals(3, list.getResult().getPage().getPages());
        Result_Task_List.TaskInfoList task = list.getResult().getTaskInfoList().get(0);
        // taskId is a JSON number, 101, yet is expected back as the text 101.
        assertEquals("101", task.getTaskId());
        assertEquals("作业一", task.getTaskName());
        assertEquals("01", task.getStatus());
    }

    @Test
    public void answerOfAnotherShapeGivesNull() throws Exception {
        JSONObject answer = new JSONObject("{\"resultCode\":\"-1\",\"result\":\"未登录\"}");

        // Here result is a string where the bean expects an object.
        assertNull(GsonUtil.GsonToBean(answer, Result_Task_List.class));
    }
}
