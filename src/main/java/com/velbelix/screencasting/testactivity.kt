/*
 * Activity that only inflates the activity_testactivity layout, with no state or other logic.
 */
package com.velbelix.screencasting

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

class testactivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_testactivity)
    }
}
