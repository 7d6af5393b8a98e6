/*
 * Turns server error code strings into localized messages from the app's string resources. Codes
 * without a case, such as "20" or "600", give an empty string, which the request helpers replace
 * with a generic retry message. Code "16" also opens the activity class registered through
 * setTurnToClass, a static setting shared by every caller.
 */
package com.example.ZhongxingLib.utils;

import android.content.Context;
import android.content.Intent;

import com.example.ZhongxingLib.R;

public class TranslateErrorCode {

    /**
     * Activity class started for code 16. It stays null until setTurnToClass is called, and while
     * it is null no activity is opened.
     */
    private static Class<?> mClass;

    /**
     * Registers the screen to open on code 16. A later call replaces the earlier class, and
     * passing null turns the redirect off.
     */
    public static void setTurnToClass(Class<?> modifyPswActivity) {
        mClass = modifyPswActivity;
    }

    public static String translateErrorCode(Context context, String errorCode) {
        String errorInfo = "";

        // A null errorCode makes this String switch throw NullPointerException. Matching is exact,
        // so " 1" or "01" fall through to default.
        switch (errorCode) {
            case "1":
                errorInfo = context.getString(R.string.authentication);
                break;
            case "2":
                errorInfo = context.getString(R.string.cannotAddDevice);
                break;
            case "3":
                errorInfo = context.getString(R.string.deviceInfoErr);
                break;
            case "4":
                errorInfo = context.getString(R.string.simErr);
                break;
            case "5":
                errorInfo = context.getString(R.string.deviceExist);
                break;
            case "6":
                errorInfo = context.getString(R.string.donotActiveSubUserDevice);
                break;
            case "7":
                errorInfo = context.getString(R.string.userNotExist);
                break;
            case "8":
                errorInfo = context.getString(R.string.notRegisterCannotUnbound);
                break;
            case "9":
                errorInfo = context.getString(R.string.boundedByOther);
                break;
            case "10":
                errorInfo = context.getString(R.string.macidPassWordErr);
                break;
            case "11":
                errorInfo = context.getString(R.string.repeatUserName);
                break;
            case "12":
                errorInfo = context.getString(R.string.notExistMacid);
                break;
            case "13":
                errorInfo = context.getString(R.string.notExistSortId);
                break;
            case "14":
                errorInfo = context.getString(R.string.repeatPassword);
                break;
            case "15":
                errorInfo = context.getString(R.string.registeredMacid);
                break;
            // Besides producing the message, this code starts the registered activity from the
            // given context and then still returns the authorization-expired text.
            case "16":
                if(mClass!=null) {
                    Intent it = new Intent(context, mClass);
                    context.startActivity(it);
                }
                errorInfo = context.getString(R.string.str_authorization_expired);
                break;
            case "17":
                errorInfo = context.getString(R.string.username_or_pwd_error);
                break;
            case "18":
                errorInfo = context.getString(R.string.no_permission);
                break;
            case "19":
                errorInfo = context.getString(R.string.repeatAuthorizedUserName);
                break;
            case "21":
                errorInfo = context.getString(R.string.verificationCodeFailure);
                break;
            case "22":
                errorInfo = context.getString(R.string.verificationCodeError);
                break;
            case "23":
                errorInfo = context.getString(R.string.mobilePhoneFormatDoesNotSupport);
                break;
            case "602":
                errorInfo = context.getString(R.string.str_Instruction_not_supported);
                break;
            case "605":
                errorInfo = context.getString(R.string.str_send_fail);
                break;
            // Code 606 shares the notExistMacid message with code 12.
            case "606":
                errorInfo = context.getString(R.string.notExistMacid);
                break;
            case "607":
                errorInfo = context.getString(R.string.str_pwd_error);
                break;
            case "608":
                errorInfo = context.getString(R.string.str_data_repeat);
                break;
            // Unlisted codes leave errorInfo as the empty string. For example, "20" returns "" and
            // the caller substitutes its fallback text.
            default:
                break;
        }
        return errorInfo;
    }
}
