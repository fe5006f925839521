package com.jalnoren.debug.command;

/**
 * An empty row that separates entries.
 */
public class BlankCommand extends BaseCommand {
}
