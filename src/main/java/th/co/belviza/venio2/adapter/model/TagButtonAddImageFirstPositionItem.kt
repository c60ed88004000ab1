/*
 * Describes one attachment entry for TYPE_ADD_ATTACHMENT_FIRST_POSITION rows: image data or URL,
 * paths, Uri, size in dp and FileType, all mutable with defaults.
 */
package th.co.belviza.venio2.adapter.model

import android.net.Uri
import android.os.Parcelable

import th.co.belviza.venio2.adapter.ItemType

class TagButtonAddImageFirstPositionItem(
        var imageData: String? = null,
        var isUrl: Boolean? = null,
        var thumbnailPath: String? = null,
        var imageFilePathOrUrl: String? = null,
        var isDeletable: Boolean? = null,

        var fileType: FileType = FileType.PICTURE,
        var widthDp: Int? = null,
        var heightDp: Int? = null,
        var uri: Uri? = null,
        var fileName: String? = null,
        var localFileUrl: String? = null,
        var isDeleteAble: Boolean = true
) : BaseItem(ItemType.TYPE_ADD_ATTACHMENT_FIRST_POSITION), Parcelable {

    /**
     * rawValue gives each kind a fixed integer code. The codes skip from 4 to 10 for OTHER, so map
     * integers by rawValue, not by ordinal.
     */
    enum class FileType(val rawValue: Int) {
        PICTURE(1), PDF(2), VIDEO(3), AUDIO(4), OTHER(10)
    }

    enum class Action(val rawValue: Int) {
        DELETE(1), ATTACHMENT(2)
    }
}
