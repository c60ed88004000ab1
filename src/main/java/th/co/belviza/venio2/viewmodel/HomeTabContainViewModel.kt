/*
 * Declares an AndroidViewModel that adds no members of its own.
 */
package th.co.belviza.venio2.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel

class HomeTabContainViewModel(context: Application) : AndroidViewModel(context)
