/*
 * Holds a decoded response with a nullable org unit list and nullable integer roots.
 */
package com.obleren.iaso.data.local.model

import com.google.gson.annotations.SerializedName

data class OrgUnitX(
    @SerializedName("orgUnits")
    val orgUnits: List<OrgUnit>?,
    @SerializedName("roots")
    val roots: List<Int>?
)
