// Stand-in for JPush's connection status values.
package cn.jpush.android.service;

public enum ConnectionStatus {
    DISCONNECTED
}
