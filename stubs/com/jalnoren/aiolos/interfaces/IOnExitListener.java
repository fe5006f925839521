/*
 * Stand-in for the Aiolos analytics SDK, which no registry serves (see README, "Stand-ins").
 */
package com.jalnoren.aiolos.interfaces;

public interface IOnExitListener {
    void onExit();
}
