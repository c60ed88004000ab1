/*
 * Bottom sheet offering three map types (default, satellite, terrain) as image buttons.
 * onCreateView inflates the layout and caches the six views, and onActivityCreated then attaches
 * the click handlers, so listeners exist only once the views are bound. Each tap sends the chosen
 * type's state to onDialogChooseMap through onCallbackClick. It also recolours the three labels,
 * giving the chosen one colorPrimary and the other two intensive_space_gray. While
 * onDialogChooseMap is null, taps only change the label colours.
 */
package th.co.belviza.venio2.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import th.co.belviza.venio2.R
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.listener.OnPassingDataBack

class MapTypeLocationSheetDialogFragment : BottomSheetDialogFragment() {

    var imgTypeDefault: ImageView? = null
    var imgTypeSateliite: ImageView? = null
    var imgTypeTerrain: ImageView? = null
    var txtTypeDefault: TextView? = null
    var txtTypeSateliite: TextView? = null
    var txtTypeTerrain: TextView? = null

    var state: Int? = 0
    /**
     * Receives the chosen map type; it is typed Void because only onCallbackClick is called on it
     * here.
     */
    var onDialogChooseMap: OnPassingDataBack<Void>? = null

    private fun bindView(view: View) {
        imgTypeDefault = view.findViewById(R.id.map_type_default)
        imgTypeSateliite = view.findViewById(R.id.map_type_satellite)
        imgTypeTerrain = view.findViewById(R.id.map_type_terrain)
        txtTypeDefault = view.findViewById(R.id.text_type_default)
        txtTypeSateliite = view.findViewById(R.id.text_type_satellite)
        txtTypeTerrain = view.findViewById(R.id.text_type_terrain)
    }

    /**
     * The handlers call requireContext(), which throws if a tap arrives after the fragment is
     * detached.
     */
    private fun setOnClick() {
        imgTypeDefault?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                onDialogChooseMap?.onCallbackClick(AppEnumerator.TypeMapType.DEFAULT.state)
                txtTypeDefault?.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
                txtTypeSateliite?.setTextColor(ContextCompat.getColor(requireContext(), R.color.intensive_space_gray))
                txtTypeTerrain?.setTextColor(ContextCompat.getColor(requireContext(), R.color.intensive_space_gray))

            }

        });
        imgTypeSateliite?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onDialogChooseMap?.onCallbackClick(AppEnumerator.TypeMapType.SATELITE.state)
                txtTypeDefault?.setTextColor(ContextCompat.getColor(requireContext(), R.color.intensive_space_gray))
                txtTypeSateliite?.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
                txtTypeTerrain?.setTextColor(ContextCompat.getColor(requireContext(), R.color.intensive_space_gray))
            }

        });
        imgTypeTerrain?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onDialogChooseMap?.onCallbackClick(AppEnumerator.TypeMapType.TERRAIN.state)
                txtTypeDefault?.setTextColor(ContextCompat.getColor(requireContext(), R.color.intensive_space_gray))
                txtTypeSateliite?.setTextColor(ContextCompat.getColor(requireContext(), R.color.intensive_space_gray))
                txtTypeTerrain?.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
            }

        });
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setOnClick()
    }

    @SuppressLint("WrongConstant")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.customBottomSheetTransparent)
        // setStyle keeps a single style and theme, so this later call's theme replaces the
        // transparent one; both calls must run in onCreate, before the dialog is created.
        setStyle(STYLE_NORMAL, R.style.saveInputBottomSheetStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the dialog fragment attaches the returned view itself.
        val view = inflater.inflate(R.layout.fragment_map_type_location_bottom_sheet_dialog, container, false)
        bindView(view)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
    companion object {
        /**
         * Takes no arguments; the caller sets onDialogChooseMap on the returned instance.
         */
        fun newInstance(): MapTypeLocationSheetDialogFragment {
            return MapTypeLocationSheetDialogFragment()
        }
    }
}
