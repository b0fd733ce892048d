/*
 * Links a parent and a child org unit type by string ids, with an optional id.
 */
package com.obleren.iaso.data.local.model

data class SubTypeJoin(
    val id: Long?,
    val parentOrgUnitTypeId: String,
    val childOrgUnitTypeId: String
)
