package com.example.cloudcarnanny.view.act;

/**
 * 描述:提示语音设置
 */

public class AlermTipVoiceSetAct {
}
