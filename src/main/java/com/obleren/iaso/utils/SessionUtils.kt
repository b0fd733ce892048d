/*
 * Answers session questions from the device's connectivity state and from a JWT stored under
 * "auth_token" in the private "admin_prefs" preferences. Both token methods read that same file
 * and key, so whatever stores the token must use exactly those names. The only state held is the
 * Context, and each call reads preferences again rather than caching the token.
 */
package com.obleren.iaso.utils

import android.content.Context
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import com.auth0.android.jwt.JWT

/**
 * Utility class for session management and authentication checks
 */
class SessionUtils(private val context: Context) {
    
    /**
     * Check if internet connection is available
     */
    fun isInternetAvailable(): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        
        // From API 23, true only needs the active network to report a Wi-Fi, cellular or Ethernet
        // transport; validated internet access is not checked, and no active network or no
        // capabilities gives false.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val network = connectivityManager.activeNetwork ?: return false
            val networkCapabilities = connectivityManager.getNetworkCapabilities(network) ?: return false
            
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
        } else {
            // Older devices fall back to the deprecated NetworkInfo type check; a null active
            // network gives false.
            @Suppress("DEPRECATION")
            val networkInfo = connectivityManager.activeNetworkInfo
            @Suppress("DEPRECATION")
            networkInfo != null && (networkInfo.type == ConnectivityManager.TYPE_MOBILE || 
                                   networkInfo.type == ConnectivityManager.TYPE_WIFI || 
                                   networkInfo.type == ConnectivityManager.TYPE_ETHERNET)
        }
    }
    
    /**
     * Check if user is logged in by checking JWT token existence and validity
     */
    fun isUserLoggedIn(): Boolean {
        val sharedPref: SharedPreferences = context.getSharedPreferences(
            "admin_prefs", 
            Context.MODE_PRIVATE
        ) ?: return false
        
        val token = sharedPref.getString("auth_token", null)
        
        // Check if token exists and is not empty
        if (token == null || token.isEmpty()) {
            return false
        }
        
        // Check if token is expired
        val jwt = JWT(token)
        // A token still counts as valid for up to 30 seconds after its expiry time, which allows
        // for small clock differences.
        if (jwt.isExpired(30)) { // 30 seconds leeway
            return false
        }
        
        return true
    }
    
    /**
     * Get current user token
     */
    fun getAuthToken(): String {
        val sharedPref: SharedPreferences? = context.getSharedPreferences(
            "admin_prefs", 
            Context.MODE_PRIVATE
        )
        // A missing token gives an empty string rather than null, and surrounding whitespace is
        // trimmed off.
        return sharedPref!!.getString("auth_token", "")!!.trim()
    }
}
