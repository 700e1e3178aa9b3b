/*
 * Keeps two process-wide records behind a lazily created singleton: device icons cached by product
 * key name through soft references, and a duplicate-free list of image URLs that failed to load.
 * Because the cache holds soft references, the garbage collector may clear an icon under memory
 * pressure, after which getDrawableIcon returns null just as for a key never stored. clear empties
 * both records, while removeDrawableIcon and clearFailUrls each touch only one.
 */
package com.calrezo.aliyun.baselibrary.utils;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 设备图标缓存及加载失败地址记录
 */
public class DrawableIconUtils {

    private static DrawableIconUtils instance;
    private HashMap<String, SoftReference<Drawable>> imageCache = null;

    private List<String> failUrls;

    public static DrawableIconUtils getInstance(){
        if(instance == null){
            instance = new DrawableIconUtils();
        }
        return instance;
    }

    private DrawableIconUtils(){
        imageCache = new HashMap<String, SoftReference<Drawable>>();
        failUrls = new ArrayList<>();
    }

    public void putDrawableIcon(String productKeyName, Drawable drawable){

        if(productKeyName == null){
            return;
        }
        //加入缓存
        SoftReference<Drawable> drawableSoftReference = new SoftReference<>(drawable);//获取软引用
        // A later put for the same key replaces the earlier reference; a null drawable is stored
        // as a reference to null.
        imageCache.put(productKeyName, drawableSoftReference);//缓存软引用
    }

    public Drawable getDrawableIcon(String productKeyName){
        Drawable drawable = null;
        if(productKeyName != null){
            if (imageCache.containsKey(productKeyName)){

                SoftReference<Drawable> softReference = imageCache.get(productKeyName);

                if(softReference == null){
                    return null;
                }

                // Yields null once the drawable has been collected, and the emptied entry stays in
                // the map until removed or overwritten.
                drawable = softReference.get();
            }
        }
        return drawable;
    }

    public void removeDrawableIcon(String productKeyName){
        if(productKeyName == null){
            return;
        }
        imageCache.remove(productKeyName);
    }

    public void clear(){
        imageCache.clear();
        failUrls.clear();
    }

    public void addFailUrl(String failUrl){

        if(TextUtils.isEmpty(failUrl)){
            return;
        }

        // The linear contains scan keeps each URL in the list at most once.
        if(failUrls.contains(failUrl)){
            return;
        }

        failUrls.add(failUrl);

    }

    public boolean isFailUrl(String imageUrl){
        if(TextUtils.isEmpty(imageUrl)){
            // Null or empty URLs are never recorded, so they are never reported as failed.
            return false;
        }

        return failUrls .contains(imageUrl);
    }

    public void clearFailUrls(){
        failUrls.clear();
    }

}
