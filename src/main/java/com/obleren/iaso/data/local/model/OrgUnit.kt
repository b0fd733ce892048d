/*
 * Holds one org unit with its position, type, parent, timestamps and flags. Every field but id has
 * a default, so it can be built from an id alone.
 */
package com.obleren.iaso.data.local.model

import com.google.gson.annotations.SerializedName

data class OrgUnit(
    @SerializedName("id") val id: String,
    @SerializedName("accuracy")
    var accuracy: Float = 0f,
    @SerializedName("altitude")
    var altitude: Double = 0.0,
    @SerializedName("created_at")
    var createdAt: Long = 0,
    @SerializedName("custom")
    var custom: Boolean = false,
    @SerializedName("latitude")
    var latitude: Double = 0.0,
    @SerializedName("longitude")
    var longitude: Double = 0.0,
    @SerializedName("name")
    var name: String = "",
    @SerializedName("org_unit_type_id")
    var orgUnitTypeId: String = "",
    @SerializedName("parent_id")
    var parentId: String? = "",
    @SerializedName("time")
    var time: Long = 0,
    @SerializedName("updated_at")
    val updatedAt: Long = 0,
    @SerializedName("erased")
    var erased: Boolean = false
)
