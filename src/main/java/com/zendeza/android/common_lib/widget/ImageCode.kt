package com.zendeza.android.common_lib.widget

/**
 * A slider puzzle: the background with the gap, the piece (both Base64 images), and the token that
 * pairs the check with this puzzle.
 */
data class ImageCode(
    var originalImageBase64: String? = null,
    var jigsawImageBase64: String? = null,
    var token: String? = null
)
