package app.diagnostics

import android.app.ActivityManager
import android.content.Context
import cloud.alnorel.player.ui.PlayerActivity
import player.api.model.PlayerClientEventSerializer as ItemSerializer

// Factory whose produced value depends on kind
class ServiceProvider(val kind: Int) : () -> Any? {

    /**
     * Kind 0 builds from the activity manager and application context. Kind 1 wraps
     * ItemSerializer.INSTANCE. Every other kind falls through to PlayerActivity.provideDefault().
     */
    override fun invoke(): Any? = when (kind) {
        0 -> {
            val manager = AppContext.get().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val applicationContext = AppContext.get().applicationContext
            val defaults = p3.d_2.a
            val options = p3.j_2()
            val pending = w3.d_2()
            val lazyFromManager = lazy(c6.h_2(7, manager))
            val lazyDefault = lazy(c3.d_2(0))
            // The same empty list fills all five slots.
            val empty = emptyList<Any>()
            val registry = c3.b_2(empty, empty, empty, empty, empty)
            c3.i_2(applicationContext, defaults, lazyFromManager, pending, lazyDefault, registry, options)
        }
        1 -> h5.d_2(ItemSerializer.INSTANCE)
        else -> PlayerActivity.provideDefault()
    }
}
