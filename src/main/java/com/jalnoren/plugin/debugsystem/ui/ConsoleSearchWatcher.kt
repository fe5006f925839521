package com.jalnoren.plugin.debugsystem.ui

import android.text.Editable
import android.text.TextWatcher

/**
 * Waits until typing pauses for [DELAY] ms before the keyword is applied, so each keystroke does
 * not refilter the logs.
 */
class ConsoleSearchWatcher internal constructor(private val activity: ConsoleActivity) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        // Cancels the pending search, so only the last edit within DELAY is applied.
        activity.run?.let { activity.handler.removeCallbacks(it) }
        val runnable = ConsoleSearchRunnable(activity, s)
        // Stored before posting so that the next keystroke can cancel it.
        activity.run = runnable
        activity.handler.postDelayed(runnable, DELAY)
    }

    companion object {
        const val DELAY = 300L
    }
}
