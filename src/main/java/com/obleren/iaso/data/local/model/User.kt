/*
 * Carries the username, password and token that login posts as its JSON body.
 */
package com.obleren.iaso.data.local.model

data class User (
    val username: String,
    val password: String,
    val token: String
)
