/*
 * Converts WebTab protobuf messages to and from bytes for DataStore, which uses the default
 * instance when nothing is stored.
 */
package com.quararo.core.data.datastore

import androidx.datastore.core.Serializer
import java.io.InputStream
import java.io.OutputStream
import unnamed.WebTab

object WebTabSerializer : Serializer<WebTab> {
    override val defaultValue: WebTab
        get() = WebTab.getDefaultInstance()

    override suspend fun writeTo(t: WebTab, output: OutputStream) {
        t.writeTo(output)
    }

    override suspend fun readFrom(input: InputStream): WebTab {
        // Reads the whole stream as one message, in the form writeTo produces.
        return WebTab.parseFrom(input)
    }
}
