/*
 * Shows a form template as a RecyclerView list: each FormView entry picks a layout and holder by
 * its runtime subtype, and the holder copies the entry's title, required flag, value and error
 * state onto a custom widget. The entries in items are shared state: text watchers, option clicks
 * and picker callbacks write input back into them, and the footer's save button reads them all,
 * sets isError and errorMessage, then calls the success or failure callback. Signature, image
 * picking, preview and deletion go out through the listener properties; setImageBitmap and
 * addAttachmentFile bring results back into one entry and refresh its row.
 */
package th.co.belviza.venio2.feature.dynamicform.formcomponent.adapter

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.velreria.uicomponent.AttachedImageItem
import com.velreria.uicomponent.AttachedItem
import com.velreria.uicomponent.BaseItem
import com.velreria.uicomponent.CheckItem
import com.velreria.uicomponent.FormSpecificDateSelection
import com.velreria.uicomponent.FormTextInput
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.Timer
import java.util.concurrent.CopyOnWriteArrayList
import java.util.regex.Matcher
import java.util.regex.Pattern
import kotlinx.android.synthetic.main.item_form_attachment.view.*
import kotlinx.android.synthetic.main.item_form_checklist.view.*
import kotlinx.android.synthetic.main.item_form_date_picker.view.*
import kotlinx.android.synthetic.main.item_form_footer.view.*
import kotlinx.android.synthetic.main.item_form_multi_selection.view.*
import kotlinx.android.synthetic.main.item_form_section.view.*
import kotlinx.android.synthetic.main.item_form_signature.view.*
import kotlinx.android.synthetic.main.item_form_single_selection.view.*
import kotlinx.android.synthetic.main.item_form_text_area.view.*
import kotlinx.android.synthetic.main.item_form_text_field.view.*
import th.co.belviza.venio2.R
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.domain.entity.form.Attachment
import th.co.belviza.venio2.domain.entity.form.template.ControlOptionType
import th.co.belviza.venio2.feature.dynamicform.formcomponent.AttachmentView
import th.co.belviza.venio2.feature.dynamicform.formcomponent.ChecklistView
import th.co.belviza.venio2.feature.dynamicform.formcomponent.DatePickerView
import th.co.belviza.venio2.feature.dynamicform.formcomponent.DividerView
import th.co.belviza.venio2.feature.dynamicform.formcomponent.FooterView
import th.co.belviza.venio2.feature.dynamicform.formcomponent.FormView
import th.co.belviza.venio2.feature.dynamicform.formcomponent.MultiSelectView
import th.co.belviza.venio2.feature.dynamicform.formcomponent.SectionView
import th.co.belviza.venio2.feature.dynamicform.formcomponent.SignatureView
import th.co.belviza.venio2.feature.dynamicform.formcomponent.SingleSelectView
import th.co.belviza.venio2.feature.dynamicform.formcomponent.TextAreaView
import th.co.belviza.venio2.feature.dynamicform.formcomponent.TextFieldView

/**
 * Holds the form entries and the callbacks the hosting screen supplies; supportFragmentManager is
 * only passed on to date rows so their pickers can be shown as dialogs.
 */
class FormComponentAdapter(var supportFragmentManager: FragmentManager) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Read only when a footer row is bound, where validation uses it to load error strings;
     * binding a footer before setContext throws because the property is lateinit.
     */
    lateinit var mContext: Context
    /**
     * Text, text area and date rows capture the list that is current when their holder is created,
     * so after a new list is assigned those holders keep writing into the old one until
     * RecyclerView creates new holders.
     */
    var items: List<FormView> = ArrayList()
    /**
     * Taken once when the adapter is built and never advanced, so every default date and time a
     * date row fills in, and the date each date dialog opens on, is the adapter's creation moment
     * rather than the moment of binding.
     */
    val calendar = Calendar.getInstance()
    /**
     * The validation callbacks and the other listeners default to empty lambdas, so rows can bind
     * and buttons can be pressed before the host assigns real handlers.
     */
    internal var onValidateSuccessListener: () -> Unit = {}
    internal var onValidateFailureListener: () -> Unit = {}
    /**
     * Receives the signature entry and its adapter position; that position is what setImageBitmap
     * needs to store a drawn image in the same entry.
     */
    internal var onSignaturePadClickListener: (SignatureView, Int) -> Unit = { _, _ -> }
    internal var onPreviewImageListener: () -> Unit = {}
    /**
     * Receives the tapped view, the attachment entry and its position; addAttachmentFile takes
     * that position to append a picked file to the same entry.
     */
    internal var onImagePickerListener: (View, AttachmentView, Int) -> Unit = { _, _, _ -> }
    /**
     * Runs after the row has already taken the removed image out of the entry's newAttachments,
     * with the same arguments as the picker callback.
     */
    internal var onAttachedImageDeletedListener: (View, AttachmentView, Int) -> Unit = { _, _, _ -> }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Checks the subtypes in order and maps anything unmatched, FooterView included, to
     * TYPE_FOOTER. A new FormView subtype needs a branch here, in onCreateViewHolder and in
     * onBindViewHolder; without one it gets a footer row and the FooterView cast in
     * onBindViewHolder throws ClassCastException.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            items[position] is SectionView -> TYPE_SECTION
            items[position] is TextFieldView -> TYPE_TEXT_FIELD
            items[position] is TextAreaView -> TYPE_TEXT_AREA
            items[position] is SingleSelectView -> TYPE_SINGLE_SELECTION
            items[position] is MultiSelectView -> TYPE_MULTI_SELECTION
            items[position] is ChecklistView -> TYPE_CHECKLIST
            items[position] is DatePickerView -> TYPE_DATE_PICKER
            items[position] is AttachmentView -> TYPE_ATTACHMENT
            items[position] is SignatureView -> TYPE_SIGNATURE
            items[position] is DividerView -> TYPE_DIVIDER
            else -> TYPE_FOOTER
        }
    }

    /**
     * Must run before any footer row binds, since FooterViewHolder reads mContext to load
     * validation messages.
     */
    fun setContext(context: Context) {
        this.mContext = context
    }

    /**
     * The holder class always matches the entry's subtype because onCreateViewHolder built it from
     * the view type that getItemViewType derived from the same entry, so each cast succeeds. Only
     * the footer receives the whole items list, which it walks on save.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val element = items[position]
        when (holder) {
            is SectionViewHolder -> holder.bind(element as SectionView)

            is TextFieldViewHolder -> holder.bind(element as TextFieldView)

            is TextAreaViewHolder -> holder.bind(element as TextAreaView)

            is SingleSelectionViewHolder -> holder.bind(element as SingleSelectView)

            is MultiSelectionViewHolder -> holder.bind(element as MultiSelectView)

            is ChecklistViewHolder -> holder.bind(element as ChecklistView)

            is DatePickerViewHolder -> holder.bind(element as DatePickerView)

            is AttachmentViewHolder -> holder.bind(
                element as AttachmentView,
                onPreviewImageListener,
                onImagePickerListener,
                onAttachedImageDeletedListener
            )

            is SignatureViewHolder -> holder.bind(element as SignatureView, onSignaturePadClickListener)

            is FooterViewHolder -> holder.bind(element as FooterView, items, onValidateFailureListener, onValidateSuccessListener, mContext)

            is DividerViewHolder -> holder.bind(element as DividerView)
        }
    }

    /**
     * Replaces any earlier newAttachment of the signature entry, so only the latest pad result is
     * kept; the rebind triggered by notifyItemChanged shows it, because SignatureViewHolder
     * prefers newAttachment over stored images. The position must hold a SignatureView or the cast
     * throws.
     */
    fun setImageBitmap(attachment: Attachment, selectedSignatureViewPosition: Int) {
        (items[selectedSignatureViewPosition] as SignatureView).newAttachment = attachment
        notifyItemChanged(selectedSignatureViewPosition)
    }

    /**
     * Appends to the entry's newAttachments, which must be an ArrayList at run time for the cast
     * to succeed; after the refresh the row lists stored attachments first and this file last.
     */
    fun addAttachmentFile(attachment: Attachment, selectedPosition: Int) {
        ((items[selectedPosition] as AttachmentView).newAttachments as ArrayList<Attachment>).add(attachment)
        notifyItemChanged(selectedPosition)
    }

    /**
     * Each branch inflates the row layout without attaching it to the parent. Text field, text
     * area and date rows also get a per-holder listener bound to the inflated view, so the
     * listener can reach its own row's widget later. Any code outside the listed types, as well as
     * TYPE_FOOTER, gets the footer layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_TEXT_FIELD -> {
                val textFieldView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_form_text_field, parent, false)
                // The watcher starts at position 0 and only learns its real position when the
                // holder binds.
                TextFieldViewHolder(textFieldView, MyCustomEditTextListener(items, textFieldView))
            }

            TYPE_SINGLE_SELECTION -> {
                val singleSelectionView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_form_single_selection, parent, false)
                SingleSelectionViewHolder(singleSelectionView)
            }

            TYPE_TEXT_AREA -> {
                val textAreaView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_form_text_area, parent, false)
                TextAreaViewHolder(textAreaView, MyCustomEditTextListener2(items, textAreaView))
            }

            TYPE_MULTI_SELECTION -> {
                val multiSelectionView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_form_multi_selection, parent, false)
                MultiSelectionViewHolder(multiSelectionView)
            }

            TYPE_CHECKLIST -> {
                val checklistView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_form_checklist, parent, false)
                ChecklistViewHolder(checklistView)
            }

            TYPE_ATTACHMENT -> {
                val attachmentView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_form_attachment, parent, false)
                AttachmentViewHolder(attachmentView)
            }

            TYPE_SIGNATURE -> {
                val signatureView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_form_signature, parent, false)
                SignatureViewHolder(signatureView)
            }

            TYPE_DATE_PICKER -> {
                val datePickerView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_form_date_picker, parent, false)
                // Each date row gets its own listener and therefore its own pair of date and time
                // dialogs, all seeded from the shared calendar.
                DatePickerViewHolder(datePickerView, supportFragmentManager, calendar, DatePickerEventListener(items, datePickerView, supportFragmentManager, calendar))
            }

            TYPE_SECTION -> {
                val sectionView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_form_section, parent, false)
                SectionViewHolder(sectionView)
            }

            TYPE_DIVIDER -> {
                val dividerView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_form_divider, parent, false)
                DividerViewHolder(dividerView)
            }

            else -> {
                val footerView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_form_footer, parent, false)
                FooterViewHolder(footerView)
            }
        }
    }

    /**
     * Copies every edit of a text field row into the TextFieldView at the stored position. One
     * watcher belongs to one holder for its whole life; rebinding moves it to another entry
     * through updatePosition.
     */
    class MyCustomEditTextListener(
        var items: List<FormView>,
        var view: View
    ) : TextWatcher {
        private var position: Int = 0

        override fun afterTextChanged(editable: Editable) {
            // The type check drops the text when the stored position holds another kind of entry,
            // for example while position is still 0 and the first entry is a section.
            if (items[position] is TextFieldView) {
                (items[position] as TextFieldView).inputValue = editable.toString()
                // Typing clears a shown error as soon as the value is non-empty; clearing the
                // field never sets an error here, that only happens in the footer's validation.
                if ((items[position] as TextFieldView).inputValue != "") {
                    view.ctfTextField.hideError()
                }
            }
        }

        override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
        }

        /**
         * Called from TextFieldViewHolder.setView on every bind, before the entry's stored text is
         * put into the widget.
         */
        fun updatePosition(position: Int) {
            this.position = position
        }
    }

    /**
     * Same as MyCustomEditTextListener, but for TextAreaView entries and the ctfTextArea widget of
     * its row.
     */
    class MyCustomEditTextListener2(
        var items: List<FormView>,
        var view: View
    ) : TextWatcher {
        private var position: Int = 0

        override fun afterTextChanged(editable: Editable) {
            if (items[position] is TextAreaView) {
                (items[position] as TextAreaView).inputValue = editable.toString()
                if ((items[position] as TextAreaView).inputValue != "") {
                    view.ctfTextArea.hideError()
                }
            }
        }

        override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
        }

        fun updatePosition(position: Int) {
            this.position = position
        }
    }

    /**
     * Shows only the section name; sections take no input and validation passes over them.
     */
    class SectionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(item: SectionView) {
            setView(item)
        }

        private fun setView(item: SectionView) {
            with(itemView) {
                tvTitle.text = item.sectionName
            }
        }
    }

    /**
     * The watcher is added once in init rather than in bind, so a recycled holder never stacks a
     * second watcher; bind only points it at the new entry.
     */
    class TextFieldViewHolder(itemView: View, var myCustomEditTextListener: MyCustomEditTextListener) : RecyclerView.ViewHolder(itemView) {
        private var timer: Timer? = null

        init {
            itemView.ctfTextField.addTextChangedListener(myCustomEditTextListener)
        }

        fun bind(item: TextFieldView) {
            setView(item)
        }

        /**
         * Maps the template's type to the widget's type; null and every type without a branch,
         * such as Date, fall back to Text.
         */
        private fun getInputType(typeOption: ControlOptionType?): FormTextInput.ControlOptionType {
            return when (typeOption) {
                ControlOptionType.Text -> FormTextInput.ControlOptionType.Text
                ControlOptionType.Number -> FormTextInput.ControlOptionType.Number
                ControlOptionType.Currency -> FormTextInput.ControlOptionType.Currency
                ControlOptionType.Email -> FormTextInput.ControlOptionType.Email
                ControlOptionType.Telephone -> FormTextInput.ControlOptionType.Telephone
                else -> FormTextInput.ControlOptionType.Text
            }
        }

        /**
         * A missing title is shown as an empty string and a missing required flag counts as not
         * required.
         */
        private fun setView(item: TextFieldView) {
            with(itemView) {
                ctfTextField.setTitle(item.sectionDetail?.templateOptions?.title ?: "")
                // The position is updated before the stored text is put into the widget, so if
                // setting that text reaches the watcher, it is written into this entry and not
                // into the one the holder showed before.
                myCustomEditTextListener.updatePosition(adapterPosition)
                ctfTextField.setTextInputContent(item.inputValue)
                ctfTextField.isRequireField(item.sectionDetail?.templateOptions?.required ?: false)
                ctfTextField.setTextInputType(getInputType(item.sectionDetail?.typeOption))
                // Mirrors the isError and errorMessage left by the footer's validation, so an
                // error appears or clears whenever the row is bound again.
                if (item.isError) {
                    ctfTextField.showError(item.errorMessage)
                } else {
                    ctfTextField.hideError()
                }
            }
        }
    }

    /**
     * Works like TextFieldViewHolder, with its watcher added once in init, but sets no input type,
     * so text areas take free text.
     */
    class TextAreaViewHolder(itemView: View, var myCustomEditTextListener: MyCustomEditTextListener2) : RecyclerView.ViewHolder(itemView) {
        init {
            itemView.ctfTextArea.addTextChangedListener(myCustomEditTextListener)
        }

        fun bind(item: TextAreaView) {
            setView(item)
        }

        private fun setView(item: TextAreaView) {
            with(itemView) {
                ctfTextArea.setTitle(item.sectionDetail?.templateOptions?.title ?: "")
                // Same ordering as in the text field holder: the watcher must point at this entry
                // before the stored text is set.
                myCustomEditTextListener.updatePosition(adapterPosition)
                ctfTextArea.setTextAreaContent(item.inputValue)
                ctfTextArea.isRequireField(item.sectionDetail?.templateOptions?.required ?: false)
                if (item.isError) {
                    ctfTextArea.showError(item.errorMessage)
                } else {
                    ctfTextArea.hideError()
                }
            }
        }
    }

    /**
     * Keeps at most one chosen option, the entry's selectedKey, and writes clicks back into it.
     */
    class SingleSelectionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(item: SingleSelectView) {
            setView(item)
        }

        private fun setView(item: SingleSelectView) {
            with(itemView) {
                ctfSelectionList.setTitle(item.sectionDetail?.templateOptions?.title ?: "")
                ctfSelectionList.isRequireField(item.sectionDetail?.templateOptions?.required ?: false)

                // When the template has no options, setItemList is not called and a recycled
                // widget keeps showing the list from its previous entry.
                val templateOptionsItem = item.sectionDetail?.templateOptions?.options

                if (!templateOptionsItem.isNullOrEmpty()) {
                    val backingList = templateOptionsItem.map { templateOptionsItem ->
                        val optionItem = BaseItem(templateOptionsItem.key, templateOptionsItem.value)
                        // An option shows as selected only when its key equals selectedKey
                        // exactly, so a stored key that matches no option leaves nothing selected
                        // while selectedKey still holds it.
                        if (item.selectedKey == templateOptionsItem.key) {
                            optionItem.isSelected = true
                        }
                        optionItem
                    } as ArrayList
                    itemView.ctfSelectionList.setItemList(backingList)
                }

                // selectedKey takes the clicked key when the click selects it and is emptied when
                // the click clears it. Only a selecting click clears the error.
                itemView.ctfSelectionList.onItemClickListener = { baseItem ->
                    item.selectedKey = if (baseItem.isSelected) baseItem.key else ""
                    if (baseItem.isSelected) {
                        itemView.ctfSelectionList.hideError()
                    }
                }

                // Error display follows the entry's flags, as in the text rows.
                if (item.isError) {
                    ctfSelectionList.showError(item.errorMessage)
                } else {
                    itemView.ctfSelectionList.hideError()
                }
            }
        }
    }

    /**
     * Selected options live as a list of keys in the entry's selectionList; the widget's selection
     * is rebuilt from that list on each bind.
     */
    class MultiSelectionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(item: MultiSelectView) {
            setView(item)
        }

        private fun setView(item: MultiSelectView) {
            with(itemView) {
                ctfMultipleSelectionList.setTitle(item.sectionDetail?.templateOptions?.title ?: "")
                ctfMultipleSelectionList.isRequireField(item.sectionDetail?.templateOptions?.required ?: false)

                val templateOptionsItem = item.sectionDetail?.templateOptions?.options

                if (!templateOptionsItem.isNullOrEmpty()) {
                    val backingList = templateOptionsItem.map { templateOptionsItem ->
                        val optionItem = BaseItem(templateOptionsItem.key, templateOptionsItem.value)
                        // An option is marked selected if its key appears anywhere in
                        // selectionList; keys that match no option stay in the list but are not
                        // shown.
                        item.selectionList.forEach { key ->
                            if (key == templateOptionsItem.key) {
                                optionItem.isSelected = true
                            }
                        }
                        optionItem
                    } as ArrayList
                    itemView.ctfMultipleSelectionList.setItemList(backingList)
                }

                // selectionList must be a CopyOnWriteArrayList at run time or the cast throws.
                // Removing while iterating works because that list's forEach walks a snapshot, and
                // the labelled return only ends the current element's step, so every copy of the
                // key is removed. A select click therefore leaves exactly one copy: from [a, b],
                // selecting b gives [a, b] and deselecting a gives [b].
                itemView.ctfMultipleSelectionList.onItemClickListener = { baseItem ->
                    val passingList = item.selectionList as CopyOnWriteArrayList<String>
                    if (baseItem.isSelected) {
                        passingList.forEach forEachItem@{
                            if (it == baseItem.key) {
                                passingList.remove(it)
                                return@forEachItem
                            }
                        }
                        passingList.add(baseItem.key)
                    } else {
                        passingList.forEach forEachItem@{
                            if (it == baseItem.key) {
                                passingList.remove(it)
                                return@forEachItem
                            }
                        }
                    }
                    if (passingList.size > 0) {
                        // Hides the error only while at least one key remains; emptying the list
                        // does not bring the error back, only validation on save does.
                        itemView.ctfMultipleSelectionList.hideError()
                    }
                }

                if (item.isError) {
                    ctfMultipleSelectionList.showError(item.errorMessage)
                } else {
                    ctfMultipleSelectionList.hideError()
                }
            }
        }
    }

    /**
     * Same as the multi-selection holder but with CheckItem and isChecked; checked keys live in
     * the entry's selectionList.
     */
    class ChecklistViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(item: ChecklistView) {
            setView(item)
        }

        private fun setView(item: ChecklistView) {
            with(itemView) {
                ctfChecklist.setTitle(item.sectionDetail?.templateOptions?.title ?: "")
                ctfChecklist.isRequireField(item.sectionDetail?.templateOptions?.required ?: false)

                val templateOptionsItem = item.sectionDetail?.templateOptions?.options

                if (!templateOptionsItem.isNullOrEmpty()) {
                    val backingList = templateOptionsItem.map { templateOptionsItem ->
                        val optionItem = CheckItem(templateOptionsItem.key, templateOptionsItem.value)
                        item.selectionList.forEach { key ->
                            if (key == templateOptionsItem.key) {
                                optionItem.isChecked = true
                            }
                        }
                        optionItem
                    } as ArrayList
                    itemView.ctfChecklist.setItemList(backingList)
                }

                // Same rules as the multi-selection click handler: the list must be a
                // CopyOnWriteArrayList, a check leaves one copy of the key and an uncheck removes
                // every copy.
                itemView.ctfChecklist.onItemClickListener = { checkItem ->
                    val passingList = item.selectionList as CopyOnWriteArrayList<String>
                    if (checkItem.isChecked) {
                        passingList.forEach forEachItem@{
                            if (it == checkItem.key) {
                                passingList.remove(it)
                                return@forEachItem
                            }
                        }
                        passingList.add(checkItem.key)
                    } else {
                        passingList.forEach forEachItem@{
                            if (it == checkItem.key) {
                                passingList.remove(it)
                                return@forEachItem
                            }
                        }
                    }
                    if (passingList.size > 0) {
                        itemView.ctfChecklist.hideError()
                    }
                }

                if (item.isError) {
                    ctfChecklist.showError(item.errorMessage)
                } else {
                    ctfChecklist.hideError()
                }
            }
        }
    }

    /**
     * Binds a date, time or date-and-time entry. Values stay in the entry as raw strings,
     * yyyy-MM-dd and HH:mm:ss, and become dd MMM yyyy and HH:mm only for display; picking is
     * handed to the DatePickerEventListener built for this holder.
     */
    class DatePickerViewHolder(
        itemView: View,
        val supportFragmentManager: FragmentManager,
        val calendar: Calendar,
        var datePickerEventListener: DatePickerEventListener
    ) : RecyclerView.ViewHolder(itemView) {
        var currentDate: String = ""
        var currentTime: String = ""
        val format1 = SimpleDateFormat("dd MMM yyyy", Locale.US)
        val format2 = SimpleDateFormat("dd MM yyyy", Locale.US)
        val parser = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

        val rawDateFormat = SimpleDateFormat("yyyy-MM-dd")
        val rawTimeFormat = SimpleDateFormat("HH:mm:ss")
        /**
         * No locale is given, so the month name follows the device's default locale.
         */
        val displayDateFormat = SimpleDateFormat("dd MMM yyyy")
        val displayTimeFormat = SimpleDateFormat("HH:mm")

        init {
            // Defaults are taken once, when the holder is created, from the shared calendar, so
            // every entry this holder binds gets the same default date and time.
            currentDate = rawDateFormat.format(calendar.time)
            currentTime = rawTimeFormat.format(calendar.time)
        }

        fun bind(item: DatePickerView) {
            setView(item)
        }

        /**
         * Maps the template's type to the widget's mode; null and any type without a branch become
         * DateTime.
         */
        private fun getInputType(typeOption: ControlOptionType?): FormSpecificDateSelection.ControlOptionType {
            return when (typeOption) {
                ControlOptionType.Date -> FormSpecificDateSelection.ControlOptionType.Date
                ControlOptionType.Time -> FormSpecificDateSelection.ControlOptionType.Time
                ControlOptionType.DateTime -> FormSpecificDateSelection.ControlOptionType.DateTime
                else -> FormSpecificDateSelection.ControlOptionType.DateTime
            }
        }

        private fun setView(item: DatePickerView) {
            // Recorded first, so dialog results that arrive later are written to the entry this
            // row now shows.
            datePickerEventListener.updatePosition(absoluteAdapterPosition)
            with(itemView) {
                ctfSpecificDateSelection.setTitle(item.sectionDetail?.templateOptions?.title ?: "")
                ctfSpecificDateSelection.isRequireField(item.sectionDetail?.templateOptions?.required ?: false)
                ctfSpecificDateSelection.setDateType(getInputType(item.sectionDetail?.typeOption))
                // Date and DateTime open the date dialog, and a DateTime pick then chains to the
                // time dialog; any other type, null included, opens only the time dialog.
                ctfSpecificDateSelection.onDateClickListener = {
                    if (item.sectionDetail?.typeOption == ControlOptionType.DateTime || item.sectionDetail?.typeOption == ControlOptionType.Date) {
                        datePickerEventListener.showDatePickerDialog()
                    } else {
                        datePickerEventListener.showTimePickerDialog()
                    }
                }

                // An empty dateValue is filled with the holder's default, so once this row has
                // been bound the entry always holds a date, even if the user picked nothing. A
                // non-empty value has to parse as yyyy-MM-dd, or parse throws ParseException.
                if (item.dateValue.isNotEmpty()) {
                    ctfSpecificDateSelection.setDate(toDisplayDateFormat(item.dateValue))
                } else {
                    ctfSpecificDateSelection.setDate(toDisplayDateFormat(currentDate))
                    item.dateValue = currentDate
                }

                // Same for the time: an empty timeValue is replaced by the holder's default in
                // HH:mm:ss form and written into the entry.
                val isTimeSelected = item.timeValue.isNotEmpty()
                if (isTimeSelected) {
                    ctfSpecificDateSelection.setTime(toDisplayTimeFormat(item.timeValue))
                } else {
                    ctfSpecificDateSelection.setTime(toDisplayTimeFormat(currentTime))
                    item.timeValue = currentTime
                }
            }
        }

        /**
         * Turns yyyy-MM-dd into dd MMM yyyy for the widget; text that does not fit the numeric
         * pattern makes parse throw ParseException.
         */
        private fun toDisplayDateFormat(dateString: String): String {
            val _toDate = rawDateFormat.parse(dateString)
            return displayDateFormat.format(_toDate)
        }

        /**
         * Drops the seconds for display, so 14:05:30 is shown as 14:05 while the entry keeps the
         * full value.
         */
        private fun toDisplayTimeFormat(timeString: String): String {
            val _toDate = rawTimeFormat.parse(timeString)
            return displayTimeFormat.format(_toDate)
        }

        private fun toRawDateFormat(dateString: String): String {
            val _toDate = displayDateFormat.parse(dateString)
            return rawDateFormat.format(_toDate)
        }

        private fun toRawTimeFormat(timeString: String): String {
            val _toDate = displayTimeFormat.parse(timeString)
            return rawTimeFormat.format(_toDate)
        }
    }

    /**
     * Owns the date and time dialogs of one date row; each pick is written both to the row's
     * widget and to the entry at position.
     */
    class DatePickerEventListener(
        var items: List<FormView>,
        var itemView: View,
        var supportFragmentManager: FragmentManager,
        var calendar: Calendar
    ) {
        /**
         * Set by the holder's bind; until then it is 0.
         */
        private var position: Int = 0

        val rawDateFormat = SimpleDateFormat("yyyy-MM-dd")
        val rawTimeFormat = SimpleDateFormat("HH:mm:ss")
        val displayDateFormat = SimpleDateFormat("dd MMM yyyy")
        val displayTimeFormat = SimpleDateFormat("HH:mm")

        /**
         * monthOfYear is zero-based, hence the +1. The parts are not zero-padded, so the fourth
         * month, day 7, gives year-4-7; SimpleDateFormat parsing does not need the padding, so
         * display works and the entry stores the unpadded text.
         */
        var datePickerListener: DatePickerDialog.OnDateSetListener? = DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
            val selectedDate = year.toString() + "-" + (monthOfYear + 1) + "-" + dayOfMonth
            itemView.ctfSpecificDateSelection.setDate(toDisplayDateFormat(selectedDate))
            Log.d("Position set", "" + position)
            (items[position] as DatePickerView).dateValue = selectedDate

            // For DateTime entries the time dialog follows the date, so one tap on the row
            // collects both values.
            if ((items[position] as DatePickerView).sectionDetail?.typeOption == ControlOptionType.DateTime) {
                showTimePickerDialog()
            }
        }

        /**
         * Opens on the shared calendar's date, not on the entry's stored value. Kotlin initializes
         * properties in declaration order, so datePickerListener, declared above, is already set
         * when this runs; declared below, it would be passed as null.
         */
        var datePickerDialog: DatePickerDialog? = DatePickerDialog.newInstance(
            datePickerListener,
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        )

        /**
         * Runs in 24-hour mode, starting at the hour and minute current when this listener is
         * built. Hours, minutes and seconds arrive unpadded, so 9, 5 and 0 give 9:5:0, which still
         * parses as HH:mm:ss and is stored that way.
         */
        var timePickerDialog: TimePickerDialog? = TimePickerDialog.newInstance(
            TimePickerDialog.OnTimeSetListener { _, hourOfDay, minute, second ->
                val selectedTime =
                    hourOfDay.toString() + ":" + minute + ":" + second
                itemView.ctfSpecificDateSelection.setTime(toDisplayTimeFormat(selectedTime))
                (items[position] as DatePickerView).timeValue = selectedTime
                Log.d("Position set", "" + position)
            },
            Calendar.getInstance().get(Calendar.HOUR_OF_DAY),
            Calendar.getInstance().get(Calendar.MINUTE),
            true
        )

        /**
         * Same conversions as in DatePickerViewHolder, repeated here because the dialog callbacks
         * set the widget directly.
         */
        private fun toDisplayDateFormat(dateString: String): String {
            val _toDate = rawDateFormat.parse(dateString)
            return displayDateFormat.format(_toDate)
        }

        private fun toDisplayTimeFormat(timeString: String): String {
            val _toDate = rawTimeFormat.parse(timeString)
            return displayTimeFormat.format(_toDate)
        }

        /**
         * The dialog object is created once with the listener and reused for every show, under a
         * fixed tag.
         */
        fun showDatePickerDialog() {
            datePickerDialog?.show(supportFragmentManager, "DatePickerDialog")
        }

        fun showTimePickerDialog() {
            timePickerDialog?.show(supportFragmentManager, "TimePickerDialog")
        }

        /**
         * Called on each bind of the owning holder; the log line records the new position.
         */
        fun updatePosition(position: Int) {
            this.position = position
            Log.d("Position update", "" + position)
        }
    }

    /**
     * Shows the stored and newly picked files of an attachment entry and wires adding, previewing
     * and removing them to the adapter's callbacks.
     */
    class AttachmentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(
            item: AttachmentView,
            onPreviewImageListener: () -> Unit,
            onImagePickerListener: (View, AttachmentView, Int) -> Unit,
            onAttachedImageDeletedListener: (View, AttachmentView, Int) -> Unit
        ) {
            setView(item, onPreviewImageListener, onImagePickerListener, onAttachedImageDeletedListener)
        }

        private fun setView(
            attachmentView: AttachmentView,
            onPreviewImageListener: () -> Unit,
            onImagePickerListener: (View, AttachmentView, Int) -> Unit,
            onAttachedImageDeletedListener: (View, AttachmentView, Int) -> Unit
        ) {
            with(itemView) {
                ctfAttachment.setTitle(attachmentView.sectionDetail?.templateOptions?.title ?: "")
                ctfAttachment.isRequireField(attachmentView.sectionDetail?.templateOptions?.required ?: false)
                // Any image tap runs the preview callback, which takes no arguments, so the host
                // is not told which image was tapped.
                itemView.ctfAttachment.onImageItemClickListener = { onPreviewImageListener() }
                // Passes the position so the host can return a picked file through
                // addAttachmentFile to this entry.
                itemView.ctfAttachment.onRightArrowClickListener = {
                    onImagePickerListener(it, attachmentView, absoluteAdapterPosition)
                }
                // Only newAttachments is searched, and the last entry whose id matches the removed
                // item is taken out. When nothing matches, as for a stored image, remove(null)
                // changes nothing, yet the deleted callback still runs. The cast holds because
                // every item this row builds is an AttachedImageItem.
                itemView.ctfAttachment.onImageRemovedClickListener = {
                    val removedAttachment = (it as AttachedImageItem)
                    val newAttachments = attachmentView.newAttachments as ArrayList<Attachment>
                    val waitForRemoveAttachmentItem =
                        newAttachments.lastOrNull { it.attachmentId == removedAttachment.id }
                    newAttachments.remove(waitForRemoveAttachmentItem)
                    onAttachedImageDeletedListener(itemView, attachmentView, absoluteAdapterPosition)
                }
                // Stored attachments are listed before new ones, and the widget's list is replaced
                // in full on every bind.
                val attachedItemList = ArrayList<AttachedItem>()
                if (attachmentView.oldAttachments.isNotEmpty()) {
                    attachmentView.oldAttachments.forEach {
                        val attachedImageList = AttachedImageItem()
                        // Stored files are encrypted with a customer-supplied key sent as request headers
                        val encKey = AppStorage.userInfo.storageEncryptionKey ?: ""
                        val encKeyHash = AppStorage.userInfo.storageEncryptionKeyHash ?: ""
                        // The headers travel with the URL object, so the image loader adds them to
                        // each request itself; a missing key or hash is sent as an empty header
                        // rather than left out.
                        val glideUrl = GlideUrl(
                            it.resourceUrl,
                            LazyHeaders.Builder().run {
                                addHeader("x-goog-encryption-key", encKey)
                                addHeader("x-goog-encryption-key-sha256", encKeyHash)
                                addHeader("x-goog-encryption-algorithm", "AES256")
                                build()
                            }
                        )
                        attachedImageList.resourceUrl = glideUrl
                        attachedImageList.extension = it.extension
                        attachedImageList.id = it.attachmentId
                        attachedImageList.filename = it.filename
                        // Marks each item by origin: stored items carry a resourceUrl with
                        // headers, new items a localUrl.
                        attachedImageList.resourceType = "old"
                        attachedItemList.add(attachedImageList)
                    }
                }
                // newAttachments is nullable here, so it is checked before the non-null assertion
                // below.
                if (!attachmentView.newAttachments.isNullOrEmpty()) {
                    attachmentView.newAttachments!!.forEach {
                        val attachedImageList = AttachedImageItem()
                        attachedImageList.localUrl = it.localFileUrl
                        attachedImageList.extension = it.extension
                        attachedImageList.id = it.attachmentId
                        attachedImageList.filename = it.filename
                        attachedImageList.resourceType = "new"
                        attachedItemList.add(attachedImageList)
                    }
                }

                itemView.ctfAttachment.setItemList(attachedItemList)
                if (attachmentView.isError) {
                    ctfAttachment.showError(attachmentView.errorMessage)
                } else {
                    ctfAttachment.hideError()
                }
            }
        }
    }

    /**
     * Shows one signature image: a newly drawn one wins over stored ones, and of the stored ones
     * only the first is used.
     */
    class SignatureViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(item: SignatureView, onSignaturePadClickListener: (SignatureView, Int) -> Unit) {
            setView(item, onSignaturePadClickListener)
        }

        private fun setView(signatureView: SignatureView, onSignaturePadClickListener: (SignatureView, Int) -> Unit) {
            with(itemView) {
                ctfSignaturePreview.setTitle(signatureView.sectionDetail?.templateOptions?.title ?: "")
                ctfSignaturePreview.isRequireField(signatureView.sectionDetail?.templateOptions?.required ?: false)
                // The tap hands the entry and its position to the host, which returns the drawn
                // image through setImageBitmap.
                itemView.ctfSignaturePreview.onItemClickListener = {
                    onSignaturePadClickListener(signatureView, absoluteAdapterPosition)
                }

                val attachedImageList: AttachedImageItem?
                attachedImageList = if (signatureView.newAttachment != null) {
                    val newAttachment = AttachedImageItem()
                    newAttachment.localUrl = signatureView.newAttachment!!.localFileUrl
                    newAttachment.extension = signatureView.newAttachment!!.extension
                    newAttachment.id = signatureView.newAttachment!!.attachmentId
                    newAttachment.filename = signatureView.newAttachment!!.filename
                    newAttachment.resourceType = "new"
                    newAttachment
                } else if (!signatureView.oldAttachments.isNullOrEmpty()) {
                    // The isNullOrEmpty check above is what makes reading oldAttachments[0] here
                    // possible.
                    val oldAttachment = AttachedImageItem()
                    val encKey = AppStorage.userInfo.storageEncryptionKey ?: ""
                    val encKeyHash = AppStorage.userInfo.storageEncryptionKeyHash ?: ""
                    val glideUrl = GlideUrl(
                        signatureView.oldAttachments[0].resourceUrl,
                        LazyHeaders.Builder().run {
                            addHeader("x-goog-encryption-key", encKey)
                            addHeader("x-goog-encryption-key-sha256", encKeyHash)
                            addHeader("x-goog-encryption-algorithm", "AES256")
                            build()
                        }
                    )
                    oldAttachment.resourceUrl = glideUrl
                    oldAttachment.extension = signatureView.oldAttachments[0].extension
                    oldAttachment.id = signatureView.oldAttachments[0].attachmentId
                    oldAttachment.filename = signatureView.oldAttachments[0].filename
                    oldAttachment.resourceType = "old"
                    oldAttachment
                } else {
                    null
                }
                // With neither a new nor a stored image nothing is set, so a recycled widget may
                // keep the previous entry's image.
                if (attachedImageList != null) {
                    itemView.ctfSignaturePreview.setImageBitmap(attachedImageList)
                }

                if (signatureView.isError) {
                    ctfSignaturePreview.showError(signatureView.errorMessage)
                } else {
                    ctfSignaturePreview.hideError()
                }
            }
        }
    }

    /**
     * Binds the save button, which validates the whole list of entries.
     */
    class FooterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(item: FooterView, items: List<FormView>, onValidateFailureListener: () -> Unit, onValidateSuccessListener: () -> Unit, mContext: Context) {
            setView(item, items, onValidateSuccessListener, onValidateFailureListener, mContext)
        }

        private fun setView(footerView: FooterView, items: List<FormView>, onValidateSuccessListener: () -> Unit, onValidateFailureListener: () -> Unit, context: Context) {
            with(itemView) {
                // Validation reads the list at click time, so it sees every change written into
                // the entries since the footer was bound.
                btnSave.setOnClickListener {
                    validateData(items, onValidateSuccessListener, onValidateFailureListener, context)
                }
            }
        }

        // Only required fields and filled-in text fields have their error state updated
        private fun validateData(itemList: List<FormView>, onValidateSuccessListener: () -> Unit, onValidateFailureListener: () -> Unit, context: Context) {
            // The flag gathers failures across the whole loop; there is no early exit, so every
            // entry gets its flags updated in one pass before a single callback runs.
            var error: Boolean = false
            for (i in itemList) {
                if (i is TextFieldView) {
                    // A null anywhere in the sectionDetail, templateOptions, required chain counts
                    // as not required, as in the bind code.
                    if (i.sectionDetail?.templateOptions?.required ?: false) {
                        // Error messages come from the context's resources, which is why the
                        // footer needs mContext.
                        if (i.inputValue.isEmpty()) {
                            i.errorMessage = context.resources.getString(R.string.common_inline_validation_text_field)
                            i.isError = true
                            error = true
                        } else {
                            i.isError = false
                        }
                    }

                    // The format check runs after the required check and can overwrite its result:
                    // a required Email field holding abc first gets isError false, then true with
                    // the email message. Text and Telephone values get no format check, and an
                    // empty value skips this block.
                    if (!i.inputValue.isEmpty()) {
                        if (i.sectionDetail?.typeOption == ControlOptionType.Email) {
                            if (!isValidEmail(i.inputValue)) {
                                i.errorMessage = context.resources.getString(R.string.common_validation_please_enter_valid_email)
                                i.isError = true
                                error = true
                            } else {
                                i.isError = false
                            }
                        } else if (i.sectionDetail?.typeOption == ControlOptionType.Currency) {
                            if (!isValidCurrency(i.inputValue)) {
                                i.errorMessage = context.resources.getString(R.string.common_validation_currency_requirement)
                                i.isError = true
                                error = true
                            } else {
                                i.isError = false
                            }
                        } else if (i.sectionDetail?.typeOption == ControlOptionType.Number) {
                            if (!isNumber(i.inputValue)) {
                                i.errorMessage = context.resources.getString(R.string.common_validation_number_requirement)
                                i.isError = true
                                error = true
                            } else {
                                i.isError = false
                            }
                        }
                    }
                } else if (i is TextAreaView) {
                    if (i.sectionDetail?.templateOptions?.required ?: false) {
                        if (i.inputValue.isEmpty()) {
                            i.errorMessage = context.resources.getString(R.string.common_inline_validation_text_field)
                            i.isError = true
                            error = true
                        } else {
                            i.isError = false
                        }
                    }
                } else if (i is SingleSelectView) {
                    if (i.sectionDetail?.templateOptions?.required ?: false) {
                        // selectedKey is emptied when the selected option is clicked again, so
                        // that case fails here too.
                        if (i.selectedKey.isEmpty()) {
                            i.errorMessage = context.resources.getString(R.string.common_inline_validation_one_option)
                            i.isError = true
                            error = true
                        } else {
                            i.isError = false
                        }
                    }
                } else if (i is MultiSelectView) {
                    if (i.sectionDetail?.templateOptions?.required ?: false) {
                        // Multi-selection and checklist entries share the same message and pass
                        // with any key in selectionList.
                        if (i.selectionList.isEmpty()) {
                            i.errorMessage = context.resources.getString(R.string.common_inline_validation_multiple_option)
                            i.isError = true
                            error = true
                        } else {
                            i.isError = false
                        }
                    }
                } else if (i is ChecklistView) {
                    if (i.sectionDetail?.templateOptions?.required ?: false) {
                        if (i.selectionList.isEmpty()) {
                            i.errorMessage = context.resources.getString(R.string.common_inline_validation_multiple_option)
                            i.isError = true
                            error = true
                        } else {
                            i.isError = false
                        }
                    }
                } else if (i is AttachmentView) {
                    if (i.sectionDetail?.templateOptions?.required ?: false) {
                        // Passes when either imageIdList or newAttachments holds something;
                        // oldAttachments is not consulted here.
                        if (i.imageIdList.isEmpty() && i.newAttachments.isEmpty()) {
                            i.errorMessage = context.resources.getString(R.string.common_inline_validation_tap_to_select)
                            i.isError = true
                            error = true
                        } else {
                            i.isError = false
                        }
                    }
                } else if (i is SignatureView) {
                    if (i.sectionDetail?.templateOptions?.required ?: false) {
                        // A pad result in newAttachment or any id in imageIdList is enough to
                        // pass.
                        if (i.imageIdList.isEmpty() && i.newAttachment == null) {
                            i.errorMessage = context.resources.getString(R.string.common_inline_validation_tap_to_select)
                            i.isError = true
                            error = true
                        } else {
                            i.isError = false
                        }
                    }
                }
            }

            // Only the callbacks run here; no row is rebound, so updated error flags appear only
            // once rows are bound again.
            if (error) {
                onValidateFailureListener()
            } else {
                onValidateSuccessListener()
            }
        }

        /**
         * Every character must pass Character.isDigit, so signs, separators and spaces fail: 42
         * passes, while -3, 1.5 and a null or empty value fail. Digits from other scripts also
         * count.
         */
        fun isNumber(value: String?): Boolean {
            if (value.isNullOrEmpty()) return false
            for (i in value.indices) {
                if (!Character.isDigit(value[i])) {
                    return false
                }
            }
            return true
        }

        /**
         * Allows surrounding spaces and digits with an optional decimal part of one or two digits,
         * and the lookahead requires a nonzero digit somewhere: 12, 0.50 and .5 pass, while 0,
         * 0.00, 12., 1.234 and 1,000 fail. The pattern is compiled on every call.
         */
        fun isValidCurrency(amount: String?): Boolean {
            val pattern: Pattern
            val matcher: Matcher
            val AMOUNT_PATTERN = "^\\s*(?=.*[1-9])\\d*(?:\\.\\d{1,2})?\\s*\$"
            pattern = Pattern.compile(AMOUNT_PATTERN)
            matcher = pattern.matcher(amount)
            return matcher.matches()
        }

        /**
         * Uses the platform's Patterns.EMAIL_ADDRESS; null or empty input is rejected before
         * matching.
         */
        fun isValidEmail(target: CharSequence?): Boolean {
            return !target.isNullOrEmpty() && Patterns.EMAIL_ADDRESS.matcher(target)
                .matches()
        }
    }

    /**
     * Dividers are layout only; bind sets nothing on the row.
     */
    class DividerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(item: DividerView) {
            setView()
        }

        private fun setView() {
        }
    }

    /**
     * View type codes returned by getItemViewType; they only need to be distinct, and TYPE_FOOTER
     * also serves as the fallback for entries of any other subtype.
     */
    companion object {
        const val TYPE_SECTION = 0
        const val TYPE_TEXT_FIELD = 1
        const val TYPE_TEXT_AREA = 2
        const val TYPE_SINGLE_SELECTION = 3
        const val TYPE_MULTI_SELECTION = 4
        const val TYPE_CHECKLIST = 5
        const val TYPE_DATE_PICKER = 6
        const val TYPE_ATTACHMENT = 7
        const val TYPE_SIGNATURE = 8
        const val TYPE_FOOTER = 9
        const val TYPE_DIVIDER = 10
    }
}
