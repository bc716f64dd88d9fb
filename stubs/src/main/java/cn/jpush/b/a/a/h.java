// Stand-in for JPush's field type marker, passed to the buffer reader.
package cn.jpush.b.a.a;

public class h {
}
