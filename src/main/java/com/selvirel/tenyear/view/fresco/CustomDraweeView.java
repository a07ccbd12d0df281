/*
 * Fresco SimpleDraweeView whose setters configure the image hierarchy, while loadPicByUrl builds a
 * new controller for each url. Settings made beforehand apply to the next load: resize options,
 * circle rounding, scale type and placeholder. The load listener fires from onFinalImageSet with
 * the size of the final image.
 */
package com.selvirel.tenyear.view.fresco;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * Fresco 图片控件：按 url 或资源 id 加载，可设圆形、缩放方式、解码尺寸，并在图片加载完成时回调其宽高
 */
public class CustomDraweeView extends SimpleDraweeView {

    public interface OnImageLoadListener {
        void onImageLoad(int width, int height);
    }

    /**
     * Passed into each request that loadPicByUrl builds; null means no resize hint, and a change
     * affects only later loads.
     */
    private ResizeOptions resizeOptions;
    private OnImageLoadListener imageLoadListener;

    public CustomDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setResizeOptions(ResizeOptions resizeOptions) {
        this.resizeOptions = resizeOptions;
    }

    public void setImageLoadListener(OnImageLoadListener listener) {
        this.imageLoadListener = listener;
    }

    public void setPlaceholderDrawable(Drawable drawable) {
        getHierarchy().setPlaceholderImage(drawable);
    }

    public void setDraweeViewScaleType(ScalingUtils.ScaleType scaleType) {
        getHierarchy().setActualImageScaleType(scaleType);
    }

    public void loadPicByUrl(String url) {
        // A null or empty url returns early, which keeps the current controller and whatever
        // picture it shows.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Passing the old controller lets Fresco reuse it rather than allocate a fresh one for
        // every load.
        setController(Fresco.newDraweeControllerBuilder()
                .setImageRequest(ImageRequestBuilder.newBuilderWithSource(Uri.parse(url)).setResizeOptions(resizeOptions).build())
                .setOldController(getController())
                .setControllerListener(new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                        if (imageLoadListener != null && imageInfo != null) {
                            imageLoadListener.onImageLoad(imageInfo.getWidth(), imageInfo.getHeight());
                        }
                    }
                })
                .build());
    }

    public void loadRoundPicByUrl(String url) {
        // The rounding stays on the hierarchy after this call, so later loadPicByUrl calls on this
        // view are circular too, until the rounding is reset.
        getHierarchy().setRoundingParams(RoundingParams.asCircle());
        loadPicByUrl(url);
    }

    /**
     * Drops the picture and the tap handlers that a reused view still holds, so touches reach its parent.
     */
    public void clear() {
        setController(null);
        setOnClickListener(null);
        setOnLongClickListener(null);
        // setOnClickListener, even with null, turns clickable back on, so the flags must be
        // cleared after the listeners, not before.
        setClickable(false);
        setLongClickable(false);
    }

    /**
     * 本地资源图片直接由 hierarchy 显示，不经网络图片管线
     */
    public void loadPicByResId(int resId) {
        // This replaces the placeholder layer, so it shows only while no loaded image sits on top;
        // clear() drops the controller that holds such an image.
        getHierarchy().setPlaceholderImage(resId);
    }
}
