/*
 * Failure categories passed to onFailure by ICheckMds and IRequestDada.
 */
package com.example.ZhongxingLib.net;

public  enum NetworkReasonEnums {
    LOCREASON,RETURNFALSE,DATA_ERROR,PWDERR,NODATA
}
