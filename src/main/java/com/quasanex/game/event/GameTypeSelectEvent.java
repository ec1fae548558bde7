/*
 * Event carrying the selected game type string in a public field.
 */
package com.quasanex.game.event;

public class GameTypeSelectEvent {
    public GameTypeSelectEvent(String gameType) {
        this.gameType = gameType;
    }

    public String gameType;
}
