/*
 * Single callback telling the screen that a verification message was sent.
 */
package com.example.cloudcarnanny.view;

public interface ISendVerifyMessageView {
    void onSendVerifyMessageSuccess();
}
