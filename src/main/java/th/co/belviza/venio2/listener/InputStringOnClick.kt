/*
 * Declares callbacks for item, picture, text, PDF, image-list, report, customer and audio or video
 * preview events. Every method has an empty default body, so implementers override only the ones
 * they need. onTextChange and onClickItem are overloaded, so the argument list decides which body
 * runs.
 */
package th.co.belviza.venio2.listener

import th.co.belviza.venio2.adapter.model.TagImageItem
import th.co.belviza.venio2.model.ActivityModel
import th.co.belviza.venio2.model.venionew.CustomerDBDModel
import th.co.belviza.venio2.model.venionew.InputStringModel

interface InputStringOnClick {
    fun onClickItem(model : InputStringModel) {}
    fun onClickPicture(model : InputStringModel) {}
    fun onTextChange(value : String) {}
    fun onOpenPDF(path: String, fileName: String) {}
    fun onUpdateView() {}
    fun onUpdateListImage(model : TagImageItem) {}
    fun onOpenActivityDetailReport(model: ActivityModel) {}
    fun onTextChange(value: String, sizeOfList: Int, status: Int) {}
    fun onTextChange(value: String, sizeOfList: Int) {}
    fun onClickItem (model: CustomerDBDModel) {}
    fun onOpenAudioPreView(path: String) {}
    fun onOpenVideoPreView(path: String) {}
}
