/*
 * Application-scoped Android view model for the sale report; createSaleOrder has no body.
 */
package th.co.belviza.venio2.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel

class SaleReportFragmentViewModel(context : Application) : AndroidViewModel(context) {
    fun createSaleOrder()
    {
    }
}
