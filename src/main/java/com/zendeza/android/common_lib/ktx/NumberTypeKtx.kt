package com.zendeza.android.common_lib.ktx

import java.math.RoundingMode
import java.text.DecimalFormat

fun Float.to2Decimal() : String {
    // FLOOR rounds toward negative infinity. 1.239 gives "1.23", 2 gives "2.0", and -1.231 gives
    // "-1.24". The float's own decimal digits are floored, not those of the wider double.
    val df = DecimalFormat("0.0#").apply {
        roundingMode = RoundingMode.FLOOR
    }
    return df.format(toBigDecimal())
}

fun Double.to2Decimal() : String {
    val df = DecimalFormat("0.0#").apply {
        roundingMode = RoundingMode.FLOOR
    }
    return df.format(this)
}
