/*
 * Wraps the list of forms parsed from the JSON key "forms". Equality, hashing and text output all
 * depend on that list alone.
 */
package com.obleren.iaso.data.local.model

import com.google.gson.annotations.SerializedName

class FormX{
    @SerializedName("forms")
    var forms: List<Form>? = null
        /**
         * Outside code can only read the list. Gson fills the backing field by reflection.
         */
        private set

    override fun equals(other: Any?): Boolean {
        return if (this === other) true else other is FormX && forms == other.forms
    }

    override fun hashCode(): Int {
        // A null list hashes to 0. This matches equals, where two null lists compare equal.
        return forms.hashCode()
    }

    override fun toString(): String {
        return "FormX(forms=$forms)"
    }
}
