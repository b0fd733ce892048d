package com.obleren.iaso.utils

class StringUtils {

    companion object{
        /**
         * Up to two uppercase initials, e.g. "ada  love lace" gives "AL"; blank input gives "".
         */
        fun getCaps(x: String): String {
            val ar: MutableList<String> = mutableListOf();
            for(a in x.split(" ")) {
                // Repeated, leading or trailing spaces yield empty parts
                if(a.isEmpty()) {
                    continue
                }
                ar.add(a[0].toString())
                if(ar.size == 2) {
                    break
                }
            }

            // Uppercasing follows the default locale.
            @Suppress("DEPRECATION")
            return ar.joinToString("").toUpperCase()
        }
    }

}
