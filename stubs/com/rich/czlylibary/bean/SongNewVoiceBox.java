/* Part of the music SDK stand-in: a found song: its name, singers and full versions (by id). */
package com.rich.czlylibary.bean;

public class SongNewVoiceBox {
    private String name;
    private Singer[] singers;
    private FullSong[] fullSongs;

    public String getName() {
        return name;
    }

    public Singer[] getSingers() {
        return singers;
    }

    public FullSong[] getFullSongs() {
        return fullSongs;
    }

    public static class Singer {
        private String name;

        public String getName() {
            return name;
        }
    }

    public static class FullSong {
        private String copyrightId;

        public String getCopyrightId() {
            return copyrightId;
        }
    }
}
