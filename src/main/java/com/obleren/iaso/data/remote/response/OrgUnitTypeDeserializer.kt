/*
 * Parses one org unit type object into an OrgUnitType, converting its timestamps to milliseconds
 * in the incoming JSON and mapping the fields with a plain Gson. It then replaces subUnitTypes
 * with join rows built from the sub_unit_types array, which must be present.
 */
package com.obleren.iaso.data.remote.response

import com.obleren.iaso.data.local.model.OrgUnitType
import com.obleren.iaso.data.local.model.SubTypeJoin
import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject

import java.lang.reflect.Type

class OrgUnitTypeDeserializer : JsonDeserializer<OrgUnitType> {
    override fun deserialize(
        json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?
    ): OrgUnitType {
        val result = json!!.asJsonObject!!
        // Timestamps arrive in seconds and are stored in milliseconds
        val createdAt = result["created_at"].asDouble.toLong() * 1000
        val updatedAt = result["updated_at"].asDouble.toLong() * 1000
        result.addProperty("created_at", createdAt)
        result.addProperty("updated_at", updatedAt)
        var orgUnitType = Gson().fromJson<OrgUnitType>(result, OrgUnitType::class.java)

        // Process sub-type join links
        val types = result.getAsJsonArray("sub_unit_types")
        val links = mutableListOf<SubTypeJoin>()
        for (type in types) {
            val typeObject = type as JsonObject
            val id = result["id"].asString
            val typeId = typeObject["id"].asString
            // Parent id comes before child id here, the reverse of the form join rows: type 7 with
            // sub types 3 and 9 yields (null, 7, 3) and (null, 7, 9).
            val link = SubTypeJoin(null, id, typeId)
            links.add(link)
        }

        orgUnitType.subUnitTypes = links

        return orgUnitType
    }
}
