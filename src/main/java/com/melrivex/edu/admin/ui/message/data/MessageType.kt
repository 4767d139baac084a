/*
 * Mutable holder pairing a nullable classification and its name with a noReadCount starting at
 * zero.
 */
package com.melrivex.edu.admin.ui.message.data

class MessageType {

    var classificationName: String? = null

    var classification: Int? = null

    var noReadCount: Int = 0
}
