/*
 * Supplies user type configuration, preferring the copy cached by GetUserTypeConfig and
 * downloading only when that cache is empty. A usable cache reaches the callback synchronously on
 * the calling thread. Otherwise the callback fires later from the network request, with either the
 * success list or the failure reason and message passed through.
 */
package com.example.ZhongxingLib.repository;

import android.content.Context;

import com.example.ZhongxingLib.entity.UserTypeConfig;
import com.example.ZhongxingLib.net.IRequestDada;
import com.example.ZhongxingLib.net.NetworkReasonEnums;
import com.example.ZhongxingLib.net.api.GetUserTypeConfig;

import java.util.HashMap;
import java.util.List;

/**
 * 从缓存或网络读取数据
 */
public class Repository {
    /**
     * 获取数据
     */
    public static void getUserTypeConfig(Context context, final IDataRepositoryCallBack dataRepositoryCallBack) {
        // The cache counts as usable only if it holds at least one map and that first map has
        // entries. An empty list or an empty first map triggers the download.
        List<HashMap<String, UserTypeConfig>> userTypeConfigsFromCache = GetUserTypeConfig.getUserTypeConfigs(context);
        if (userTypeConfigsFromCache.size() > 0 && userTypeConfigsFromCache.get(0).size() > 0) {
            dataRepositoryCallBack.getDataFromRepository(userTypeConfigsFromCache);
        } else {
            //需要从网络中下载
            GetUserTypeConfig.getUserTypeConfig(context, new IRequestDada() {
                @Override
                public void onSuccess(List beanList) {
                    dataRepositoryCallBack.getDataFromRepository(beanList);
                }

                @Override
                public void onFailure(NetworkReasonEnums reasonEnums, String message) {
                    dataRepositoryCallBack.onFailure(reasonEnums, message);
                }
            });
        }
    }
    /**
     * Receives the result from whichever source produced it, so callers need not know whether it
     * came from cache or network.
     */
    public interface IDataRepositoryCallBack {
        /**
         * 从数据仓库得到相应的结果
         *
         * @param beanList
         */
        void getDataFromRepository(List<?> beanList);

        /**
         * 错误信息回调
         *
         * @param reasonEnums
         * @param message
         */
        void onFailure(NetworkReasonEnums reasonEnums, String message);
    }
}
