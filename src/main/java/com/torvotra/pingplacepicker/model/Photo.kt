/*
 * Moshi-serialisable photo record holding its size, attributions and reference string.
 */
package com.torvotra.pingplacepicker.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Photo(
    val height: Int,
    val htmlAttributions: List<String>,
    val photoReference: String,
    val width: Int
)
