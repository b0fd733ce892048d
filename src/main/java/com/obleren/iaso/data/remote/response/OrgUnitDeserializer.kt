/*
 * Parses one org unit object from the server into an OrgUnit, first overwriting created_at and
 * updated_at in the incoming JSON with millisecond values, so 12 seconds is stored as 12000.
 */
package com.obleren.iaso.data.remote.response

import com.obleren.iaso.data.local.model.OrgUnit
import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import java.lang.reflect.Type

class OrgUnitDeserializer : JsonDeserializer<OrgUnit> {
    override fun deserialize(
        json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?
    ): OrgUnit {
        val result = json!!.asJsonObject!!
        // Timestamps arrive in seconds and are stored in milliseconds
        val createdAt = result["created_at"].asDouble.toLong() * 1000
        val updatedAt = result["updated_at"].asDouble.toLong() * 1000
        result.addProperty("created_at", createdAt)
        result.addProperty("updated_at", updatedAt)
        // A plain Gson with no adapters maps the fields, so this deserializer is not called again.
        val unit = Gson().fromJson<OrgUnit>(result, OrgUnit::class.java)
        return unit
    }
}
