// Stand-in for an internal callback type of the iFlytek speech SDK: receives a message and its code.
package com.iflytek.common.a;

interface b {
    void a(String message, int code);
}
