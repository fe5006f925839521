package com.jalnoren.debug;

import com.jalnoren.debug.command.BaseCommand;

import java.util.ArrayList;
import java.util.List;

/**
 * A titled column of debug commands; initData fills it, and refresh rebuilds it from scratch.
 */
public abstract class CommandGroup {

    private String title;
    /**
     * Width in pixels; 0 keeps the layout's own width.
     */
    private int width;
    private final List<BaseCommand> commands = new ArrayList<>();

    public abstract void initData();

    public void refresh() {
        commands.clear();
        initData();
    }

    public void addCommand(BaseCommand command) {
        commands.add(command);
    }

    public List<BaseCommand> getCommands() {
        return commands;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
