/*
 * A check reports one of three outcomes: a success string, a failure with a NetworkReasonEnums
 * value, or expiry.
 */
package com.example.ZhongxingLib.net;

public interface ICheckMds {
    void onSuccess(String arg0);
    void onFailure(NetworkReasonEnums networkReasonEnums,String reason);


    /**
     * 凭据过期 *
     */
    void onMdsExpire();

    abstract class NullCheckMds implements ICheckMds {
        public void onMdsExpire() {
        }
    }
}
