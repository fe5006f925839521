package com.jalnoren.debug.command;

/**
 * One entry of a debug command group; the console draws each kind in its own row layout.
 */
public abstract class BaseCommand {
}
