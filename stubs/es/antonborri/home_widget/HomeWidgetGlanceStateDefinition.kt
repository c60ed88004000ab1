// Stand-in for the unavailable library home_widget (HomeWidgetGlanceStateDefinition): only the members this app calls.
package es.antonborri.home_widget

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.glance.state.GlanceStateDefinition
import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/** The widget state is the SharedPreferences file that the Flutter side writes widget data to. */
class HomeWidgetGlanceStateDefinition : GlanceStateDefinition<HomeWidgetGlanceState> {

    override suspend fun getDataStore(context: Context, fileKey: String): DataStore<HomeWidgetGlanceState> {
        val state = HomeWidgetGlanceState(context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE))
        return object : DataStore<HomeWidgetGlanceState> {
            override val data: Flow<HomeWidgetGlanceState> = flowOf(state)

            override suspend fun updateData(
                transform: suspend (t: HomeWidgetGlanceState) -> HomeWidgetGlanceState
            ): HomeWidgetGlanceState = transform(state)
        }
    }

    override fun getLocation(context: Context, fileKey: String): File =
        File(context.applicationInfo.dataDir, "shared_prefs/$PREFERENCES.xml")

    private companion object {
        const val PREFERENCES = "HomeWidgetPreferences"
    }
}
