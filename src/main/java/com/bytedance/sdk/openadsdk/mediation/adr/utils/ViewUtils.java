/*
 * Finds an activity's root view and flattens a view tree into a list. getAllViews hands ViewGroups
 * to getChildViews, which walks the tree depth first and lists each child before its descendants;
 * getAllViews then drops nulls and repeats.
 */
package com.bytedance.sdk.openadsdk.mediation.adr.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * <p/>
 * 视图相关Util
 * <p/>
 */
public class ViewUtils {

    /*
     * 获取根视图
     * */
    public static View getRootView(Activity activity) {
        if (activity == null) {
            return null;
        }
        View root = null;
        // A destroyed or finishing activity yields null; otherwise the content view is used, or
        // the window's decor view when that is missing.
        if (!activity.isDestroyed() && !activity.isFinishing()) {
            root = activity.findViewById(android.R.id.content);
            if (root == null) {
                if (activity.getWindow() != null) {
                    root = activity.getWindow().getDecorView();
                }
            }
        }
        return root;
    }

    /*
     * 获取所有的视图：包括子视图
     * */
    public static List<View> getAllViews(View root) {
        if (root == null) {
            return null;
        }
        List<View> views = new ArrayList<>();
        if (root instanceof ViewGroup) {
            List<View> childs = getChildViews((ViewGroup) root);
            if (childs != null) {
                views.addAll(childs);
            }
        } else {
            views.add(root);
        }

        //去重
        List<View> newViews = new ArrayList<>();
        for (View view : views) {
            // A childless ViewGroup below the root is listed twice, once by its parent's loop and
            // once by its own call, so repeats are removed here.
            if (view != null && !newViews.contains(view)) {
                newViews.add(view);
            }
        }
        return newViews;
    }

    public static List<View> getChildViews(ViewGroup rootVG) {
        if (rootVG == null) {
            return null;
        }
        List<View> views = new ArrayList<>();
        int childCount = rootVG.getChildCount();
        // A ViewGroup with no children lists only itself; one with children is not listed itself,
        // so a non-empty root never appears in its own list.
        if (childCount == 0) {
            views.add(rootVG);
        } else {
            for (int i = 0; i < childCount; i++) {
                View view = rootVG.getChildAt(i);
                views.add(view);
                if (view instanceof ViewGroup) {
                    List<View> childViews = getChildViews((ViewGroup) view);
                    views.addAll(childViews);
                }
            }
        }
        return views;
    }
}
