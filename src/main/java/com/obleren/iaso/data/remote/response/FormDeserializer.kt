/*
 * Turns one form object from the server into a Form. It rewrites the second-based timestamps as
 * milliseconds inside the incoming JSON tree and maps the fields with a plain Gson. It then fills
 * the org unit type join rows and the latest version details by hand.
 */
package com.obleren.iaso.data.remote.response

import com.obleren.iaso.data.local.model.Form
import com.obleren.iaso.data.local.model.FormOrgUnitTypeJT
import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject

import java.lang.reflect.Type

class FormDeserializer : JsonDeserializer<Form> {
    override fun deserialize(
        json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?
    ): Form {
        val result = json!!.asJsonObject!!
        // Timestamps arrive in seconds and are stored in milliseconds
        val createdAt = result["created_at"].asDouble.toLong() * 1000
        val updatedAt = result["updated_at"].asDouble.toLong() * 1000
        // Writing the converted values back before parsing lets Gson map them straight into Form;
        // toLong drops any fraction, so 12.9 seconds becomes 12000.
        result.addProperty("created_at", createdAt)
        result.addProperty("updated_at", updatedAt)
        // A fresh Gson has no adapters registered, so this call does not come back into this
        // deserializer.
        var form = Gson().fromJson<Form>(result, Form::class.java)

        // Process org unit type links
        val types = result.getAsJsonArray("org_unit_types")
        val links = mutableListOf<FormOrgUnitTypeJT>()
        for (type in types) {
            val typeId = (type as JsonObject)["id"].asString
            val id = result["id"].asString
            // Each entry of org_unit_types, which must be present, becomes a join row with no key
            // of its own, the type id and then the form id.
            val link = FormOrgUnitTypeJT(null, typeId, id)
            links.add(link)
        }

        form.orgUnitTypes = links

        val latestVersion = result["latest_form_version"]

        // Only an object value updates the file and version; otherwise those fields keep what Gson
        // mapped.
        if (latestVersion != null && latestVersion.isJsonObject) {
            // The file is read as a plain string, so a missing or null key leaves no file to download.
            val formFile = latestVersion.asJsonObject?.get("file")?.takeIf { it.isJsonPrimitive }?.asString
            val formVersion = latestVersion.asJsonObject?.get("version_id")

            form.latestFormFile = formFile
            form.formVersion = formVersion.toString()
        }

        return form
    }
}
