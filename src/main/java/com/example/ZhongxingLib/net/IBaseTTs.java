/*
 * Declares one callback, doTTS, that receives a single string.
 */
package com.example.ZhongxingLib.net;

public interface IBaseTTs {
    void doTTS(String context);
}
