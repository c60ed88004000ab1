/*
 * Loads a user's time attendance for a date range from the Venio API and flattens it into one row
 * list for a RecyclerView adapter. getListTimeAttendance first empties the adapter and the held
 * list and signals the view to drop old content, then enqueues the request. On a successful
 * response with a body, the data goes into listOfTimeAttendance, initRecyclerViewAdapter turns it
 * into header, attendance and agenda rows, and countOfView receives the number of days.
 * onCallServiceFinish is posted on failure and after a load, but not for an unsuccessful response.
 */
package th.co.belviza.venio2.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import th.co.belviza.venio2.BuildConfig
import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.ItemConverter
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.model.AgendaViewInfoItem
import th.co.belviza.venio2.adapter.reyclerview.MyActivityTimeAttendanceAdapter
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.model.empeo.ListLeaveModel
import th.co.belviza.venio2.model.venionew.AgendaVenioModel
import th.co.belviza.venio2.model.venionew.MapArrayListVenioModel
import th.co.belviza.venio2.util.getString
import th.co.belviza.venio2.util.isToday
import th.co.belviza.venio2.util.isTomorrow
import th.co.belviza.venio2.util.isYesterDay
import th.co.belviza.venio2.util.toStringDateTime

class TabTimeAttendanceViewModel(context: Application) : AndroidViewModel(context) {

    var timeAttendanceAdapter = MyActivityTimeAttendanceAdapter()
    var onCallServiceFinish = SingleLiveEvent<Boolean>()

    var listLeaveModelObserve = MutableLiveData<ArrayList<ListLeaveModel>>()
    var listOfTimeAttendance = MutableLiveData<ArrayList<AgendaVenioModel>>()
    var onRemoveView = SingleLiveEvent<Void>()

    var countOfView = SingleLiveEvent<Int>()
    var dateStart = MutableLiveData<String>()
    var dateEnd = MutableLiveData<String>()

    /**
     * Rows are appended to the adapter's current list, so the caller must clear it first or rows
     * repeat. For each day it adds a header, then an attendance row if there is a status id, then
     * its agenda items in order.
     */
    private fun initRecyclerViewAdapter(model: ArrayList<AgendaVenioModel>) {
        model.forEachIndexed { index, agendaVenioModel ->
            val title = agendaVenioModel.date?.isToday()?.takeIf { it }?.let {
                getString(R.string.Today)
            } ?:
            agendaVenioModel.date?.isTomorrow()?.takeIf { it }?.let {
                getString(R.string.Tomorrow)
            } ?:
            agendaVenioModel.date?.isYesterDay()?.takeIf { it }?.let {
                getString(R.string.Yesterday)
            } ?: ""

            // A blank title gives just the FORMAT_10 date. A date that is today gives "<Today
            // text> <date>". If the date is null, %s prints "null".
            val header = if (title.isBlank()) {
                String.format("%s", agendaVenioModel.date?.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_10.rawValue))
            } else {
                "%s %s".format(title,  agendaVenioModel.date?.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_10.rawValue))
            }

            // The header keeps the day's date in baseItemDate as well as its text.
            timeAttendanceAdapter.itemList.add(ItemConverter.createMyActivityHeader(
                    header, null, R.color.colorDefaultBackground).also { model -> model.baseItemDate = agendaVenioModel.date })

            // The day model itself is retyped in place and becomes the attendance row.
            agendaVenioModel.timeAttendanceStatusId?.let {
                timeAttendanceAdapter.itemList.add(agendaVenioModel.apply { this.itemType = ItemType.TYPE_AGENDA_TIMEATTENDANCE })
            }

            agendaVenioModel.listAgendaItemModel?.takeIf { it.isNotEmpty() }?.let {
                it.forEachIndexed { index, agendaItemModel ->
                    timeAttendanceAdapter.itemList.add(agendaItemModel.apply {
                        this.itemType = ItemType.TYPE_AGENDA_VIEW
                        this.state = AgendaViewInfoItem.State.SELF
                    })
                }
            }
        }

        // The finish flag is posted before the adapter refresh. The list is then posted again for
        // observers.
        onCallServiceFinish.postValue(true)
        timeAttendanceAdapter.notifyDataSetChanged()
        listOfTimeAttendance.postValue(model)
    }

    fun getListTimeAttendance(userId: String, dateStart: String, dateEnd: String) {

        // This clears the list object held by the LiveData in place and posts no new value.
        listOfTimeAttendance.value?.clear()

        timeAttendanceAdapter.itemList.clear()

        // Tells the view to remove its old content before the new request starts.
        onRemoveView.call()
        timeAttendanceAdapter.notifyDataSetChanged()

        // Only the Venio flavor requests the Venio company data
        val isVenioCompany = when (BuildConfig.FLAVOR) {
            AppEnumerator.ThisApp.VENIO.rawValue -> true
            AppEnumerator.ThisApp.EMPEO.rawValue -> false
            else -> false
        }

        // The call is asynchronous. Its callback later fills the adapter and LiveData.
        APIClient.getClientVenioNewApi(true).create(APIInterface::class.java).getTimeAttendanceCombineWorkIn(userId, isVenioCompany, dateStart, dateEnd).enqueue(object : Callback<MapArrayListVenioModel<AgendaVenioModel>> {

            override fun onFailure(call: Call<MapArrayListVenioModel<AgendaVenioModel>>, t: Throwable) {
                // On failure no data changes. The finish flag is still posted so the view can stop
                // waiting.
                call.cancel()
                onCallServiceFinish.postValue(true)
            }

            override fun onResponse(call: Call<MapArrayListVenioModel<AgendaVenioModel>>, response: Response<MapArrayListVenioModel<AgendaVenioModel>>) {

                when {
                    // Any other response, including one with no body, is ignored and posts
                    // nothing.
                    response.isSuccessful && response.body() != null -> {
                        val model = response.body()
                        listOfTimeAttendance.value = model?.data
                        listOfTimeAttendance.postValue(model?.data)
                        // Null data becomes an empty list, so no rows are added but the finish
                        // flag is still posted.
                        initRecyclerViewAdapter(listOfTimeAttendance.value ?: arrayListOf())
                        // This counts days, not adapter rows.
                        countOfView.value = listOfTimeAttendance.value?.size
                    }
                }
            }
        })
    }
}
