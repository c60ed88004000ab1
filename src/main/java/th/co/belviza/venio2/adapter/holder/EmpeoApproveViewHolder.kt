/*
 * Groups three approval card holders, each built on TeamActivityAppointmentViewHolder and each
 * hiding the inherited linApprovalContainer while it is constructed. The shift card sends
 * whole-card taps to onItemRecyclerClick with the adapter position. The leave card ignores card
 * taps and sends only taps on its view button to onDetailClicked. The document card sets up no
 * click handling. Each card looks up its views once in init, so the inflated layout must contain
 * the ids named there.
 */
package th.co.belviza.venio2.adapter.holder

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import th.co.belviza.venio2.R
import th.co.belviza.venio2.helper.ClickGuardHelper
import th.co.belviza.venio2.listener.OnItemRecyclerClick

object EmpeoApproveViewHolder
{
	class CardWaitingApproveShiftDetailViewHolder(itemView: View) : TeamActivityAppointmentViewHolder(itemView), View.OnClickListener
	{
		var linSingleButton: LinearLayout? = null
		private var linDetail: LinearLayout? = null
		private var linSingleButtonContainer: LinearLayout? = null

		var tvTotal: TextView? = null
		var tvDetail: TextView? = null

		init
		{
			this.linDetail = itemView.findViewById(R.id.lin_single_button)

			this.linSingleButtonContainer = itemView.findViewById(R.id.lin_single_button_container)
			// Because of the non-null assertion, construction throws if the layout lacks
			// lin_single_button_container.
			linSingleButtonContainer!!.visibility = View.GONE

			this.tvTotal = itemView.findViewById(R.id.tv_total)
			this.tvDetail = itemView.findViewById(R.id.tv_single_button)

			linApprovalContainer?.visibility = View.GONE

			linSingleButton?.visibility = View.GONE
			bindEvent()
		}

		private fun bindEvent()
		{
			itemView.setOnClickListener(this)
		}

		override fun onClick(v: View?)
		{
			// adapterPosition can be RecyclerView.NO_POSITION while the item is being rebound, and
			// the listener receives it unchanged.
			if(v?.id == itemView.id) onItemRecyclerClick?.onItemRecyclerClick(v, adapterPosition)
		}
	}

	class CardWaitingApproveLeaveDetailViewHolder(itemView: View) : TeamActivityAppointmentViewHolder(itemView), View.OnClickListener
	{
		private var linDetail: LinearLayout? = null
		var tvTotal: TextView? = null
		var tvDetail: TextView? = null

		var linSingleButtonEdit: LinearLayout? = null
		var linSingleButtonView: LinearLayout? = null

		init
		{
			this.linDetail = itemView.findViewById(R.id.lin_single_button)

			linApprovalContainer?.visibility = View.GONE

			this.tvTotal = itemView.findViewById(R.id.tv_total)
			this.tvDetail = itemView.findViewById(R.id.tv_single_button)

			this.linSingleButtonEdit = itemView.findViewById(R.id.lin_single_button_edit)
			this.linSingleButtonView = itemView.findViewById(R.id.lin_single_button_container_view)

			linSingleButtonView?.visibility = View.VISIBLE
			linSingleButtonEdit?.visibility = View.GONE

			bindEvent()
		}

		private fun bindEvent()
		{
			itemView.setOnClickListener(this)
			linSingleButtonView?.setOnClickListener(this)

			// The non-null assertion throws if lin_single_button_container_view is missing. Both
			// clickable views go to ClickGuardHelper.guard after their listeners are set.
			ClickGuardHelper.guard(
				itemView,
				linSingleButtonView!!
			)
		}

		override fun onClick(v: View?)
		{
			val vId: Int? = v?.id

			// A tap on the card body stops here, so this card reacts only to its view button.
			if(vId == itemView.id) return

			if(vId == linSingleButtonView?.id)
			{
				onDetailClicked?.onClick(v)
			}
		}
	}

	class CardWaitingApproveDocumentDetailViewHolder(itemView: View) : TeamActivityAppointmentViewHolder(itemView)
	{
		var linSingleButton: LinearLayout? = null
		private var linDetail: LinearLayout? = null
		private var linSingleButtonContainer: LinearLayout? = null

		var tvTotal: TextView? = null
		var tvDetail: TextView? = null

		init
		{
			this.linDetail = itemView.findViewById(R.id.lin_single_button)

			this.linSingleButtonContainer = itemView.findViewById(R.id.lin_single_button_container)
			// As in the shift card, this assertion throws when lin_single_button_container is
			// absent.
			linSingleButtonContainer!!.visibility = View.GONE

			this.tvTotal = itemView.findViewById(R.id.tv_total)
			this.tvDetail = itemView.findViewById(R.id.tv_single_button)

			linApprovalContainer?.visibility = View.GONE

			linSingleButton?.visibility = View.GONE
		}
	}
}
