/*
 * Debug entry that pairs a key either with a fixed string value or with a Callback that produces
 * the value on request.
 */
package com.jalnoren.debug.command;

public class PairCommand extends BaseCommand {

    private Callback callback;
    private String key;

    private String value;

    /**
     * Leaves value null, so for these entries the Callback is the only source of a value.
     */
    public PairCommand(String key, Callback callback) {
        this.key = key;
        this.callback = callback;
    }

    /**
     * Leaves callback null, so getCallback returns null for fixed-value entries.
     */
    public PairCommand(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public Callback getCallback() {
        return callback;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public interface Callback {
        String getValue();
    }

}
