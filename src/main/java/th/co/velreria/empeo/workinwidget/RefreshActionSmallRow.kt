package th.co.velreria.empeo.workinwidget

import android.content.Context
import androidx.glance.GlanceId
import androidx.glance.action.ActionParameters
import androidx.glance.appwidget.action.ActionCallback
import th.co.velreria.empeo.workinwidget.ui.isLogin
import th.co.velreria.empeo.workinwidget.ui.openApp

class RefreshActionSmallRow: ActionCallback{

    /**
     * A logged-in tap starts the small-row refresh. Otherwise the tap opens the app instead of
     * fetching data.
     */
    override suspend fun onAction(
        context: Context, glanceId: GlanceId, parameters: ActionParameters
    ) {
        if (isLogin(context)){
            refreshDataSmallRow(context)
        }else{
            openApp(context)
        }
    }
}
