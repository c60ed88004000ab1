/*
 * Reuses the create-requisition form to edit an existing purchase requisition held by the parent
 * screen. On a fresh start, initial fills the text fields, the selected item list and the
 * attachment tags from the parent's model, and keeps its attachment list in temp. On submit,
 * createPurchaseRequestService builds a new model from the form and converts tags into attachments
 * on a background task. When that task finishes, callCreateService sends the edit request, and on
 * success returns RESULT_OK with an isUpdate flag and closes the parent.
 */
package th.co.belviza.venio2.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import java.util.concurrent.Callable
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import th.co.belviza.venio2.adapter.ItemConverter
import th.co.belviza.venio2.adapter.model.InventoryItemItem
import th.co.belviza.venio2.adapter.model.TagImageItem
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.helper.AsyncListener
import th.co.belviza.venio2.helper.AsyncTaskHelper
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.model.AttachmentModel
import th.co.belviza.venio2.model.PurchaseItemModel
import th.co.belviza.venio2.model.vwPurchaseRequisitionModel
import th.co.belviza.venio2.util.BitmapUtil
import th.co.belviza.venio2.util.FileUtil

/**
 * Subclass that changes only how the form is pre-filled, how it is submitted and what the
 * left-hand button does; layout and list handling come from CreatePurchaseRequestFragment.
 */
class EditPurchaseRequestFragment : CreatePurchaseRequestFragment() {


    /**
     * Builds the request model on the calling thread and attachments on a background task, so the
     * request is only sent from the task's onFinished callback.
     */
    override fun createPurchaseRequestService() {
        val subjectTextInput: String? = edtSubject?.text.toString()
        val vendorNameInput: String? = edtVendorName?.text.toString()
        val addressInput: String? = edtAddress?.text.toString()
        val descriptionInput: String? = edtDescription?.text.toString()

        val vwPurchaseRequisitionModelBuffer = vwPurchaseRequisitionModel()
        // Carries the id of the requisition the parent loaded, so the edit request refers to that
        // record.
        vwPurchaseRequisitionModelBuffer.purcahseRequisitionId = parent?.vwPurchaseRequestModel?.purcahseRequisitionId
        vwPurchaseRequisitionModelBuffer.subject = subjectTextInput
        vwPurchaseRequisitionModelBuffer.vendorName = vendorNameInput
        vwPurchaseRequisitionModelBuffer.vendorAddress = addressInput
        vwPurchaseRequisitionModelBuffer.remark = descriptionInput

        val items: ArrayList<PurchaseItemModel> = ArrayList()

        // Each selected row is cast to InventoryItemItem, so any other row type here would throw a
        // ClassCastException.
        listOfItemSelected.forEach {
            val item = it as InventoryItemItem
            val product: PurchaseItemModel = PurchaseItemModel()
            product.price = item.price
            product.qty = item.qty
            product.partId = item.itemId
            items += product
        }
        vwPurchaseRequisitionModelBuffer.purchaseItems = items

        val attachments: ArrayList<AttachmentModel>? = null
        vwPurchaseRequisitionModelBuffer.attachments = attachments

        // These locals are written inside the background callable, and listAllAttach is read in
        // onFinished once the task is done.
        var base64Image = ""
        var base64Pdf = ""
        val listAllAttach = ArrayList<AttachmentModel>()
        val task = AsyncTaskHelper()
        task.execute(object : Callable<Void> {
            override fun call() : Void? {
                tagImageList.forEach {
                    val image = it as TagImageItem
                    // if it's not UrlImage
                    if (image.isUrl == false) {
                        var attachment : AttachmentModel

                        if (image.fileType == TagImageItem.FileType.PICTURE) {
                            val filePath = image.imageFilePathOrUrl ?: image.imageData ?: ""
                            // An unreadable image returns from this lambda only, so that tag is
                            // skipped and the loop goes on with the next one.
                            val bmp: Bitmap = BitmapUtil.convertFileToBitmap(filePath) ?: return@forEach
                            base64Image = BitmapUtil.bitmapToStringBase64(bmp) ?: ""
                            attachment = AttachmentModel()
                            attachment.data = base64Image
                            attachment.filename = "editHello"
                            attachment.extension = "image/png"
                            listAllAttach += attachment
                        } else if (image.fileType == TagImageItem.FileType.PDF) {
                            val filePath = image.imageFilePathOrUrl ?: image.imageData ?: ""
                            // If encoding fails the PDF attachment is still added, with empty
                            // data.
                            base64Pdf = FileUtil.fileToStringBase64(filePath) ?: ""
                            attachment = AttachmentModel()
                            attachment.data = base64Pdf
                            attachment.filename = "editHello"
                            attachment.extension = "application/pdf"
                            listAllAttach += attachment
                        }
                    } else {
                        var attachment : AttachmentModel
                        attachment = AttachmentModel()
                        // Data falls back from imageData to the path or URL, then to an empty
                        // string; it is replaced below when a server record matches.
                        attachment.data = image.imageData
                                ?: image.imageFilePathOrUrl ?: ""
                        if(image.itemId != null) {
                            attachment.attachmentId = image.itemId
                            // Matches against temp by attachmentId; on a match every stored field
                            // is copied, so the existing attachment is sent back as the server
                            // gave it, otherwise only the id and data are sent.
                            val matched = temp.find {it.attachmentId == attachment.attachmentId }
                            if(matched != null)
                            {
                                attachment.extension = matched.extension
                                attachment.filename = matched.filename
                                attachment.data = matched.data
                                attachment.physicalPath = matched.physicalPath
                                attachment.createdByUserId = matched.createdByUserId
                                attachment.thumbnail = matched.thumbnail
                                attachment.isActive = matched.isActive
                                attachment.type = matched.type
                                attachment.url = matched.url
                            }
                        }
                        listAllAttach += attachment
                    }
                }
                return null
            }
        })

        task.setTaskListener(object : AsyncListener {
            override fun onFinished(obj: Any) {
                // Attachments stay null on the model until this point, so the request never goes
                // out without the finished list.
                vwPurchaseRequisitionModelBuffer.attachments = listAllAttach

                callCreateService(vwPurchaseRequisitionModelBuffer)
            }
        })

    }

    /**
     * Copy of the attachments from the parent's model, filled in initial; it is used to restore
     * full attachment details for URL tags and stays empty when initial ran with saved state.
     */
    private var temp : ArrayList<AttachmentModel> = ArrayList()

    private fun callCreateService(vwModel : vwPurchaseRequisitionModel)  {

        // Progress dialog is dismissed on both failure and response; on failure or an unsuccessful
        // response the screen stays open.
        APIClient.getClient(true).create(APIInterface::class.java)
                .editPurchaseRequisition(vwModel)
                .enqueue(object : Callback<Void> {
                    override fun onFailure(call: Call<Void>, t: Throwable) {
                        dialogProgress?.dismiss()
                    }

                    override fun onResponse(call: Call<Void>, response: Response<Void>) {
                        dialogProgress?.dismiss()
                        if (response.isSuccessful) {

                            val data = Intent()
                            // The isUpdate extra lets whoever started the parent for a result tell
                            // that the requisition was changed.
                            data.putExtra("isUpdate", true)

                            parent?.setResult(Activity.RESULT_OK, data)
                            parent?.finish()
                        }
                    }
                })
    }

    override fun initial(savedInstanceState: Bundle?) {
        super.initial(savedInstanceState)
        // Pre-fill runs only when there is no saved state; with saved state none of these fields,
        // items or tags are filled here.
        if (savedInstanceState == null) {
            edtSubject?.setText(parent?.vwPurchaseRequestModel?.subject)
            edtVendorName?.setText(parent?.vwPurchaseRequestModel?.vendorName)
            edtAddress?.setText(parent?.vwPurchaseRequestModel?.vendorAddress)
            edtDescription?.setText(parent?.vwPurchaseRequestModel?.remark)
            parent?.vwPurchaseRequestModel?.let { model ->
                model.purchaseItems.forEach {
                    val pic = it.part.pictureUrl ?: ""
                    val item = ItemConverter.createPurchaseItem(it.partId, it.purchaseItemId, it.part.partName,
                            it.price, it.qty, pic)
                    // Qty is set again on the converted item after it is built by ItemConverter.
                    item.qty = it.qty
                    item.partCode = it.part.partCode

                    listOfItemSelected.add(item)
                }
            }

            parent?.vwPurchaseRequestModel?.let { model ->
                temp = model.attachments
                model.attachments?.forEach {
                    // Each attachment becomes a tag from its URL, typed as PDF when the extension
                    // is "application/pdf" and as a picture for anything else, with itemId set to
                    // the attachmentId.
                    tagImageList.add(ItemConverter.createTagAttachment(it.url, true, true, if(it.extension == "application/pdf"){TagImageItem.FileType.PDF}else{TagImageItem.FileType.PICTURE}).also { tag ->
                        tag.itemId = it.attachmentId
                    })
                }
            }
            // The item list and attachment views are refreshed only after both lists have been
            // filled.
            refreshItemList()
            setupFileAttachmentRecyclerView()

            updateAttachmentVisibility()
        }
    }

    override fun onLHSClickListener(view: View) {
        // Closes the parent without sending anything, so unsaved edits are dropped.
        this@EditPurchaseRequestFragment.parent?.finish()
    }

}
