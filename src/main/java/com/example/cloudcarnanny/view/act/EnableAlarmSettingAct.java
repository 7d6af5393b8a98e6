/*
 * Declares an empty class with no fields or methods.
 */
package com.example.cloudcarnanny.view.act;

public class EnableAlarmSettingAct {
}
