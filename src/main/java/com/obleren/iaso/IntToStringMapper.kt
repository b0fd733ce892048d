package com.obleren.iaso

//integers to be converted to strings
object IntToStringMapper : (Int) -> String {
    /**
     * Plain decimal form, so -7 becomes "-7".
     */
    override fun invoke(value: Int): String {
        return "$value"
    }
}
