/*
 * Stand-in for the view properties that the Kotlin Android Extensions plugin generates for
 * layout/activity_console.xml; no Maven build has that plugin (see README, "Stand-ins").
 */
package kotlinx.android.synthetic.main.activity_console

import android.app.Activity
import android.widget.EditText
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.jalnoren.plugin.debugsystem.R

/**
 * No view cache, unlike the plugin.
 */
val Activity.et_search: EditText
    get() = findViewById(R.id.et_search)!!

val Activity.tab_layout: TabLayout
    get() = findViewById(R.id.tab_layout)!!

val Activity.tab_vp: ViewPager
    get() = findViewById(R.id.tab_vp)!!
