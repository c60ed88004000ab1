/*
 * Converts Photo objects to and from JSON objects with the keys height, html_attributions,
 * photo_reference and width. The Moshi adapters for Int, List<String> and String are built once in
 * the constructor and shared by both directions. fromJson accepts keys in any order, skips unknown
 * ones, and then requires all four keys. toJson writes the four keys in a fixed order.
 */
package com.torvotra.pingplacepicker.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("EmptyFunctionBlock", "ComplexMethod", "NestedBlockDepth")
class PhotoJsonAdapter(moshi: Moshi) : JsonAdapter<Photo>() {

    /**
     * selectName returns a name's index in this list, so the when branches 0 to 3 depend on this
     * order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("height", "html_attributions", "photo_reference", "width")
    /**
     * The last argument only labels Moshi error messages; this adapter also reads and writes
     * width.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "height")
    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(),
        "htmlAttributions"
    )
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "photoReference")

    override fun toString(): String = "GeneratedJsonAdapter(Photo)"

    override fun fromJson(reader: JsonReader): Photo {
        var height: Int? = null
        var htmlAttributions: List<String>? = null
        var photoReference: String? = null
        var width: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for a name not listed here. A repeated key overwrites the
            // earlier value, and an explicit JSON null throws unexpectedNull at once.
            when (reader.selectName(options)) {
                0 -> height = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("height", "height", reader)
                1 -> htmlAttributions = listOfStringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("htmlAttributions", "html_attributions", reader)
                2 -> photoReference = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("photoReference", "photo_reference", reader)
                3 -> width = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("width", "width", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // An unmatched name is not consumed by selectName, so skipName must come
                    // before skipValue, which discards nested values too.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Presence is checked only after the object closes and in this order, so {"width":1} fails
        // on height.
        val missingHeight = height ?: throw Util.missingProperty("height", "height", reader)
        val missingHtmlAttr = htmlAttributions
            ?: throw Util.missingProperty("htmlAttributions", "html_attributions", reader)
        val missingPhotoRef = photoReference
            ?: throw Util.missingProperty("photoReference", "photo_reference", reader)
        val missingWidth = width ?: throw Util.missingProperty("width", "width", reader)

        return Photo(
            height = missingHeight,
            htmlAttributions = missingHtmlAttr,
            photoReference = missingPhotoRef,
            width = missingWidth
        )
    }

    override fun toJson(writer: JsonWriter, value: Photo?) {
        // Callers needing null output must wrap this adapter with nullSafe().
        if (value == null) {
            throw NullPointerException(
                "value was null! Wrap in .nullSafe() to write nullable values."
            )
        }

        writer.beginObject()
        writer.name("height")
        intAdapter.toJson(writer, value.height)
        writer.name("html_attributions")
        listOfStringAdapter.toJson(writer, value.htmlAttributions)
        writer.name("photo_reference")
        stringAdapter.toJson(writer, value.photoReference)
        writer.name("width")
        intAdapter.toJson(writer, value.width)
        writer.endObject()
    }
}
