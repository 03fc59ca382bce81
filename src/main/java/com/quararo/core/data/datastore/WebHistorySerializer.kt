/*
 * Lets DataStore read and write HistoryMessage as protobuf bytes through parseFrom and writeTo,
 * and falls back to the empty default instance when no file exists yet.
 */
package com.quararo.core.data.datastore

import androidx.datastore.core.Serializer
import java.io.InputStream
import java.io.OutputStream
import unnamed.HistoryMessage

object WebHistorySerializer : Serializer<HistoryMessage> {
    override val defaultValue: HistoryMessage = HistoryMessage.getDefaultInstance()

    override suspend fun readFrom(input: InputStream): HistoryMessage =
        HistoryMessage.parseFrom(input)

    override suspend fun writeTo(t: HistoryMessage, output: OutputStream) = t.writeTo(output)
}
