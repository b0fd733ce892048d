/*
 * Parses a user object into a User after reading username, password and token as strings and
 * writing them back, so each is held as a JSON string before the plain Gson mapping.
 */
package com.obleren.iaso.data.remote.response

import com.obleren.iaso.data.local.model.User
import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import java.lang.reflect.Type

class UserDeserializer : JsonDeserializer<User> {
    override fun deserialize(
        json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?
    ): User {
        val result = json!!.asJsonObject!!
        // All three keys must be present, since each value is read as a string without a null
        // check.
        val username = result.get("username").asString
        val password = result.get("password").asString
        val token = result["token"].asString

        result.addProperty("username", username)
        result.addProperty("password", password)
        result.addProperty("token", token)

        val user = Gson().fromJson<User>(result, User::class.java)
        return user
    }
}
