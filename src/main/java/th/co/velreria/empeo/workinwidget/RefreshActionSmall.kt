/*
 * Handles a tap on the small widget's refresh action. It calls refreshDataSmall when
 * context.isLogin() is true, and openApp otherwise.
 */
package th.co.velreria.empeo.workinwidget

import android.content.Context
import androidx.glance.GlanceId
import androidx.glance.action.ActionParameters
import androidx.glance.appwidget.action.ActionCallback
import th.co.velreria.empeo.workinwidget.ui.isLogin
import th.co.velreria.empeo.workinwidget.ui.openApp

class RefreshActionSmall: ActionCallback{

    override suspend fun onAction(
        context: Context, glanceId: GlanceId, parameters: ActionParameters
    ) {
        if (context.isLogin()){
            refreshDataSmall(context)
        }else{
            openApp(context)
        }
    }
}
