/*
 * Success delivers an untyped List, and failure delivers a reason enum with text.
 */
package com.example.ZhongxingLib.net;

import java.util.List;

public interface IRequestDada {
    void onSuccess(List result);
    void onFailure(NetworkReasonEnums networkReasonEnums,String reason);
}
