/*
 * A screen that only inflates the activity_table layout when created and keeps no state.
 */
package com.melrivex.class_schedule

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

class TableActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_table)
    }
}
