/*
 * Applies one search keyword. It stores the text in TagManager.mKeyWord and sets it on the
 * console's keyword LiveData, but does nothing while the activity has no view model.
 */
package com.jalnoren.plugin.debugsystem.ui

import android.text.Editable
import com.jalnoren.plugin.debugsystem.manage.TagManager

class ConsoleSearchRunnable internal constructor(
    private val activity: ConsoleActivity,
    private val s: Editable?,
) : Runnable {
    override fun run() {
        if (activity.menuViewModel != null) {
            TagManager.mKeyWord = s.toString()
            activity.menuViewModel?.keyWordData?.setValue(s.toString())
        }
    }

}
