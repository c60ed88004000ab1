// Stand-in for the unavailable library butterknifelite: only the members this app calls.
package com.mindorks.butterknifelite

import android.app.Activity
import android.view.View
import com.mindorks.butterknifelite.annotations.BindView
import com.mindorks.butterknifelite.annotations.OnClick

object ButterKnifeLite {

    @JvmStatic
    fun bind(activity: Activity) = bind(activity, activity.window.decorView)

    @JvmStatic
    fun bind(target: Any, view: View?) {
        view ?: return
        var type: Class<*>? = target.javaClass
        while (type != null && !type.name.startsWith("android")) {
            for (field in type.declaredFields) {
                val id = field.getAnnotation(BindView::class.java)?.value ?: continue
                field.isAccessible = true
                field.set(target, view.findViewById<View>(id))
            }
            for (method in type.declaredMethods) {
                val ids = method.getAnnotation(OnClick::class.java)?.value ?: continue
                method.isAccessible = true
                ids.forEach { id ->
                    view.findViewById<View>(id)?.setOnClickListener { v ->
                        if (method.parameterTypes.isEmpty()) method.invoke(target) else method.invoke(target, v)
                    }
                }
            }
            type = type.superclass
        }
    }
}
