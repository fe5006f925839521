/*
 * Stand-in for the view properties that the Kotlin Android Extensions plugin generates for
 * layout/activity_content.xml; no Maven build has that plugin (see README, "Stand-ins").
 */
package kotlinx.android.synthetic.main.activity_content

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.jalnoren.plugin.debugsystem.R

val Activity.rv_content: RecyclerView
    get() = findViewById(R.id.rv_content)!!
