/*
 * A bottom sheet that lets the user choose which fields show in a PDF preview and whether a Thai
 * or English template is used. Its arguments carry a list of ReportSettingView items and a feature
 * type. Only items whose type matches that feature are renamed and sorted into header, detail and
 * footer lists, each with its own PdfSettingAdapter. Tapping an item flips its isChecked and
 * reports it to onItemClickListener. Save posts the whole list on EventBus and Reset posts
 * ResetReportPdf, while the fragment's own EventBus registration brings back the template picked
 * in the language picker.
 */
package th.co.belviza.venio2.feature.pdfPreviewQSO

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.android.synthetic.main.item_bottom_dialog_pdf_setting.view.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import th.co.belviza.venio2.R
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.customview.CustomBottomDialogUnit
import th.co.belviza.venio2.feature.pdfPreviewQSO.adapter.PdfSettingAdapter
import th.co.belviza.venio2.feature.pdfPreviewQSO.dataView.ReportSettingView
import th.co.belviza.venio2.feature.pdfPreviewQSO.dataView.ResetReportPdf
import th.co.belviza.venio2.model.UnitModel

class PdfSettingDialogBottomSheet : BottomSheetDialogFragment() {
    /**
     * Called after each toggle with the item whose isChecked was just flipped; the default does
     * nothing.
     */
    var onItemClickListener: (ReportSettingView) -> Unit = {}
    /**
     * The full list from the arguments, including items of other types; Save posts this whole
     * list, not only the items shown.
     */
    private var model: ArrayList<ReportSettingView>? = null
    private var settingHeaderModel: ArrayList<ReportSettingView>? = null
    private var settingDetailModel: ArrayList<ReportSettingView>? = null
    private var settingFooterModel: ArrayList<ReportSettingView>? = null
    lateinit var settingHeaderAdapter: PdfSettingAdapter
    lateinit var settingDetailAdapter: PdfSettingAdapter
    lateinit var settingFooterAdapter: PdfSettingAdapter
    /**
     * Type id compared with each item's type in setItemAdapter to decide which items are shown.
     */
    var feature : Int = 0
    /**
     * Holds the picker's name, "Thai" or "Eng", until Save maps it to a language value; it stays
     * empty if nothing was picked.
     */
    var textTemplate = ""
    companion object {
        /**
         * Passes the list and feature through the arguments Bundle, which initArguments reads back
         * when the activity is created.
         */
        fun newInstance(model:ArrayList<ReportSettingView>, feature:Int): PdfSettingDialogBottomSheet = PdfSettingDialogBottomSheet().apply {
            arguments = Bundle().apply {
                putParcelableArrayList("model", model )
                putInt("feature",feature)
            }
        }
    }

    private fun initArguments(){
        arguments?.let {
            model = it.getParcelableArrayList<ReportSettingView>("model") as ArrayList<ReportSettingView>
            feature = it.getInt("feature")

        }
    }

    private fun setEventOnClick(){
        // Reset clears the three lists, posts ResetReportPdf and dismisses, then refills the lists
        // from model.
        requireView().tvReset.setOnClickListener {
            clearItemList()
            resetSetting()
            setItemAdapter()
        }

        requireView().linSave.setOnClickListener{
            if(!model.isNullOrEmpty()){
                // "Eng" maps to ENGLISH; "Thai", the empty value before any pick, and any other
                // text all map to THAI.
                textTemplate = when(textTemplate) {
                    "Thai" -> AppEnumerator.ApplicationLanguage.THAI.value
                    "Eng" -> AppEnumerator.ApplicationLanguage.ENGLISH.value
                    else -> AppEnumerator.ApplicationLanguage.THAI.value
                }
                // The chosen template goes only on the first item of the posted list; with no
                // settings there is nothing to save, and first() would throw.
                EventBus.getDefault().post(model!!.apply {
                    first().template = textTemplate
                })
                // Closes only after a post; with an empty list the sheet stays open and nothing is
                // sent.
                dismiss()
            }

        }

        // Offers two choices, unitId 1 "Thai" and 2 "Eng"; the chosen UnitModel returns through
        // updateUnit because this fragment is registered on EventBus.
        requireView().linTemplate.setOnClickListener(){
            val language = ArrayList<UnitModel>()
            language.add(UnitModel().apply {
                unitId = 1
                name = "Thai"
            })
            language.add(UnitModel().apply {
                unitId = 2
                name = "Eng"
            })
            val modalBottomSheet = CustomBottomDialogUnit.newInstance(language)
            // The cast throws ClassCastException unless the host context is an AppCompatActivity.
            modalBottomSheet.show((requireContext() as AppCompatActivity).supportFragmentManager.beginTransaction() , "ContentValues")
        }
    }

    /**
     * The detail, footer and header setups work the same way: a tap flips the item, forwards it,
     * then redraws the whole list.
     */
    private fun setRcvSettingDetail(){
        settingDetailAdapter = PdfSettingAdapter()
        settingDetailAdapter.onItemClickListener = {
            it.isChecked =!it.isChecked
            onItemClickListener(it)
            settingDetailAdapter.notifyDataSetChanged()
        }
        requireView().rcvSettingDetail.layoutManager = LinearLayoutManager(requireContext())
        requireView().rcvSettingDetail.adapter = settingDetailAdapter
    }

    private fun setRcvSettingFooter(){
        settingFooterAdapter = PdfSettingAdapter()
        settingFooterAdapter.onItemClickListener = {
            it.isChecked =!it.isChecked
            onItemClickListener(it)
            settingFooterAdapter.notifyDataSetChanged()
        }
        requireView().rcvSettingFooter.layoutManager = LinearLayoutManager(requireContext())
        requireView().rcvSettingFooter.adapter = settingFooterAdapter
    }

    private fun setRcvSettingHeader(){
        settingHeaderAdapter = PdfSettingAdapter()
        settingHeaderAdapter.onItemClickListener = {
            it.isChecked =!it.isChecked
            onItemClickListener(it)
            settingHeaderAdapter.notifyDataSetChanged()
        }
        requireView().rcvSettingHeader.layoutManager = LinearLayoutManager(requireContext())
        requireView().rcvSettingHeader.adapter = settingHeaderAdapter
    }

    private fun setView(){
        setRcvSettingHeader()
        setRcvSettingDetail()
        setRcvSettingFooter()
    }

    /**
     * All three adapters are lateinit, so this throws if setView has not run yet.
     */
    fun clearItemList() {
        settingHeaderAdapter.clearItemList()
        settingDetailAdapter.clearItemList()
        settingFooterAdapter.clearItemList()
    }

    /**
     * initArguments must run before setItemAdapter so model is set. setView must run before
     * setEventOnClick and setItemAdapter because they use the lateinit adapters.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initArguments()
        setView()
        setEventOnClick()
        setItemAdapter()
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
                R.layout.item_bottom_dialog_pdf_setting,
                container,
                true
        )
    }

    /**
     * Uses the SheetDialog style for the bottom sheet dialog.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), R.style.SheetDialog)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onStart; updateUnit keeps receiving events until the
        // fragment is destroyed.
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // onStart runs again each time the fragment restarts, and EventBus throws if the same
        // subscriber registers twice, so the check is needed.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    /**
     * Any subscriber to ResetReportPdf is told to restore defaults, and the sheet closes right
     * away.
     */
    fun resetSetting(){
        EventBus.getDefault().post(ResetReportPdf())
        dismiss()
    }

    /**
     * Receives every UnitModel posted on the default bus while registered. MAIN mode lets it touch
     * the view, but requireView throws if no view exists at that moment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateUnit(model: UnitModel){
        textTemplate = model.name.toString()
        requireView().tvTemplateSelect.text = textTemplate
    }

    /**
     * Adds to the adapters without clearing them first, so a repeat call duplicates rows unless
     * clearItemList runs before it, as Reset does. Items with a null type, another type, or an
     * unlisted field are skipped. For example, a QUOTATION_DATE item under the quotation feature
     * keeps QUOTATION_DATE's name and goes to the header. Under any other feature it is named
     * REPORT_DATE instead.
     */
    fun setItemAdapter(){
        val typePdf = feature
        if(!model.isNullOrEmpty()){
            for(item in model!!){
                if(item.type!=null){
                    if(item.type == typePdf){
                        if(item.field == AppEnumerator.FieldPdfSettingQuotation.QUOTATION_NO.field){
                            // item.type equals feature here, so this branch picks the name by the
                            // sheet's feature: QUOTATION_NO for quotations and REPORT_NO
                            // otherwise.
                            item.name = if(item.type != AppEnumerator.TypeFeaturePreviewPDF.QUOTATION.typeId)
                                AppEnumerator.FieldPdfSettingSaleOrder.REPORT_NO.fieldName else AppEnumerator.FieldPdfSettingQuotation.QUOTATION_NO.fieldName
                            settingHeaderAdapter.addItem(item)
                        }else if(item.field == AppEnumerator.FieldPdfSettingQuotation.QUOTATION_DATE.field){
                            item.name = if(item.type != AppEnumerator.TypeFeaturePreviewPDF.QUOTATION.typeId)
                                AppEnumerator.FieldPdfSettingSaleOrder.REPORT_DATE.fieldName else AppEnumerator.FieldPdfSettingQuotation.QUOTATION_DATE.fieldName
                            settingHeaderAdapter.addItem(item)
                        }else if(item.field == AppEnumerator.FieldPdfSettingQuotation.VALID_UNIT.field){
                            item.name = AppEnumerator.FieldPdfSettingQuotation.VALID_UNIT.fieldName
                            settingHeaderAdapter.addItem(item)
                        }else if(item.field == AppEnumerator.FieldPdfSettingQuotation.PRODUCT_CODE.field){
                            item.name = AppEnumerator.FieldPdfSettingQuotation.PRODUCT_CODE.fieldName
                            settingDetailAdapter.addItem(item)
                        }else if(item.field == AppEnumerator.FieldPdfSettingQuotation.PRODUCT_UNIT.field){
                            item.name = AppEnumerator.FieldPdfSettingQuotation.PRODUCT_UNIT.fieldName
                            settingDetailAdapter.addItem(item)
                        }else if(item.field == AppEnumerator.FieldPdfSettingQuotation.QUANTITY.field){
                            item.name = AppEnumerator.FieldPdfSettingQuotation.QUANTITY.fieldName
                            settingDetailAdapter.addItem(item)
                        }else if(item.field == AppEnumerator.FieldPdfSettingQuotation.UNIT_PRICE.field){
                            item.name = AppEnumerator.FieldPdfSettingQuotation.UNIT_PRICE.fieldName
                            settingDetailAdapter.addItem(item)
                        }else if(item.field == AppEnumerator.FieldPdfSettingQuotation.VAT_INFO.field){
                            item.name = AppEnumerator.FieldPdfSettingQuotation.VAT_INFO.fieldName
                            settingDetailAdapter.addItem(item)
                        }else if(item.field == AppEnumerator.FieldPdfSettingQuotation.WHT_INFO.field){
                            item.name = AppEnumerator.FieldPdfSettingQuotation.WHT_INFO.fieldName
                            settingDetailAdapter.addItem(item)
                        }else if(item.field == AppEnumerator.FieldPdfSettingQuotation.TOTAL_PRICE.field){
                            item.name = AppEnumerator.FieldPdfSettingQuotation.TOTAL_PRICE.fieldName
                            settingDetailAdapter.addItem(item)
                        }else if(item.field == AppEnumerator.FieldPdfSettingQuotation.SIGNATURE.field){
                            item.name = AppEnumerator.FieldPdfSettingQuotation.SIGNATURE.fieldName
                            settingFooterAdapter.addItem(item)
                        }
                    }
            }
        }
    }
        // All three lists are redrawn once after the loop instead of after each addItem.
        settingHeaderAdapter.notifyDataSetChanged()
        settingDetailAdapter.notifyDataSetChanged()
        settingFooterAdapter.notifyDataSetChanged()
    }

}
