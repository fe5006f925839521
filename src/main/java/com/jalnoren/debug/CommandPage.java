package com.jalnoren.debug;

import java.util.ArrayList;
import java.util.List;

/**
 * A console tab made of command groups, shown in the order they were added.
 */
public class CommandPage {

    private final String title;
    private final List<CommandGroup> groups = new ArrayList<>();

    private CommandPage(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public List<CommandGroup> getGroups() {
        return groups;
    }

    public void addGroup(CommandGroup group) {
        groups.add(group);
    }

    public static class Builder {
        private final CommandPage page;

        public Builder(String title) {
            page = new CommandPage(title);
        }

        public Builder addCommandGroup(CommandGroup group) {
            page.addGroup(group);
            return this;
        }

        public CommandPage build() {
            return page;
        }
    }
}
