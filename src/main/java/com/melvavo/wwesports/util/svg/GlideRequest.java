/*
 * Narrows the chained option and load methods of Glide's RequestBuilder so they return
 * GlideRequest, letting callers chain them without casts. Each override forwards to the base
 * method and casts the builder it returns. The cast holds because the base returns this builder or
 * a clone of it, and clone keeps the runtime class. Instances come from the two package-private
 * constructors, and getDownloadOnlyRequest keeps download-only requests in this type too. No state
 * is added; every setting lives in the base builder.
 */
package com.melvavo.wwesports.util.svg;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import java.io.File;
import java.net.URL;

/**
 * A {@link RequestBuilder} whose chained option methods return {@link GlideRequest}.
 */
@SuppressWarnings({"deprecation", "unchecked"})
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

    // Package-private, so only code in com.melvavo.wwesports.util.svg creates these. This constructor
    // carries over another builder's settings under a new transcode type.
    GlideRequest(@NonNull Class<TranscodeType> transcodeClass, @NonNull RequestBuilder<?> other) {
        // getDownloadOnlyRequest relies on this form to switch the same request over to a File
        // result.
        super(transcodeClass, other);
    }

    GlideRequest(@NonNull Glide glide, @NonNull RequestManager requestManager,
                 @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        // Starts a fresh builder bound to a Glide instance, its RequestManager and a Context. The
        // transcode class fixes what the request finally yields.
        super(glide, requestManager, transcodeClass, context);
    }

    @NonNull
    @CheckResult
    @Override
    protected com.melvavo.wwesports.util.svg.GlideRequest<File> getDownloadOnlyRequest() {
        // Builds a File-typed copy of this request and applies DOWNLOAD_ONLY_OPTIONS to it, so
        // download-only requests keep this subclass and its chaining.
        return new com.melvavo.wwesports.util.svg.GlideRequest<>(File.class, this).apply(DOWNLOAD_ONLY_OPTIONS);
    }

    /**
     * @see RequestBuilder#sizeMultiplier(float)
     */
    @NonNull
    @CheckResult
    @Override
    public com.melvavo.wwesports.util.svg.GlideRequest<TranscodeType> sizeMultiplier(float sizeMultiplier) {
        // For example, a multiplier of 0.5 with a 400 by 300 target loads the image at 200 by 150.
        return (com.melvavo.wwesports.util.svg.GlideRequest<TranscodeType>) super.sizeMultiplier(sizeMultiplier);
    }

    /**
     * @see RequestBuilder#useUnlimitedSourceGeneratorsPool(boolean)
     */
    @NonNull
    @CheckResult
    @Override
    public com.melvavo.wwesports.util.svg.GlideRequest<TranscodeType> useUnlimitedSourceGeneratorsPool(
            boolean flag) {
        // Lets source fetches for this request run on Glide's unlimited source pool instead of the
        // bounded one.
        return (com.melvavo.wwesports.util.svg.GlideRequest<TranscodeType>) super.useUnlimitedSourceGeneratorsPool(flag);
    }

    /**
     * @see RequestBuilder#useAnimationPool(boolean)
     */
    @NonNull
    @CheckResult
    @Override
    public com.melvavo.wwesports.util.svg.GlideRequest<TranscodeType> useAnimationPool(boolean flag) {
        // When the flag is true, the load runs on Glide's animation executor instead of the usual
        // source executor.
        return (com.melvavo.wwesports.util.svg.GlideRequest<TranscodeType>) super.useAnimationPool(flag);
    }

    /**
     * @see RequestBuilder#onlyRetrieveFromCache(boolean)
     */
    @NonNull
    @CheckResult
    @Override
    public com.melvavo.wwesports.util.svg.GlideRequest<TranscodeType> onlyRetrieveFromCache(boolean flag) {
        // When the flag is true, a resource missing from both the memory and disk caches makes the
        // load fail instead of being fetched from its source.
        return (com.melvavo.wwesports.util.svg.GlideRequest<TranscodeType>) super.onlyRetrieveFromCache(flag);
    }

    /**
     * @see RequestBuilder#diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy)
     */
    @NonNull
    @CheckResult
    @Override
    public com.melvavo.wwesports.util.svg.GlideRequest<TranscodeType> diskCacheStrategy(
            @NonNull DiskCacheStrategy strategy) {
        // Chooses whether source data, decoded resources, both or neither go to the disk cache;
        // for example, DiskCacheStrategy.NONE skips the disk cache entirely.
        return (com.melvavo.wwesports.util.svg.GlideRequest<TranscodeType>) super.diskCacheStrategy(strategy);
    }


    /**
     * @see RequestBuilder#priority(Priority)
     */
    @NonNull
    @CheckResult
    @Override
    public com.melvavo.wwesports.util.svg.GlideRequest<TranscodeType> priority(@NonNull Priority priority) {
        // Orders this request against others waiting in Glide's queues, so a waiting HIGH request
        // runs before a waiting LOW one.
        return (com.melvavo.wwesports.util.svg.GlideRequest<TranscodeType>) super.priority(priority);
    }


    /**
     * @see RequestBuilder#placeholder(Drawable)
     */
    @NonNull
    @CheckResult
    @Override
    public com.melvavo.wwesports.util.svg.GlideRequest<TranscodeType> placeholder(@Nullable Drawable drawable) {
        // This drawable is shown in the target while the load runs.
        return (com.melvavo.wwesports.util.svg.GlideRequest<TranscodeType>) super.placeholder(drawable);
    }


    /**
     * @see BaseRequestOptions#placeholder(int)
     */
    @NonNull
    @CheckResult
    @Override
    public com.melvavo.wwesports.util.svg.GlideRequest<TranscodeType> placeholder(@DrawableRes int resourceId) {
        // Takes the placeholder as a drawable resource id instead of a Drawable object.
        return (com.melvavo.wwesports.util.svg.GlideRequest<TranscodeType>) super.placeholder(resourceId);
    }

    /**
     * @see BaseRequestOptions#fallback(Drawable)
     */
    @NonNull
    @CheckResult
    @Override
    public com.melvavo.wwesports.util.svg.GlideRequest<TranscodeType> fallback(@Nullable Drawable drawable) {
        // This drawable is shown instead of loading when the model passed to load is null.
        return (com.melvavo.wwesports.util.svg.GlideRequest<TranscodeType>) super.fallback(drawable);
    }


    /**
     * @see BaseRequestOptions#fallback(int)
     */
    @NonNull
    @CheckResult
    @Override
    public com.melvavo.wwesports.util.svg.GlideRequest<TranscodeType> fallback(@DrawableRes int resourceId) {
        // Resource id form of the null-model fallback.
        return (com.melvavo.wwesports.util.svg.GlideRequest<TranscodeType>) super.fallback(resourceId);
    }


    /**
     * @see RequestBuilder#error(Drawable)
     */
    @NonNull
    @CheckResult
    @Override
    public com.melvavo.wwesports.util.svg.GlideRequest<TranscodeType> error(@Nullable Drawable drawable) {
        // This drawable is shown in the target when the load fails.
        return (com.melvavo.wwesports.util.svg.GlideRequest<TranscodeType>) super.error(drawable);
    }


    /**
     * @see RequestBuilder#error(int)
     */
    @NonNull
    @CheckResult
    @Override
    public com.melvavo.wwesports.util.svg.GlideRequest<TranscodeType> error(@DrawableRes int resourceId) {
        // Resource id form of the failure drawable. The RequestBuilder form further down starts a
        // whole second request instead.
        return (com.melvavo.wwesports.util.svg.GlideRequest<TranscodeType>) super.error(resourceId);
    }

    /**
     * @see BaseRequestOptions#theme(Resources.Theme)
     */
    @NonNull
    @CheckResult
    @Override
    public com.melvavo.wwesports.util.svg.GlideRequest<TranscodeType> theme(@Nullable Resources.Theme theme) {
        // This theme is used when resource ids for the placeholder, error and fallback drawables
        // are resolved, so themed attributes in those drawables resolve against it.
        return (com.melvavo.wwesports.util.svg.GlideRequest<TranscodeType>) super.theme(theme);
    }

    /**
     * @see BaseRequestOptions#skipMemoryCache(boolean)
     */
    @NonNull
    @CheckResult
    @Override
    public com.melvavo.wwesports.util.svg.GlideRequest<TranscodeType> skipMemoryCache(boolean skipMemoryCache) {
        // When the flag is true, the result is neither looked up in nor stored into the memory
        // cache. The disk cache is still used unless diskCacheStrategy says otherwise.
        return (com.melvavo.wwesports.util.svg.GlideRequest<TranscodeType>) super.skipMemoryCache(skipMemoryCache);
    }

    /**
     * @see BaseRequestOptions#override(int, int)
     */
    @NonNull
    @CheckResult
    @Override
    public com.melvavo.wwesports.util.svg.GlideRequest<TranscodeType> override(int width, int height) {
        // For example, override(300, 200) decodes for a 300 by 200 size, whatever the size of the
        // target view.
        return (com.melvavo.wwesports.util.svg.GlideRequest<TranscodeType>) super.override(width, height);
    }

    /**
     * @see BaseRequestOptions#override(int)
     */
    @NonNull
    @CheckResult
    @Override
    public com.melvavo.wwesports.util.svg.GlideRequest<TranscodeType> override(int size) {
        // Uses one value for both sides, so override(120) behaves as override(120, 120).
        return (com.melvavo.wwesports.util.svg.GlideRequest<TranscodeType>) super.override(size);
    }

    /**
     * @see BaseRequestOptions#signature(Key)
     */
    @NonNull
    @CheckResult
    @Override
    public com.melvavo.wwesports.util.svg.GlideRequest<TranscodeType> signature(@NonNull Key key) {
        // The key becomes part of the cache key. Changing it, for example to a file's modified
        // time, makes a cached result for the same model miss.
        return (com.melvavo.wwesports.util.svg.GlideRequest<TranscodeType>) super.signature(key);
    }


    /**
     * @see BaseRequestOptions#set(Option, Object)
     */
    @NonNull
    @CheckResult
    @Override
    public <Y> com.melvavo.wwesports.util.svg.GlideRequest<TranscodeType> set(
            @NonNull Option<Y> option, @NonNull Y y) {
        // Sets a typed Option read by decoders and encoders. The type parameter Y ties the value
        // to its option, so a value of the wrong type does not compile.
        return (com.melvavo.wwesports.util.svg.GlideRequest<TranscodeType>) super.set(option, y);
    }


    /**
     * @see BaseRequestOptions#decode(Class)
     */
    @NonNull
    @CheckResult
    @Override
    public com.melvavo.wwesports.util.svg.GlideRequest<TranscodeType> decode(@NonNull Class<?> clazz) {
        // Names the resource class to decode into, which narrows the registered decoders that may
        // serve the request.
        return (com.melvavo.wwesports.util.svg.GlideRequest<TranscodeType>) super.decode(clazz);
    }


    /**
     * @see BaseRequestOptions#encodeFormat(Bitmap.CompressFormat)
     */
    @NonNull
    @CheckResult
    @Override
    public com.melvavo.wwesports.util.svg.GlideRequest<TranscodeType> encodeFormat(
            @NonNull Bitmap.CompressFormat format) {
        // Sets the format used when decoded bitmaps are written to the disk cache; for example,
        // Bitmap.CompressFormat.PNG keeps transparency.
        return (com.melvavo.wwesports.util.svg.GlideRequest<TranscodeType>) super.encodeFormat(format);
    }


    /**
     * @see BaseRequestOptions#encodeQuality(int)
     */
    @NonNull
    @CheckResult
    @Override
    public com.melvavo.wwesports.util.svg.GlideRequest<TranscodeType> encodeQuality(@IntRange(from = 0, to = 100) int quality) {
        // Sets the quality for that encoding, within the annotated range of 0 to 100. Lossless
        // formats such as PNG ignore it.
        return (com.melvavo.wwesports.util.svg.GlideRequest<TranscodeType>) super.encodeQuality(quality);
    }


    /**
     * @see BaseRequestOptions#frame(long)
     */
    @NonNull
    @CheckResult
    @Override
    public com.melvavo.wwesports.util.svg.GlideRequest<TranscodeType> frame(@IntRange(from = 0) long value) {
        // Gives the time, in microseconds, of the video frame to decode, which must be at least 0
        // as annotated.
        return (com.melvavo.wwesports.util.svg.GlideRequest<TranscodeType>) super.frame(value);
    }


    /**
     * @see BaseRequestOptions#format(DecodeFormat)
     */
    @NonNull
    @CheckResult
    @Override
    public com.melvavo.wwesports.util.svg.GlideRequest<TranscodeType> format(@NonNull DecodeFormat format) {
        // Sets the preferred bitmap pixel format; for example, DecodeFormat.PREFER_RGB_565 halves
        // memory for images without alpha.
        return (com.melvavo.wwesports.util.svg.GlideRequest<TranscodeType>) super.format(format);
    }


    /**
     * @see BaseRequestOptions#disallowHardwareConfig()
     */
    @NonNull
    @CheckResult
    @Override
    public com.melvavo.wwesports.util.svg.GlideRequest<TranscodeType> disallowHardwareConfig() {
        // Keeps decoded bitmaps off Bitmap.Config.HARDWARE, which matters when the pixels must be
        // read or drawn on a software canvas.
        return (com.melvavo.wwesports.util.svg.GlideRequest<TranscodeType>) super.disallowHardwareConfig();
    }


    /**
     * @see BaseRequestOptions#downsample(DownsampleStrategy)
     */
    @NonNull
    @CheckResult
    @Override
    public com.melvavo.wwesports.util.svg.GlideRequest<TranscodeType> downsample(
            @NonNull DownsampleStrategy strategy) {
        // Sets the rule for choosing the decoded size of a large image relative to the requested
        // size; for example, DownsampleStrategy.CENTER_INSIDE.
        return (com.melvavo.wwesports.util.svg.GlideRequest<TranscodeType>) super.downsample(strategy);
    }


    /**
     * @see BaseRequestOptions#timeout(int)
     */
    @NonNull
    @CheckResult
    @Override
    public com.melvavo.wwesports.util.svg.GlideRequest<TranscodeType> timeout(int timeout) {
        // Sets the timeout, in milliseconds, for the HTTP fetch of URL models.
        return (com.melvavo.wwesports.util.svg.GlideRequest<TranscodeType>) super.timeout(timeout);
    }


    /**
     * @see BaseRequestOptions#optionalCenterCrop()
     */
    @NonNull
    @CheckResult
    @Override
    public com.melvavo.wwesports.util.svg.GlideRequest<TranscodeType> optionalCenterCrop() {
        // The optional forms skip resource types that have no matching transformation. The
        // non-optional forms fail the load for such types instead.
        return (com.melvavo.wwesports.util.svg.GlideRequest<TranscodeType>) super.optionalCenterCrop();
    }


    /**
     * @see BaseRequestOptions#centerCrop()
     */
    @NonNull
    @CheckResult
    @Override
    public com.melvavo.wwesports.util.svg.GlideRequest<TranscodeType> centerCrop() {
        // Scales the image to fill the requested size and crops the overflow evenly from both
        // sides.
        return (com.melvavo.wwesports.util.svg.GlideRequest<TranscodeType>) super.centerCrop();
    }


    /**
     * @see BaseRequestOptions#optionalFitCenter()
     */
    @NonNull
    @CheckResult
    @Override
    public com.melvavo.wwesports.util.svg.GlideRequest<TranscodeType> optionalFitCenter() {
        // Optional form of fitCenter, which skips resource types it cannot transform.
        return (com.melvavo.wwesports.util.svg.GlideRequest<TranscodeType>) super.optionalFitCenter();
    }


    /**
     * @see BaseRequestOptions#fitCenter()
     */
    @NonNull
    @CheckResult
    @Override
    public com.melvavo.wwesports.util.svg.GlideRequest<TranscodeType> fitCenter() {
        // Scales the image to fit inside the requested size while keeping its aspect ratio, which
        // can leave empty margins in the target.
        return (com.melvavo.wwesports.util.svg.GlideRequest<TranscodeType>) super.fitCenter();
    }


    /**
     * @see BaseRequestOptions#optionalCenterInside()
     */
    @NonNull
    @CheckResult
    @Override
    public com.melvavo.wwesports.util.svg.GlideRequest<TranscodeType> optionalCenterInside() {
        // Optional form of centerInside.
        return (com.melvavo.wwesports.util.svg.GlideRequest<TranscodeType>) super.optionalCenterInside();
    }


    /**
     * @see BaseRequestOptions#centerInside()
     */
    @NonNull
    @CheckResult
    @Override
    public com.melvavo.wwesports.util.svg.GlideRequest<TranscodeType> centerInside() {
        // Works like fitCenter but never scales up, so an image already smaller than the requested
        // size keeps its size.
        return (com.melvavo.wwesports.util.svg.GlideRequest<TranscodeType>) super.centerInside();
    }


    /**
     * @see BaseRequestOptions#optionalCircleCrop()
     */
    @NonNull
    @CheckResult
    @Override
    public com.melvavo.wwesports.util.svg.GlideRequest<TranscodeType> optionalCircleCrop() {
        // Optional form of circleCrop, which skips resource types it cannot transform.
        return (com.melvavo.wwesports.util.svg.GlideRequest<TranscodeType>) super.optionalCircleCrop();
    }


    /**
     * @see BaseRequestOptions#circleCrop()
     */
    @NonNull
    @CheckResult
    @Override
    public com.melvavo.wwesports.util.svg.GlideRequest<TranscodeType> circleCrop() {
        // Center-crops the image and masks it to a circle, leaving the corners transparent.
        return (com.melvavo.wwesports.util.svg.GlideRequest<TranscodeType>) super.circleCrop();
    }


    /**
     * @see BaseRequestOptions#transform(Transformation)
     */
    @NonNull
    @CheckResult
    @Override
    public com.melvavo.wwesports.util.svg.GlideRequest<TranscodeType> transform(@NonNull Transformation<Bitmap> transformation) {
        // Non-optional single bitmap transformation, so a resource type it cannot handle fails the
        // load.
        return (com.melvavo.wwesports.util.svg.GlideRequest<TranscodeType>) super.transform(transformation);
    }


    /**
     * @see BaseRequestOptions#transform(Transformation[])
     */
    @NonNull
    @CheckResult
    @Override
    public com.melvavo.wwesports.util.svg.GlideRequest<TranscodeType> transform(@NonNull Transformation<Bitmap>... transformations) {
        // Applies several transformations in the given order. Passing centerCrop and then a
        // rounding transformation rounds the already cropped image.
        return (com.melvavo.wwesports.util.svg.GlideRequest<TranscodeType>) super.transform(transformations);
    }


    /**
     * @see BaseRequestOptions#transforms(Transformation[])
     */
    @NonNull
    @CheckResult
    @Deprecated
    @Override
    public com.melvavo.wwesports.util.svg.GlideRequest<TranscodeType> transforms(@NonNull Transformation<Bitmap>... transformations) {
        // Deprecated variant that takes the same array as the varargs transform above.
        return (com.melvavo.wwesports.util.svg.GlideRequest<TranscodeType>) super.transforms(transformations);
    }

    /**
     * @see BaseRequestOptions#optionalTransform(Transformation)
     */
    @NonNull
    @CheckResult
    @Override
    public com.melvavo.wwesports.util.svg.GlideRequest<TranscodeType> optionalTransform(
            @NonNull Transformation<Bitmap> transformation) {
        // Optional single bitmap transformation, skipped for resource types it cannot handle.
        return (com.melvavo.wwesports.util.svg.GlideRequest<TranscodeType>) super.optionalTransform(transformation);
    }

    /**
     * @see BaseRequestOptions#optionalTransform(Class, Transformation)
     */
    @NonNull
    @CheckResult
    @Override
    public <Y> com.melvavo.wwesports.util.svg.GlideRequest<TranscodeType> optionalTransform(
            @NonNull Class<Y> clazz, @NonNull Transformation<Y> transformation) {
        // Binds a transformation to one resource class Y, such as GifDrawable, and skips resources
        // of classes without one.
        return (com.melvavo.wwesports.util.svg.GlideRequest<TranscodeType>) super.optionalTransform(clazz, transformation);
    }


    /**
     * @see BaseRequestOptions#transform(Class, Transformation)
     */
    @NonNull
    @CheckResult
    @Override
    public <Y> com.melvavo.wwesports.util.svg.GlideRequest<TranscodeType> transform(
            @NonNull Class<Y> clazz, @NonNull Transformation<Y> transformation) {
        // Non-optional form bound to a class, so a resource whose class has no transformation
        // fails the load.
        return (com.melvavo.wwesports.util.svg.GlideRequest<TranscodeType>) super.transform(clazz, transformation);
    }


    /**
     * @see BaseRequestOptions#dontTransform()
     */
    @NonNull
    @CheckResult
    @Override
    public com.melvavo.wwesports.util.svg.GlideRequest<TranscodeType> dontTransform() {
        // Removes every transformation set so far, so the image is shown as decoded.
        return (com.melvavo.wwesports.util.svg.GlideRequest<TranscodeType>) super.dontTransform();
    }

    /**
     * @see BaseRequestOptions#dontAnimate()
     */
    @NonNull
    @CheckResult
    @Override
    public com.melvavo.wwesports.util.svg.GlideRequest<TranscodeType> dontAnimate() {
        // Makes decoders return static resources, so an animated GIF loads as a single still
        // image.
        return (com.melvavo.wwesports.util.svg.GlideRequest<TranscodeType>) super.dontAnimate();
    }


    /**
     * @see BaseRequestOptions#apply(BaseRequestOptions)
     */
    @NonNull
    @CheckResult
    @Override
    public com.melvavo.wwesports.util.svg.GlideRequest<TranscodeType> apply(@NonNull BaseRequestOptions<?> requestOptions) {
        // Merges the given options into this request. Values set in requestOptions override those
        // already set here.
        return (com.melvavo.wwesports.util.svg.GlideRequest<TranscodeType>) super.apply(requestOptions);
    }


    /**
     * @see RequestBuilder#transition(TransitionOptions)
     */
    @NonNull
    @CheckResult
    @Override
    public com.melvavo.wwesports.util.svg.GlideRequest<TranscodeType> transition(
            @NonNull TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        // Sets how the result is animated into the target, such as a cross-fade. The type bound
        // also accepts options written for a supertype of TranscodeType.
        return (com.melvavo.wwesports.util.svg.GlideRequest<TranscodeType>) super.transition(transitionOptions);
    }

    /**
     * @see RequestBuilder#listener(RequestListener)
     */
    @NonNull
    @CheckResult
    @Override
    public com.melvavo.wwesports.util.svg.GlideRequest<TranscodeType> listener(
            @Nullable RequestListener<TranscodeType> requestListener) {
        // Replaces any listeners already added with this one, so passing null leaves no listener.
        return (com.melvavo.wwesports.util.svg.GlideRequest<TranscodeType>) super.listener(requestListener);
    }


    /**
     * @see RequestBuilder#addListener(RequestListener)
     */
    @NonNull
    @CheckResult
    @Override
    public com.melvavo.wwesports.util.svg.GlideRequest<TranscodeType> addListener(
            @Nullable RequestListener<TranscodeType> requestListener) {
        // Appends to the existing listeners instead of replacing them, so every added listener is
        // called.
        return (com.melvavo.wwesports.util.svg.GlideRequest<TranscodeType>) super.addListener(requestListener);
    }


    /**
     * @see RequestBuilder#error(RequestBuilder)
     */
    @NonNull
    @CheckResult
    @Override
    public com.melvavo.wwesports.util.svg.GlideRequest<TranscodeType> error(
            @Nullable RequestBuilder<TranscodeType> builder) {
        // On failure, starts the given builder as a second request into the same target, instead
        // of only showing an error drawable.
        return (com.melvavo.wwesports.util.svg.GlideRequest<TranscodeType>) super.error(builder);
    }

    /**
     * @see RequestBuilder#thumbnail(RequestBuilder)
     */
    @NonNull
    @CheckResult
    @Override
    public com.melvavo.wwesports.util.svg.GlideRequest<TranscodeType> thumbnail(
            @Nullable RequestBuilder<TranscodeType> builder) {
        // Loads the given request in parallel as a preview, which is shown until the full result
        // arrives.
        return (com.melvavo.wwesports.util.svg.GlideRequest<TranscodeType>) super.thumbnail(builder);
    }


    /**
     * @see RequestBuilder#thumbnail(RequestBuilder[])
     */
    @NonNull
    @SafeVarargs
    @CheckResult
    @Override
    public final com.melvavo.wwesports.util.svg.GlideRequest<TranscodeType> thumbnail(@Nullable RequestBuilder<TranscodeType>... builders) {
        // Java allows @SafeVarargs only on methods that cannot be overridden, so this override is
        // final.
        return (com.melvavo.wwesports.util.svg.GlideRequest<TranscodeType>) super.thumbnail(builders);
    }


    /**
     * @see RequestBuilder#thumbnail(float)
     */
    @NonNull
    @CheckResult
    @Override
    public com.melvavo.wwesports.util.svg.GlideRequest<TranscodeType> thumbnail(
            @FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
        // For example, 0.25 loads the same model at a quarter of the target size as a preview. The
        // value must lie between 0 and 1, as annotated.
        return (com.melvavo.wwesports.util.svg.GlideRequest<TranscodeType>) super.thumbnail(sizeMultiplier);
    }

    /**
     * @see RequestBuilder#load(Object)
     */
    @NonNull
    @CheckResult
    @Override
    public com.melvavo.wwesports.util.svg.GlideRequest<TranscodeType> load(@Nullable Object o) {
        // Accepts any model type. The runtime type of o decides which registered loader fetches
        // it.
        return (com.melvavo.wwesports.util.svg.GlideRequest<TranscodeType>) super.load(o);
    }


    /**
     * @see RequestBuilder#load(Bitmap)
     */
    @NonNull
    @CheckResult
    @Override
    public com.melvavo.wwesports.util.svg.GlideRequest<TranscodeType> load(@Nullable Bitmap bitmap) {
        // A Bitmap model is already in memory, so it is not written to the disk cache.
        return (com.melvavo.wwesports.util.svg.GlideRequest<TranscodeType>) super.load(bitmap);
    }


    /**
     * @see RequestBuilder#load(Drawable)
     */
    @NonNull
    @CheckResult
    @Override
    public com.melvavo.wwesports.util.svg.GlideRequest<TranscodeType> load(@Nullable Drawable drawable) {
        // Drawable models are likewise not written to the disk cache.
        return (com.melvavo.wwesports.util.svg.GlideRequest<TranscodeType>) super.load(drawable);
    }

    /**
     * @see RequestBuilder#load(String)
     */
    @NonNull
    @CheckResult
    @Override
    public com.melvavo.wwesports.util.svg.GlideRequest<TranscodeType> load(@Nullable String string) {
        // The string may be a URL, a file path or a Uri written as a string.
        return (com.melvavo.wwesports.util.svg.GlideRequest<TranscodeType>) super.load(string);
    }

    /**
     * @see RequestBuilder#load(Uri)
     */
    @NonNull
    @CheckResult
    @Override
    public com.melvavo.wwesports.util.svg.GlideRequest<TranscodeType> load(@Nullable Uri uri) {
        // Takes content or file Uris as the model.
        return (com.melvavo.wwesports.util.svg.GlideRequest<TranscodeType>) super.load(uri);
    }

    /**
     * @see RequestBuilder#load(File)
     */
    @NonNull
    @CheckResult
    @Override
    public com.melvavo.wwesports.util.svg.GlideRequest<TranscodeType> load(@Nullable File file) {
        // Loads from a file on local storage.
        return (com.melvavo.wwesports.util.svg.GlideRequest<TranscodeType>) super.load(file);
    }

    /**
     * @see RequestBuilder#load(Integer)
     */
    @NonNull
    @CheckResult
    @Override
    public com.melvavo.wwesports.util.svg.GlideRequest<TranscodeType> load(@RawRes @DrawableRes @Nullable Integer resourceId) {
        // Takes a resource id from res/raw or res/drawable, as the annotations allow.
        return (com.melvavo.wwesports.util.svg.GlideRequest<TranscodeType>) super.load(resourceId);
    }

    /**
     * @see RequestBuilder#load(URL)
     */
    @SuppressWarnings("deprecation")
    @NonNull
    @CheckResult
    @Deprecated
    @Override
    public com.melvavo.wwesports.util.svg.GlideRequest<TranscodeType> load(@Nullable URL url) {
        // Deprecated; passing the address as a String avoids this overload.
        return (com.melvavo.wwesports.util.svg.GlideRequest<TranscodeType>) super.load(url);
    }

    /**
     * @see RequestBuilder#load(byte[])
     */
    @NonNull
    @CheckResult
    @Override
    public com.melvavo.wwesports.util.svg.GlideRequest<TranscodeType> load(@Nullable byte[] model) {
        // Takes image bytes already in memory. By default these bytes are not written to the disk
        // cache.
        return (com.melvavo.wwesports.util.svg.GlideRequest<TranscodeType>) super.load(model);
    }

    /**
     * @see Object#clone()
     */
    @Override
    @SuppressWarnings({"CloneDoesntCallSuperClone", "CloneDoesntDeclareCloneNotSupportedException"})

    public com.melvavo.wwesports.util.svg.GlideRequest<TranscodeType> clone() {
        // Object cloning keeps the runtime class, so the copy is a GlideRequest and the cast
        // holds. The annotations only silence lint warnings about this clone signature.
        return (com.melvavo.wwesports.util.svg.GlideRequest<TranscodeType>) super.clone();
    }


}
