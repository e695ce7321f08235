// Stand-in for an internal class of the iFlytek speech SDK: the owner callback g forwards to.
package com.iflytek.common.a;

/** Keeps the last message and code. */
final class d {
    final b callback = new g(this);
    String message;
    int code;

    static void access$1700(d owner, String message, int code) {
        owner.message = message;
        owner.code = code;
    }
}
