// Stand-in for the vendor SDK's utilities (com.synerel.vUtils), written from its callers in this project.
package com.synerel.vUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.synerel.sdk.base.SdkContext;

import java.io.File;

/**
 * Image loading through universal-image-loader, cached in memory and on disk.
 */
public class ImageLoaderUtils {

    /** Told when an image has loaded or failed; by default a loaded bitmap goes on the ImageView. */
    public static class LoadListener {

        public void onComplete(View imageView, Bitmap bmp) {
            if (bmp != null && imageView instanceof ImageView) {
                ((ImageView) imageView).setImageBitmap(bmp);
            }
        }

        public void onFail() {
        }
    }

    public static void loadingImage(Context context, ImageView imageView, String url) {
        loadingImage(context, imageView, url, -1, null);
    }

    public static void loadingImage(Context context, ImageView imageView, String url, int defaultRes) {
        loadingImage(context, imageView, url, defaultRes, null);
    }

    public static void loadingImage(Context context, ImageView imageView, String url, int defaultRes,
                                    final LoadListener listener) {
        DisplayImageOptions.Builder options = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true);
        if (defaultRes > 0) {
            options.showImageOnLoading(defaultRes).showImageForEmptyUri(defaultRes).showImageOnFail(defaultRes);
        }
        loader(context).displayImage(url, imageView, options.build(), listener == null ? null
                : new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        listener.onComplete(view, loadedImage);
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        listener.onFail();
                    }
                });
    }

    /** The image's file in the disk cache; it exists once the image has been loaded. */
    public static File getCacheFile(String url) {
        return loader(SdkContext.get()).getDiskCache().get(url);
    }

    private static ImageLoader loader(Context context) {
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
        return loader;
    }
}
