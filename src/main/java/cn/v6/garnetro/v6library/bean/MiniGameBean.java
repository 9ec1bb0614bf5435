/*
 * Serializable mini game entry that pairs a nested config holding only a title with a player count
 * kept as a String.
 */
package cn.v6.garnetro.v6library.bean;

import java.io.Serializable;

public class MiniGameBean implements Serializable {

    private Game_configBean game_config;
    private String players;

    public Game_configBean getGame_config() {
        return game_config;
    }

    public String getPlayers() {
        return players;
    }

    /**
     * Implements Serializable because serializing a MiniGameBean also writes the game_config it
     * holds.
     */
    public static class Game_configBean implements Serializable {

        private String title;

        public String getTitle() {
            return title;
        }
    }
}
