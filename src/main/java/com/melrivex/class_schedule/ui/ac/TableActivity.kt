/*
 * Hosts the ActivityTableBinding layout with no behavior of its own: onCreate inflates the binding
 * and hands it to createInit, and init only calls the base.
 */
package com.melrivex.class_schedule.ui.ac

import android.os.Bundle
import com.melrivex.class_schedule.base.InitActivity
import com.melrivex.class_schedule.databinding.ActivityTableBinding

class TableActivity:InitActivity() {

    private lateinit var binding:ActivityTableBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTableBinding.inflate(layoutInflater)
        createInit(binding)
    }

    override fun init() {
        super.init()
    }

}
