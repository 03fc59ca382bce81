/*
 * Loads images into an AppCompatImageView through Glide, always center-cropping first and then
 * rounding corners, so the rounding is cut on the already cropped bitmap. Corner radii arrive in
 * dp and are turned into pixels with ConvertUtils.dp2px before Glide sees them. Each method builds
 * its transformation chain, adds placeholder and error drawables where given, and hands the
 * request to Glide, which scopes it to the lifecycle of the passed context.
 */
package unnamed

import android.content.Context
import androidx.appcompat.widget.AppCompatImageView
import com.blankj.utilcode.util.ConvertUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

object GlideImageLoader {

    /**
     * 加载图片
     * @param context 上下文
     * @param placeholder 占位图
     * @param error 错误图
     * @param topLeft 左上角圆角
     * @param topRight 右上角圆角
     * @param bottomRight 右下角圆角
     * @param bottomLeft 左下角圆角
     * @param path 图片地址
     * @param view 目标view
     */
    fun loadCroppedRounded(
        context: Context,
        placeholder: Int,
        error: Int,
        topLeft: Float,
        topRight: Float,
        bottomRight: Float,
        bottomLeft: Float,
        path: String,
        view: AppCompatImageView
    ) {
        // CenterCrop must stay before the corner transformation; reversed, the corners would be
        // rounded first and then cropped away. The four radii go in clockwise from top-left, the
        // order GranularRoundedCorners takes, so with density 2 a topLeft of 8 dp becomes 16 px.
        val options = RequestOptions()
            .transform(
                CenterCrop(),
                GranularRoundedCorners(
                    ConvertUtils.dp2px(topLeft).toFloat(),
                    ConvertUtils.dp2px(topRight).toFloat(),
                    ConvertUtils.dp2px(bottomRight).toFloat(),
                    ConvertUtils.dp2px(bottomLeft).toFloat()
                )
            )
        Glide.with(context)
            .load(path)
            .placeholder(placeholder)
            .error(error)
            .apply(options)
            .into(view)
    }

    /**
     * Same chain as loadCroppedRounded, but the caller supplies the second transformation, which
     * runs on the center-cropped bitmap.
     */
    fun loadWithTransform(
        context: Context,
        placeholder: Int,
        error: Int,
        transform: BitmapTransformation,
        path: String,
        view: AppCompatImageView
    ) {
        val options = RequestOptions()
            .transform(
                CenterCrop(),
                transform
            )
        Glide.with(context)
            .load(path)
            .placeholder(placeholder)
            .error(error)
            .apply(options)
            .into(view)
    }

    /**
     * Loads a drawable resource id rather than a path, with one uniform radius and no placeholder
     * or error image.
     */
    fun loadRoundedResource(
        context: Context,
        cornerRadius: Float,
        resource: Int,
        view: AppCompatImageView
    ) {
        val options = RequestOptions()
            .transform(
                CenterCrop(),
                RoundedCorners(ConvertUtils.dp2px(cornerRadius))
            )
        Glide.with(context)
            .load(resource)
            .apply(options)
            .into(view)
    }

    fun loadRoundedUrl(context: Context, placeholder: Int, error:Int,
                         cornerRadius: Float,
                         url: String, view: AppCompatImageView) {
        val options = RequestOptions()
            .transform(
                CenterCrop(),
                RoundedCorners(ConvertUtils.dp2px(cornerRadius))
            )
        Glide.with(context)
            .load(url)
            .placeholder(placeholder)
            .error(error)
            .apply(options)
            .into(view)
    }

    /**
     * Sets the transformations on the request builder directly instead of through RequestOptions;
     * the crop-then-round order is the same as in loadRoundedUrl.
     */
    fun loadRoundedPath(
        context: Context,
        placeholder: Int,
        error: Int,
        cornerRadius: Float,
        path: String,
        view: AppCompatImageView
    ) {
        Glide.with(context)
            .load(path)
            .placeholder(placeholder)
            .error(error)
            .transform(
                CenterCrop(),
                RoundedCorners(ConvertUtils.dp2px(cornerRadius))
            )
            .into(view)
    }
}
