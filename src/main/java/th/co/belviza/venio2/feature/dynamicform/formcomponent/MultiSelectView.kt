/*
 * Keeps a multi-select field's selections as strings, beside the section and error state inherited
 * from FormView.
 */
package th.co.belviza.venio2.feature.dynamicform.formcomponent

import java.util.concurrent.CopyOnWriteArrayList
import th.co.belviza.venio2.domain.entity.form.template.SectionDetail

class MultiSelectView(sectionName: String, sectionKey: String?, sectionDetail: SectionDetail?) : FormView(sectionName, sectionKey, sectionDetail) {
    /**
     * Exposed as read-only List; callers change it by assigning a new list.
     */
    var selectionList : List<String> = CopyOnWriteArrayList()
}
