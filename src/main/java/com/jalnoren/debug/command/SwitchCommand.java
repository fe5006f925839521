/*
 * Debug entry for a named on/off toggle whose state lives outside this class, in a Callback:
 * getValue reports the current state and changeSwitch receives each new one.
 */
package com.jalnoren.debug.command;

public class SwitchCommand extends BaseCommand {

    private Callback callback;
    private String name;
    private String describe;

    /**
     * Delegates with an empty description rather than null.
     */
    public SwitchCommand(String name, Callback callback) {
        this(name, "", callback);
    }

    public SwitchCommand(String name, String describe, Callback callback) {
        this.name = name;
        this.describe = describe;
        this.callback = callback;
    }

    public Callback getCallback() {
        return callback;
    }

    public String getDescribe() {
        return describe;
    }

    public String getName() {
        return name;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The implementer owns the toggle state; this class only stores the reference.
     */
    public interface Callback {
        void changeSwitch(boolean checked);

        boolean getValue();
    }

}
