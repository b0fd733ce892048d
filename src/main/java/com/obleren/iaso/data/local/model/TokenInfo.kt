/*
 * Holds the access and refresh token strings returned by login, either possibly null.
 */
package com.obleren.iaso.data.local.model

data class TokenInfo(
    val access: String?,
    val refresh: String?,
)
