/*
 * Holds one GPS reading for a device: nullable position, altitude, accuracy and timestamp, with a
 * required device id.
 */
package com.obleren.iaso.data.local.model

import com.google.gson.annotations.SerializedName

data class GpsTrack(
    val id: Long?,
    val latitude: Double?,
    @SerializedName("longitude")
    val longitude: Double?,
    @SerializedName("altitude")
    val altitude: Double?,
    @SerializedName("accuracy")
    val accuracy: Float?,
    val timestamp: Long?,
    val deviceId: String
)
