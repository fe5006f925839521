package com.jalnoren.debug.command;

/**
 * A debug entry showing one line of text.
 */
public class TextCommand extends BaseCommand {

    private String text;

    public TextCommand(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
