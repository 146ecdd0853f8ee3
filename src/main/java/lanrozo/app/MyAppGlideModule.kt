package lanrozo.app

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import b3.a_2

/**
 * Relies on the superclass for all Glide setup and adds none of its own.
 */
class MyAppGlideModule : a_2() {
    override fun a(context: Context, glide: Glide, registry: Registry) {
        super.a(context, glide, registry)
    }
}
