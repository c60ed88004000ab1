/*
 * Holds a signature field's state: one nullable attachment and image URL, image ids, and a list of
 * attachments, beside FormView's state.
 */
package th.co.belviza.venio2.feature.dynamicform.formcomponent

import java.util.concurrent.CopyOnWriteArrayList
import th.co.belviza.venio2.domain.entity.form.Attachment
import th.co.belviza.venio2.domain.entity.form.template.SectionDetail

class SignatureView(sectionName: String, sectionKey: String?, sectionDetail: SectionDetail?) : FormView(sectionName, sectionKey, sectionDetail) {
    /**
     * Both this and newImageUrl stay null until assigned.
     */
    var newAttachment : Attachment? = null
    var newImageUrl : String? = null
    /**
     * Starts as a copy-on-write list, but any List can be assigned over it.
     */
    var imageIdList : List<Long> = CopyOnWriteArrayList<Long>()
    var oldAttachments : List<Attachment> = mutableListOf()
}
