/*
 * Builds one name per configured prefix by appending the given ending, in prefix order; it returns
 * null when ConfigStore has no prefix list and an empty list for an empty one.
 */
package com.bytedance.sdk.openadsdk.mediation.adr.utils;

import com.bytedance.sdk.openadsdk.mediation.adr.core.config.ConfigStore;

import java.util.ArrayList;
import java.util.List;

/**
 * <p/>
 * 为每个前缀拼接后缀
 * <p/>
 */
public class NameSuffixes {

    public static List<String> appendSuffix(String end) {
        List<String> pres = ConfigStore.getInstance().getPrefixes();
        List<String> lists = null;
        if (pres != null) {
            lists = new ArrayList<>();
            for (String pre : pres) {
                lists.add(pre + end);
            }
        }
        return lists;
    }
}
