/*
 * Wraps Glide requests that load an image from a URL, a resource id or a local path into an
 * ImageView or a bitmap target. Variants add placeholder and error drawables, a size suffix on the
 * URL, a loading indicator, cache bypass, or a circle or rounded-corner crop. Apart from its
 * lazily created singleton the class keeps no state, so each call builds and starts an independent
 * request. Only the first loadNormalImg overload rewrites relative URLs against HttpMethod's base
 * URL; the other String overloads pass the string on unchanged except for the optional size
 * suffix.
 */
package com.brivetor.media.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.brivetor.media.net.service.HttpMethod;

/**
 * 图片工具类
 */
public class ImageLoader {
    private static ImageLoader instance;

    private ImageLoader() {
    }

    /**
     * Double-checked lazy creation: the lock is taken only while instance is still null.
     */
    public static ImageLoader getInstance() {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }

    /**
     * A URL not starting with "http" (a test that also covers https) is treated as relative to
     * HttpMethod's base URL, and a slash is inserted only when the path lacks one. With base B,
     * both "img/a.png" and "/img/a.png" become B + "/img/a.png". A null url throws
     * NullPointerException.
     */
    public void loadNormalImg(Context context, String url, ImageView target) {
        if (!url.startsWith("http")) {
            if (url.startsWith("/")) {
                url = HttpMethod.getInstance().getBaseUrl() + url;
            } else {
                url = HttpMethod.getInstance().getBaseUrl() + "/" + url;
            }
        }
        Glide.with(context).load(url).into(target);
    }

    public void loadLocalImg(Context context, String url, ImageView target){
        // Same request as the first overload without the base-URL rewriting, so the string reaches
        // Glide exactly as given.
        Glide.with(context).load(url).into(target);
    }

    public void loadNormalImg(Context context, int id, ImageView target) {
        // The int is loaded as an Android resource id.
        Glide.with(context).load(id).into(target);
    }

    public void loadNormalImg(Context context, String url, ImageView target, int placeholder,
                              int error) {
        // The two RequestOptions are merged in order: the placeholder shows while loading and the
        // error drawable replaces it if the load fails.
        Glide.with(context).load(url).apply(new RequestOptions().placeholder(placeholder))
                .apply(new RequestOptions().error(error)).into(target);
    }

    public void loadNormalImg(Context context, String url, ImageView target, int placeholder,
                              int error, int width, int height) {
        // The size is appended as a query suffix; width 200 and height 100 request url +
        // "?imageView2/0/w/200/h/100".
        Glide.with(context).load(url + "?imageView2/0/w/" + width + "/h/" + height)
                .apply(new RequestOptions().placeholder(placeholder))
                .apply(new RequestOptions().error(error)).into(target);
    }

    public void loadNormalImg(Context context, String url, ImageView target,
                              final ImageView loadingImg, int placeholder, int error) {
        // The indicator is shown before the request starts and hidden in both callbacks. Returning
        // false leaves Glide to set the image, or the error drawable, on target as usual.
        loadingImg.setVisibility(View.VISIBLE);
        Glide.with(context).load(url).apply(new RequestOptions().placeholder(placeholder))
                .apply(new RequestOptions().error(error))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target,
                                                boolean isFirstResource) {
                        loadingImg.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                                   DataSource dataSource, boolean isFirstResource) {
                        loadingImg.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(target);
    }

    public void loadNormalImg(Context context, String url, ImageView target,
                              final ImageView loadingImg, int placeholder, int error, int width, int height) {
        // Combines the size suffix with the loading indicator, which is hidden on both success and
        // failure.
        loadingImg.setVisibility(View.VISIBLE);
        Glide.with(context).load(url + "?imageView2/0/w/" + width + "/h/" + height)
                .apply(new RequestOptions().placeholder(placeholder))
                .apply(new RequestOptions().error(error))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target,
                                                boolean isFirstResource) {
                        loadingImg.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                                   DataSource dataSource, boolean isFirstResource) {
                        loadingImg.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(target);
    }

    public void loadBitmap(Context context, String url, SimpleTarget target) {
        // Decodes to a Bitmap and delivers it to the caller's target instead of a view;
        // SimpleTarget is used as a raw type.
        Glide.with(context).asBitmap().load(url).into(target);
    }

    public void loadNormalImgNoCache(Context context, String url, ImageView target, int placeholder,
                              int error) {
        // Skips both the memory and the disk cache, so every call fetches and decodes the image
        // anew.
        Glide.with(context).load(url).apply(new RequestOptions().placeholder(placeholder))
                .apply(new RequestOptions().error(error).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)).into(target);
    }

    public void loadNormalImgNoCache(Context context, int id, ImageView target) {
        Glide.with(context).load(id).apply(new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)).into(target);
    }

    public void loadNormalImgNoCache(Context context, int id, int placeholder, ImageView target) {
        // The placeholder options are applied after the no-cache options, and both sets are merged
        // into one request.
        Glide.with(context).load(id).apply(new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)).apply(new RequestOptions().placeholder(placeholder)).into(target);
    }

    public void loadCircleImg(Context context, String url, ImageView image) {
        // CircleCrop crops the centre of the loaded image to a circle; placeholders are not
        // transformed.
        Glide.with(context).load(url).apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(image);
    }

    public void loadCircleImg(Fragment fragment, String url, ImageView image) {
        // Glide.with(fragment) binds the request to the fragment's lifecycle, so it is paused and
        // cleared along with that fragment.
        Glide.with(fragment).load(url).apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(image);
    }

    public void loadCircleImg(Context context, String url, ImageView image, int placeholder,
                              int error) {
        Glide.with(context).load(url).apply(new RequestOptions().placeholder(placeholder))
                .apply(new RequestOptions().error(error))
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(image);
    }

    public void loadCircleImg(Fragment fragment, String url, ImageView image, int placeholder,
                              int error) {
        Glide.with(fragment).load(url).apply(new RequestOptions().placeholder(placeholder))
                .apply(new RequestOptions().error(error))
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(image);
    }

    public void loadRoundImg(Context context, ImageView image, int id, int cornerRadius) {
        // cornerRadius goes to RoundedCorners as given, which treats it as pixels.
        Glide.with(context).load(id).apply(RequestOptions
                .bitmapTransform(new RoundedCorners(cornerRadius))).into(image);
    }

    public void loadRoundImg(Context context, ImageView image, String url, int cornerRadius) {
        Glide.with(context).load(url).apply(RequestOptions
                .bitmapTransform(new RoundedCorners(cornerRadius))).into(image);
    }

    public void loadRoundImg(Context context, ImageView image, String url, int cornerRadius,
                             int placeholder, int error) {
        // Unlike the other two loadRoundImg overloads, this one passes cornerRadius through
        // DensityUtil.dip2px before building RoundedCorners.
        Glide.with(context).load(url)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(DensityUtil.dip2px(context, cornerRadius))))
                .apply(new RequestOptions().placeholder(placeholder))
                .apply(new RequestOptions().error(error)).into(image);
    }
}
