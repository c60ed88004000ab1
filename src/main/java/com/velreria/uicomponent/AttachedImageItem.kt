/*
 * Extends AttachedItem with mutable image metadata, holding both a remote GlideUrl and an optional
 * local path string.
 */
package com.velreria.uicomponent

import com.bumptech.glide.load.model.GlideUrl

class AttachedImageItem() : AttachedItem() {

    var id: Long? = 0
    var url: String = ""

    var filename: String? = ""

    var extension: String? = ""

    var resourceUrl: GlideUrl? = null

    var localUrl: String? = null

    var resourceType: String = "new"


}
