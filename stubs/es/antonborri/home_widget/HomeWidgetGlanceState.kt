// Stand-in for the unavailable library home_widget (HomeWidgetGlanceState): only the members this app calls.
package es.antonborri.home_widget

import android.content.SharedPreferences

class HomeWidgetGlanceState(val preferences: SharedPreferences)
