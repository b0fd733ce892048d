/*
 * Describes an org unit type with its names, timestamps and joined sub-unit types.
 */
package com.obleren.iaso.data.local.model

import com.google.gson.annotations.SerializedName

data class OrgUnitType(
    @SerializedName("id") var id: String ,
    @SerializedName("created_at")
    var createdAt: Long,
    @SerializedName("name")
    var name: String,
    @SerializedName("short_name")
    var shortName: String,
    @SerializedName("updated_at")
    var updatedAt: Long,
    @SerializedName("sub_unit_types")
    var subUnitTypes: List<SubTypeJoin>
) {
    /**
     * Gives a blank id and names, zero timestamps and an empty sub-type list.
     */
    constructor() : this("", 0,"", "", 0,
        arrayListOf()
    )

    override fun toString(): String {
        // Returns only the name.
        return "$name"
    }
}
