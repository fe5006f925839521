/*
 * Abstract command that describes a group of text inputs as string pairs plus a list of button
 * labels. Subclasses receive the pressed button's position and the entered strings through click.
 */
package com.jalnoren.debug.command;

import android.util.Pair;

import java.util.Arrays;
import java.util.List;

public abstract class EtAndBtnCommand extends BaseCommand {

    /**
     * Subclasses implement the action here; the varargs carry the input strings in the order the
     * caller passes them.
     */
    public abstract void click(int buttonPosition, String... editTextString);

    public List<Pair<String, String>> editTextList;
    public List<String> buttonList;

    /**
     * Leaves both lists null until a setter fills them.
     */
    public EtAndBtnCommand() {
    }

    public EtAndBtnCommand(List<Pair<String, String>> editTextList, List<String> buttonList) {
        this.editTextList = editTextList;
        this.buttonList = buttonList;
    }

    public List<String> getButtonList() {
        return buttonList;
    }

    public List<Pair<String, String>> getEditTextList() {
        return editTextList;
    }

    public void setButtonList(List<String> buttonList) {
        this.buttonList = buttonList;
    }

    /**
     * The varargs setters wrap their arrays with Arrays.asList, which gives fixed-size lists
     * backed by those arrays, so add or remove on the result throws.
     */
    public void setButtonList(String... buttonList) {
        this.buttonList = Arrays.asList(buttonList);
    }

    public void setEditTextList(List<Pair<String, String>> editTextList) {
        this.editTextList = editTextList;
    }

    public void setEditTextList(Pair<String, String>... editTextList) {
        this.editTextList = Arrays.asList(editTextList);
    }
}
