/*
 * Saves a drawn signature bitmap through the use case and publishes the resulting Attachment to
 * observers. saveSignatureImage raises isShowProgressDialog and passes folder, file name and
 * bitmap to the use case. Its callback lowers the flag and routes the result either to the base
 * class's handleFailure or into the attachment LiveData.
 */
package th.co.belviza.venio2.feature.signaturecapture

import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import th.co.belviza.venio2.core.platform.BaseViewModel
import th.co.belviza.venio2.domain.entity.form.Attachment
import th.co.belviza.venio2.domain.usecase.signature.CreateSignatureAndGetUploadDetailUseCase

class SignaturePadViewModel(
        private val createSignatureAndGetUploadDetailUseCase: CreateSignatureAndGetUploadDetailUseCase
) : BaseViewModel() {

    private val _attachment = MutableLiveData<Attachment>()
    val attachment: LiveData<Attachment> = _attachment

    val isShowProgressDialog=MutableLiveData<Boolean>()

    private fun handleSaveSignatureSuccess(attachment: Attachment) {
        _attachment.value = attachment
    }


    fun saveSignatureImage(folderName:String,fileName:String,signatureImage:Bitmap){
        this.isShowProgressDialog.value=true
        createSignatureAndGetUploadDetailUseCase.invoke(CreateSignatureAndGetUploadDetailUseCase.Params(folderName, fileName, signatureImage)){
            // The flag is cleared before folding, so the dialog closes on failure as well as on
            // success.
            this.isShowProgressDialog.value=false
            it.fold(this::handleFailure, this::handleSaveSignatureSuccess)
        }
    }



}
