package com.yxt.stu;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

import schoolstub.SchoolServer;

/** The start command: the stand-in server, then the app from its launcher activity in Robolectric (AppStartScreen). */
public class AppStart {

    public static void main(String[] args) {
        SchoolServer server = SchoolServer.start();
        System.out.println("school server stand-in on 127.0.0.1:" + server.port());
        Result r = new JUnitCore().run(AppStartScreen.class);
        for (Failure f : r.getFailures()) {
            System.out.println(f.getTrace());
        }
        server.stop();
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
