/*
 * Lets repositories that extend it read the context held by the shared ApplicationContext
 * instance.
 */
package th.co.belviza.venio2.viewmodel.repositories

import android.content.Context
import th.co.belviza.venio2.manager.ApplicationContext

open class BaseRepository {
    fun getContext(): Context? {
        return ApplicationContext.instance.mContext
    }
}
