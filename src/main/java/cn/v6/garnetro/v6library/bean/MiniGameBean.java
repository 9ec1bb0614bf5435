package cn.v6.garnetro.v6library.bean;

public class MiniGameBean {

    private Game_configBean game_config;
    private String players;

    public Game_configBean getGame_config() {
        return game_config;
    }

    public String getPlayers() {
        return players;
    }

    public static class Game_configBean {

        private String title;

        public String getTitle() {
            return title;
        }
    }
}
