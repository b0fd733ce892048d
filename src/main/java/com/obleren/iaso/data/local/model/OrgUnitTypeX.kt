/*
 * Wraps a response whose orgUnitTypes array Gson maps to a nullable list.
 */
package com.obleren.iaso.data.local.model

import com.google.gson.annotations.SerializedName

data class OrgUnitTypeX(
    @SerializedName("orgUnitTypes")
    val orgUnitTypes: List<OrgUnitType>?
)
