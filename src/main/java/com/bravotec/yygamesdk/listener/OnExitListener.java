/*
 * Called by YyGame.exit after the player confirms, just before the activity finishes.
 */
package com.bravotec.yygamesdk.listener;

public interface OnExitListener {
    void onExit();
}
