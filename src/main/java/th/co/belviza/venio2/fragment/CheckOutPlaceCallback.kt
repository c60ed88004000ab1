package th.co.belviza.venio2.fragment

import com.google.android.libraries.places.api.model.Place

import th.co.belviza.venio2.listener.OnPassingDataBack

class CheckOutPlaceCallback(private val dialog: CheckoutBottomSheetDialogFragment,
                            private val fragment: TodoFragment,
                            private val extra: Any?) : OnPassingDataBack<Place?> {
    override fun onFailed(item: Place?) {
        dialog.dismiss()
    }

    override fun onFinished(item: Place?) {
        fragment.updateTodoList()
        dialog.dismiss()
    }

    /**
     * The sheet stays open. Only the list is updated, through the no-refresh path.
     */
    override fun onRefreshData(item: Any?) {
        fragment.updateTodoListWithoutRefresh()
    }
}
