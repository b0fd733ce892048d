/*
 * Describes one filled-in form tied to a form id and an org unit id. It carries file paths, an
 * optional GPS fix and its period. Only uploaded, period and periodName can change after it is
 * built.
 */
package com.obleren.iaso.data.local.model

import com.google.gson.annotations.SerializedName

data class Instance(
    @SerializedName("id") val id: String,
    @SerializedName("created_at")
    val created_at: Long,
    @SerializedName("updated_at")
    val updated_at: Long,
    val odkInstancePath: String,
    @SerializedName("file")
    val file: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("formId")
    val formId: String,
    @SerializedName("orgUnitId")
    val orgUnitId: String,
    @SerializedName("latitude")
    val latitude: Double?,
    @SerializedName("longitude")
    val longitude: Double?,
    @SerializedName("altitude")
    val altitude: Double?,
    @SerializedName("accuracy")
    val accuracy: Float?,
    val gpsTime: Long?,
    val finished: Boolean,
    var uploaded: Boolean,
    @SerializedName("period")
    var period: String?,
    var periodName: String?,
)
