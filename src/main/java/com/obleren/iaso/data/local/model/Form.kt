/*
 * Gson fills the annotated fields from the server's snake_case names. It skips the @Transient
 * fields, so they keep their defaults until set elsewhere.
 */
package com.obleren.iaso.data.local.model

import com.google.gson.annotations.SerializedName

/**
 * A form offered by the server. The no-argument constructor and setters are what FormDao_Impl
 * uses; orgUnitTypes, latestFormFile and formVersion are filled by FormDeserializer.
 */
class Form {
    @SerializedName("id")
    var id: String? = null
    @SerializedName("created_at")
    var createdAt: Long = 0
    @SerializedName("updated_at")
    var updatedAt: Long = 0
    @SerializedName("form_id")
    var formId: String? = null
    @SerializedName("name")
    var name: String? = null
    @SerializedName("period_type")
    var periodType: String? = null
    /**
     * The no-argument constructor runs these initializers, so a field the JSON omits stays 0,
     * false or null.
     */
    @SerializedName("single_per_period")
    var singlePerPeriod: Boolean = false
    @Transient
    var latestFormFile: String? = null
    @Transient
    var formVersion: String? = null
    @SerializedName("periods_before_allowed")
    var periodsBeforeAllowed: Long = 0
    @SerializedName("periods_after_allowed")
    var periodsAfterAllowed: Long = 0
    @Transient
    var orgUnitTypes: List<FormOrgUnitTypeJT> = ArrayList()
}
