package th.co.belviza.venio2.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel

/** Bound to the my-activity redesign screen; the screen keeps its state in its child tabs. */
class MyActivityRedesignViewModel(var context: Application) : AndroidViewModel(context)
