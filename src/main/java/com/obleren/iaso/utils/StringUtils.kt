/*
 * Builds at most two uppercase initials from the first non-empty space-separated words: "ada mae
 * lee" gives "AM", "  x" gives "X", and empty text gives an empty string.
 */
package com.obleren.iaso.utils

class StringUtils {

    companion object{
        fun getCaps(text: String): String {
            val initials: MutableList<String> = mutableListOf();
            for(word in text.split(" ")) {
                // Repeated, leading or trailing spaces yield empty parts
                if(word.isEmpty()) {
                    continue
                }
                initials.add(word[0].toString())
                if(initials.size == 2) {
                    break
                }
            }

            @Suppress("DEPRECATION")
            return initials.joinToString("").toUpperCase()
        }
    }

}
