/*
 * Links one form id to one org unit type id, with an optional row id.
 */
package com.obleren.iaso.data.local.model

data class FormOrgUnitTypeJT(val id: Long?,
                             val orgUnitTypeId: String,
                             val formId: String)
