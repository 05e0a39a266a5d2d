/*
 * Compresses images chosen in the picture selector with Luban and reports each outcome through the
 * selector's callback, keyed by the source path. Sources under the ignoreBy(100) threshold are not
 * compressed. Output files get a "CMP_"-prefixed generated name that keeps the source extension.
 * Local image paths always pass the filter, and any other path passes unless it is a GIF.
 */
package com.hb.lib.base.imgselector;

import android.content.Context;
import android.net.Uri;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.luck.picture.lib.utils.DateUtils;

import hb.luban.CompressionPredicate;
import hb.luban.Luban;
import hb.luban.OnNewCompressListener;
import hb.luban.OnRenameListener;

import java.io.File;
import java.util.ArrayList;

public class ImageFileCompressEngine implements CompressFileEngine {
    @Override
    public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener callback) {
        Luban.with(context).load(source).ignoreBy(100).setRenameListener(new OnRenameListener() {
            @Override
            public String rename(String filePath) {
                int indexOf = filePath.lastIndexOf(".");
                // Keeps everything from the last dot on: "a/photo.png" gives ".png", and a path
                // with no dot gets ".jpg".
                String postfix = indexOf != -1 ? filePath.substring(indexOf) : ".jpg";
                return DateUtils.getCreateFileName("CMP_") + postfix;
            }
        }).filter(new CompressionPredicate() {
            @Override
            public boolean apply(String path) {
                // A local image path is always compressed; otherwise only GIFs are excluded.
                if(PictureMimeType.isUrlHasImage(path) && !PictureMimeType.isHasHttp(path)){
                    return true;
                }
                return !PictureMimeType.isUrlHasGif(path);
            }
        }).setCompressListener(new OnNewCompressListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(String source, Throwable e) {
                if (callback != null) {
                    // On failure the callback receives null as the compressed path, so the caller
                    // can tell failed sources apart.
                    callback.onCallback(source, null);
                }
            }

            @Override
            public void onSuccess(String source, File file) {
                if (callback != null) {
                    callback.onCallback(source, file.getAbsolutePath());
                }
            }
        }).launch();
    }
}
