/*
 * Gathers text from a view tree, finds views of one class in it, and polls a condition while
 * moving the Robolectric main looper forward. The tree walks read the views as they are and change
 * nothing.
 */
package com.jalnoren.plugin.debugsystem;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Helpers for the console tests: the log tabs filter on an io thread and post back to the main
 * looper, so checks wait for their condition while the main looper runs.
 */
final class ConsoleTestSupport {

    private ConsoleTestSupport() {
    }

    /**
     * Tries at most 200 times. Each try moves the main looper's clock 20 ms ahead and runs what
     * falls due, then checks the condition. The 10 ms real sleep gives the io thread time to post.
     * If no try succeeds, the test fails.
     */
    static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not met");
    }

    /**
     * Walks depth-first with the parent first. Each TextView adds its text and a newline. A tree
     * with no TextView gives an empty string.
     */
    static String texts(View view) {
        StringBuilder builder = new StringBuilder();
        collect(view, builder);
        return builder.toString();
    }

    private static void collect(View view, StringBuilder builder) {
        if (view instanceof TextView) {
            builder.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), builder);
            }
        }
    }

    /**
     * The unchecked cast is guarded by type.isInstance. Results come in depth-first pre-order,
     * with the root first when it matches.
     */
    @SuppressWarnings("unchecked")
    static <V extends View> List<V> find(View view, Class<V> type) {
        List<V> found = new ArrayList<>();
        if (type.isInstance(view)) {
            found.add((V) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(find(((ViewGroup) view).getChildAt(i), type));
            }
        }
        return found;
    }
}
