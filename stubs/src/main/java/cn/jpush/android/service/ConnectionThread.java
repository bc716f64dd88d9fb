// Stand-in for JPush's connection thread (no push server to connect to): takes what the service hands it to send.
package cn.jpush.android.service;

import cn.jpush.proto.packet.base.Packet;

class ConnectionThread extends Thread {

    void send(long connectionId, Object message) {
    }

    void sendPacket(Packet packet, int timeout) {
    }
}
