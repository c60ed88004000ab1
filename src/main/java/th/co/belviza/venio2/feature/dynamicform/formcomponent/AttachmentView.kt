/*
 * Holds an attachment field's entered state, meaning image ids and two attachment lists, on top of
 * FormView's section and error state.
 */
package th.co.belviza.venio2.feature.dynamicform.formcomponent

import java.util.concurrent.CopyOnWriteArrayList
import th.co.belviza.venio2.domain.entity.form.Attachment
import th.co.belviza.venio2.domain.entity.form.template.SectionDetail

class AttachmentView(sectionName: String, sectionKey: String?, sectionDetail: SectionDetail?) : FormView(sectionName, sectionKey, sectionDetail) {
    /**
     * Starts as a copy-on-write list, but since the declared type is plain List, any list can be
     * assigned here.
     */
    var imageIdList : List<Long> = CopyOnWriteArrayList<Long>()
    var oldAttachments : List<Attachment> = mutableListOf()
    var newAttachments : List<Attachment> = mutableListOf()
}
