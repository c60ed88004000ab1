/*
 * Describes one file attached to a form through its ids, name, storage locations, size and
 * creator, all mutable after construction.
 */
package th.co.belviza.venio2.domain.entity.form

import java.util.Date

class Attachment (
    var attachmentId: Long? = 0,

    var refId: Long? = 0,

    var type: Int? = 0,

    var filename: String? = null,

    var extension: String? = null,

    var isActive: Boolean = false,

    var createdByUserId: String? = null,

    var dateCreated: Date? = null,

    var data: String? = null,

    var url: String? = null,

    var physicalPath: String? = null,

    var thumbnail: String? = null,

    var localFileUrl: String? = null,

    var fileSize: Long? = 0,

    var urlUpload: String? = null,

    var urlResponseUpload: String? = null,

    var resourceUrl: String? = null,

    var externalLink: String? = null,

    var companyId: String? = null
)
