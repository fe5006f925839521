/*
 * Holds one button entry for the debug command set: a name, a description, a click listener and a
 * finish flag, each readable and replaceable through its getter and setter.
 */
package com.jalnoren.debug.command;

import android.view.View;

public class ButtonCommand extends BaseCommand {

    private String name;
    private String describe;
    private View.OnClickListener onClickListener;
    private boolean finish;

    /**
     * Delegates with an empty description, so this path never leaves describe null, and finish
     * keeps its default false.
     */
    public ButtonCommand(String name, View.OnClickListener onClickListener) {
        this(name, "", onClickListener);
    }

    /**
     * Leaves finish at false; only the four-argument constructor or setFinish changes it.
     */
    public ButtonCommand(String name, String describe, View.OnClickListener onClickListener) {
        this.name = name;
        this.describe = describe;
        this.onClickListener = onClickListener;
    }

    public ButtonCommand(String name, String describe, boolean finish, View.OnClickListener onClickListener) {
        this.name = name;
        this.describe = describe;
        this.finish = finish;
        this.onClickListener = onClickListener;
    }

    public String getDescribe() {
        return describe;
    }

    public String getName() {
        return name;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public boolean isFinish() {
        return finish;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setFinish(boolean finish) {
        this.finish = finish;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
