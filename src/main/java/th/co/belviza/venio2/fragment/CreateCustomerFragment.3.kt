package th.co.belviza.venio2.fragment

import android.graphics.Canvas
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.google.android.libraries.places.api.model.Place
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.ItemConverter
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.holder.Input3TextViewHolder
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.InputStyleHintOverItem
import th.co.belviza.venio2.adapter.model.TagTextItem
import th.co.belviza.venio2.adapter.reyclerview.ListDialogRecyclerAdapter
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.customview.CustomTopicLabelView
import th.co.belviza.venio2.listener.OnPassingDataBack
import th.co.belviza.venio2.model.AddressModel

open class CreateCustomerFragment : Fragment(), View.OnClickListener,
    DatePickerDialog.OnDateSetListener {

    /*VIEW*/
    protected var ctlContactInformation: CustomTopicLabelView? = null

    private var rcvAddressInformation: RecyclerView? = null

    /*Getter-Setter*/
    val map: HashMap<String, String> = HashMap()

    /**
     * Must be assigned before the social option is picked, or reading it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var listOfSocial: ArrayList<BaseItem>
    protected var listOfAddress: ArrayList<AddressModel> = ArrayList()

    /**
     * One flag shared by every row, so a swipe vibrates once per crossing of the delete threshold
     * rather than on every frame.
     */
    var isVibrate: Boolean = false

    /*DIALOG*/
    private var rcvCustomerStateAdapter: ListDialogRecyclerAdapter = ListDialogRecyclerAdapter()

    /**
     * Adds one address per call with no duplicate check. A missing latLng leaves latitude and
     * longitude null, and a null name or address is stored as the text "null" because Kotlin's
     * toString on a null value returns that word.
     */
    private fun setAddressToList(place: Place, branchName: String?) {

        listOfAddress.add(

            AddressModel().apply {

                placeId = place.id
                latitude = place.latLng?.latitude
                longitude = place.latLng?.longitude
                branch = branchName
                locationName = place.name.toString()
                location = place.address.toString()
            }
        )
    }

    private fun setInputStyleHintOver() {

        ctlContactInformation?.apply {

            // The "More" link shows only while the map still has options to offer.
            setVisibleRightTextView(map.any())
            setTextRightTextView("More")
        }

        val target = DialogListBottomSheetDialogFragment.newInstance(map).apply {

            setOnDialogSelectedListener(object : OnPassingDataBack<Any>() {

                override fun onCallback(key: String, value: String) {

                    when (key) {

                        /*From Mobile*/
                        InputStyleHintOverItem.Type.MOBILE.key -> {

                            rcvContactAdapter.itemList.add(

                                ItemConverter.createInputStyleHintOver(

                                    type = InputStyleHintOverItem.Type.MOBILE,
                                    value = customerModel?.mobile ?: ""
                                )
                            )
                            rcvContactAdapter.notifyItemChanged(rcvContactAdapter.itemList.lastIndex)

                            map.remove(key)
                        }

                        /* From Phone */
                        InputStyleHintOverItem.Type.PHONE.key -> {

                            rcvContactAdapter.itemList.add(

                                ItemConverter.createInputStyleHintOver(

                                    type = InputStyleHintOverItem.Type.PHONE,
                                    value = customerModel?.phone ?: ""
                                )
                            )
                            rcvContactAdapter.notifyItemChanged(rcvContactAdapter.itemList.lastIndex)

                            map.remove(key)
                        }

                        /* From Fax */
                        InputStyleHintOverItem.Type.FAX.key -> {

                            rcvContactAdapter.itemList.add(

                                ItemConverter.createInputStyleHintOver(

                                    type = InputStyleHintOverItem.Type.FAX,
                                    value = customerModel?.fax ?: ""
                                )
                            )
                            rcvContactAdapter.notifyItemChanged(rcvContactAdapter.itemList.lastIndex)

                            map.remove(key)
                        }

                        /* From Email */
                        InputStyleHintOverItem.Type.EMAIL.key -> {

                            rcvContactAdapter.itemList.add(

                                ItemConverter.createInputStyleHintOver(

                                    type = InputStyleHintOverItem.Type.EMAIL,
                                    value = customerModel?.email ?: ""
                                )
                            )
                            rcvContactAdapter.notifyItemChanged(rcvContactAdapter.itemList.lastIndex)

                            map.remove(key)
                        }

                        /* From Social */
                        InputStyleHintOverItem.Type.SOCIAL_ACCOUNT.key -> {

                            // Returning here also skips the visibility refresh at the end of the
                            // callback.
                            if (listOfSocial.isEmpty())
                                return
                            else {

                                rcvContactAdapter.itemList.add(

                                    ItemConverter.createInputStyleHintOver(

                                        type = (listOfSocial.first() as InputStyleHintOverItem).type
                                            ?: InputStyleHintOverItem.Type.FACEBOOK,
                                        value = customerModel?.email ?: ""
                                    ).apply {

                                        // Overrides the item type so the row renders as a social
                                        // input, not a plain hint-over input.
                                        itemType = ItemType.TYPE_INPUT_HINT_OVER_SOCIAL
                                    }
                                )

                                rcvContactAdapter.notifyItemChanged(rcvContactAdapter.itemList.lastIndex)
                                // Social entries are taken from the head in order. The social key
                                // stays in the map, so it can be picked again until the list is
                                // empty.
                                listOfSocial.removeAt(0)
                            }
                        }
                    }

                    ctlContactInformation?.setVisibleRightTextView(map.any())
                }

            })
        }

        if (map.any()) {
            if (fragmentManager != null)
                target.show(fragmentManager!!, DialogListBottomSheetDialogFragment.Companion.javaClass.name)

            // Mobile and phone are dropped every time the dialog is shown, whether or not the user
            // picks them.
            map.remove(InputStyleHintOverItem.Type.MOBILE.key)
            map.remove(InputStyleHintOverItem.Type.PHONE.key)
        }
    }

    private fun setIsSelectCustomerState(state: AppEnumerator.Filter) {

        /* Reset selected state */
        (0 until rcvCustomerStateAdapter.itemList.size).forEach {

            (rcvCustomerStateAdapter.itemList[it] as BaseItem).isSelected = false
        }

        /* Filter customer state model */
        (rcvCustomerStateAdapter.itemList.filterIsInstance<TagTextItem>()
            .filter {

                // Marks at most the first matching TagTextItem. With no match, every item stays
                // unselected.
                it.idLong == state.id?.toLong()
            }).apply {

                if (this.isNotEmpty())
                    this.first().isSelected = true
            }
    }

    private fun setItemTouchHelperCallback() {

        // Drag flags are 0, so onMove never fires, and only a left swipe is handled.
        object : ItemTouchHelper.SimpleCallback(

            0,
            ItemTouchHelper.LEFT
        ) {

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {

                rcvAddressInformationAdapter.apply {

                    // The adapter list and listOfAddress must stay index-aligned, since both
                    // remove the same position.
                    itemList.removeAt(viewHolder.position)
                }

                listOfAddress.removeAt(viewHolder.position)
                rcvAddressInformationAdapter.notifyDataSetChanged()
            }

            override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {

                // Every row in this list is expected to be an Input3TextViewHolder, or the cast
                // throws.
                val holder = (viewHolder as Input3TextViewHolder)
                val clContainer = holder.clContainer
                holder.viewBackground?.background =
                    ResourcesCompat.getDrawable(resources, R.color.silver_chalice, null)

                // Only clContainer is reset and translated, so viewBackground stays in place
                // behind it and its colour shows through.
                ItemTouchHelper.Callback.getDefaultUIUtil().clearView(clContainer)
            }

            override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {

                viewHolder?.apply {

                    val or = (viewHolder as Input3TextViewHolder)
                    val clContainer = or.clContainer

                    ItemTouchHelper.Callback.getDefaultUIUtil().onSelected(clContainer)
                }
            }

            override fun onMove(

                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean = true


            override fun onChildDraw(

                c: Canvas,
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                dX: Float,
                dY: Float,
                actionState: Int,
                isCurrentlyActive: Boolean
            ) {

                val holder = (viewHolder as Input3TextViewHolder)
                val clContent = holder.clContainer

                // dX is in pixels and negative for a left swipe. Past 350 px the background turns
                // to the delete colour. Coming back under the threshold resets the flag so the
                // next crossing vibrates again.
                if (dX <= -(350)) {

                    if (!isVibrate) {

                        isVibrate = true
                        vibrateDevice(requireContext())
                    }

                    holder.viewBackground?.background =
                        ResourcesCompat.getDrawable(resources, R.color.color_mandy, null)
                } else {

                    isVibrate = false
                    holder.viewBackground?.background =
                        ResourcesCompat.getDrawable(resources, R.color.silver_chalice, null)
                }

                // Passing clContainer instead of the whole item moves only the foreground.
                ItemTouchHelper.Callback.getDefaultUIUtil().onDraw(

                    c,
                    recyclerView,
                    clContent,
                    dX,
                    dY,
                    actionState,
                    isCurrentlyActive
                )
            }

        }.run { ItemTouchHelper(this) }.attachToRecyclerView(rcvAddressInformation)
    }
}
