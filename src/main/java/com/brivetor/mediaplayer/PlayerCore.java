/*
 * Names three player cores; the enum has no fields or behavior.
 */
package com.brivetor.mediaplayer;

public enum PlayerCore {
    PLAYER_CORE_WLMEDIA,
    PLAYER_CORE_SYS,
    PLAYER_CORE_EXO
}
