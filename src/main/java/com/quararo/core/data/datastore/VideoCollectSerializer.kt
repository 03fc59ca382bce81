/*
 * Tells DataStore how to turn VideoCollectMessage into bytes and back with the protobuf parseFrom
 * and writeTo calls; a missing file yields the empty default instance.
 */
package com.quararo.core.data.datastore

import androidx.datastore.core.Serializer
import java.io.InputStream
import java.io.OutputStream
import unnamed.VideoCollectMessage

object VideoCollectSerializer : Serializer<VideoCollectMessage> {
    override val defaultValue: VideoCollectMessage = VideoCollectMessage.getDefaultInstance()

    override suspend fun readFrom(input: InputStream): VideoCollectMessage = VideoCollectMessage.parseFrom(input)

    override suspend fun writeTo(t: VideoCollectMessage, output: OutputStream) = t.writeTo(output)
}
