/*
 * Describes one image or attachment entry for a list adapter, tagged with the image-tag item type.
 * @Parcelize generates the Parcelable code from the constructor properties, so the entry can be
 * passed in a Bundle or Intent.
 */
package th.co.belviza.venio2.adapter.model

import android.net.Uri
import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

import th.co.belviza.venio2.adapter.ItemType

@Parcelize
class TagImageItem(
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
) : BaseItem(ItemType.TYPE_IMAGE_TAG), Parcelable {
    enum class Action(val rawValue: Int) {
        DELETE(rawValue = 1),
        ATTACHMENT(2)
    }

    /**
     * Each file type maps to a fixed integer rawValue. OTHER uses 10, leaving a gap after AUDIO's
     * 4.
     */
    enum class FileType(val rawValue: Int) {
        PICTURE(rawValue = 1),
        PDF(2),
        VIDEO(3),
        AUDIO(4),
        OTHER(10)
    }
}
