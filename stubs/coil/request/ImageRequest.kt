// Stand-in for Coil's ImageRequest and its results: what to load (a File or a URL), the memory-cache key, the target view and the listener.
package coil.request

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import coil.transition.Transition

class ErrorResult(val request: ImageRequest, val throwable: Throwable)

class SuccessResult(val request: ImageRequest, val drawable: Drawable)

class ImageRequest private constructor(builder: Builder) {
    val context: Context = builder.context
    val data: Any? = builder.data
    val memoryCacheKey: String? = builder.memoryCacheKey
    val diskCachePolicy: CachePolicy = builder.diskCachePolicy
    val width: Int = builder.width
    val height: Int = builder.height
    val allowHardware: Boolean = builder.allowHardware
    val transitionFactory: Transition.Factory? = builder.transitionFactory
    val target: ImageView? = builder.target
    val onError: (ImageRequest, ErrorResult) -> Unit = builder.onError
    val onSuccess: (ImageRequest, SuccessResult) -> Unit = builder.onSuccess

    class Builder(internal val context: Context) {
        internal var data: Any? = null
        internal var memoryCacheKey: String? = null
        internal var diskCachePolicy = CachePolicy.ENABLED
        /**
         * Zero means no size, so the loader decodes at full size; Coil instead measures the target
         * view when no size is set.
         */
        internal var width = 0
        internal var height = 0
        internal var allowHardware = true
        internal var transitionFactory: Transition.Factory? = null
        internal var target: ImageView? = null
        internal var onError: (ImageRequest, ErrorResult) -> Unit = { _, _ -> }
        internal var onSuccess: (ImageRequest, SuccessResult) -> Unit = { _, _ -> }

        fun data(data: Any?) = apply { this.data = data }

        fun memoryCacheKey(key: String?) = apply { memoryCacheKey = key }

        fun diskCachePolicy(policy: CachePolicy) = apply { diskCachePolicy = policy }

        fun size(width: Int, height: Int) = apply { this.width = width; this.height = height }

        fun allowHardware(enable: Boolean) = apply { allowHardware = enable }

        fun transitionFactory(factory: Transition.Factory) = apply { transitionFactory = factory }

        fun target(imageView: ImageView) = apply { target = imageView }

        /**
         * Takes only the error and success callbacks; Coil's listener also takes onStart and
         * onCancel, ahead of these two.
         */
        fun listener(
            onError: (ImageRequest, ErrorResult) -> Unit = { _, _ -> },
            onSuccess: (ImageRequest, SuccessResult) -> Unit = { _, _ -> },
        ) = apply { this.onError = onError; this.onSuccess = onSuccess }

        fun build() = ImageRequest(this)
    }
}
