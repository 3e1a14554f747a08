/*
 * Plays one bundled raw audio track at a time through a single MediaPlayer owned by a process-wide
 * singleton. The Song enum lists the tracks with their titles and raw resource ids, plus NINGUNA,
 * the no-track choice with id 0. startPlayer resets the player, loads the current song and
 * prepares it asynchronously. The prepared listener starts sound only if the status is still
 * CONNECTED, and the completion listener marks it STOPPED. toggle uses the current song and the
 * status to decide whether to pause, resume or switch tracks.
 */
package ar.syvadex.tuvideocv.util;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

import ar.syvadex.tuvideocv.R;
import ar.syvadex.tuvideocv.TuVideoCVApplication;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SongPlayer {

    private static final String LOG_TAG = SongPlayer.class.getSimpleName();
    private Song currentSong;
    /**
     * Created eagerly when the class loads, so the single MediaPlayer lasts for the whole process.
     */
    private static SongPlayer ourInstance = new SongPlayer();
    /**
     * Playback starts only here, after prepareAsync finishes. Until then the status is CONNECTED;
     * a stop meanwhile leaves the song unstarted.
     */
    private MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            if (getPlayerStatus() == PlayerStatus.CONNECTED) {
                setPlayerStatus(PlayerStatus.PLAYING);
                mediaPlayer.start();
            }
        }
    };
    /**
     * At the natural end of a track the status becomes STOPPED while the track stays loaded.
     * toggle on the same song then calls start, which replays it from the beginning.
     */
    private MediaPlayer.OnCompletionListener completitionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            setPlayerStatus(PlayerStatus.STOPPED);
        }
    };
    private MediaPlayer mediaPlayer;
    /**
     * Null until the first start, stop or pause. With a null status, toggle matches neither
     * PLAYING nor STOPPED and falls through to startPlayer(song).
     */
    private PlayerStatus playerStatus;

    private SongPlayer() {
        mediaPlayer = new MediaPlayer();
    }

    public static SongPlayer getInstance() {
        return ourInstance;
    }

    public Song getSongByName(String title) {
        return Song.getSongByName(title);
    }

    public void setActivity(Activity activity) {
    }

    public Song getCurrentSong() {
        return currentSong;
    }

    public void setCurrentSong(Song currentSong) {
        this.currentSong = currentSong;
    }

    /**
     * The status becomes CONNECTED before loading, so that the prepared listener will start
     * playback. reset returns the player to idle, the only state that accepts setDataSource. An
     * IOException while opening or setting the source marks the status STOPPED and is logged.
     */
    public void startPlayer(){
        if (currentSong != null) {
            setPlayerStatus(PlayerStatus.CONNECTED);

            try {
                mediaPlayer.reset();
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                AssetFileDescriptor afd = TuVideoCVApplication.getInstance().getResources().openRawResourceFd(currentSong.getResId());

                mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getDeclaredLength());
                mediaPlayer.setOnPreparedListener(preparedListener);
                mediaPlayer.setOnCompletionListener(completitionListener);
                mediaPlayer.prepareAsync();
            } catch (IOException e) {
                setPlayerStatus(PlayerStatus.STOPPED);
                Log.e(LOG_TAG, "Error reproduciendo: " + e);
            }
        } else {
            setPlayerStatus(PlayerStatus.STOPPED);
            Log.w(LOG_TAG, "Intentando startPlayer cancion nula");
        }
    }


    /**
     * Always stops first. A different song becomes current and plays, unless it is NINGUNA.
     * Passing the current song again clears it to NINGUNA. For example, with VICTORY current,
     * startPlayer(VICTORY) stops and clears it, and a second startPlayer(VICTORY) plays it.
     */
    public void startPlayer(Song song) {
        stopPlayer();
        if (song != currentSong) {
            setCurrentSong(song);
            if (song != Song.NINGUNA) {
                startPlayer();
            }
        } else {
            currentSong = Song.NINGUNA;
        }
    }

    /**
     * The status is set before stopping, so a prepare still in progress finds STOPPED when it
     * finishes and does not start sound.
     */
    public void stopPlayer() {
        setPlayerStatus(PlayerStatus.STOPPED);
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
    }

    /**
     * Also marks the status STOPPED, which lets toggle recognize a paused song and resume it with
     * start.
     */
    public void pausePlayer() {
        setPlayerStatus(PlayerStatus.STOPPED);
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public PlayerStatus getPlayerStatus() {
        return playerStatus;
    }

    public void setPlayerStatus(PlayerStatus playerStatus) {
        this.playerStatus = playerStatus;
    }

    /**
     * Each branch first checks whether song equals currentSong. If that song is PLAYING, it
     * pauses. If it is STOPPED, the status becomes PLAYING and start is called on the loaded
     * player. Every other case, including a different song, goes to startPlayer(song). song must
     * be non-null because equals is called on it.
     */
    public void toggle(Song song) {


        if ((song.equals(currentSong) && getPlayerStatus() == SongPlayer.PlayerStatus.PLAYING)) {
            SongPlayer.getInstance().pausePlayer();
        } else if (song.equals(currentSong) && getPlayerStatus() == SongPlayer.PlayerStatus.STOPPED) {
            setPlayerStatus(SongPlayer.PlayerStatus.PLAYING);
            mediaPlayer.start();
        } else {
            startPlayer(song);
        }
    }


    private enum PlayerStatus {
        CONNECTED,
        PLAYING,
        STOPPED
    }

    public enum Song {
        COOLRIDE("Coolride", R.raw.coolride),
        VICTORY("Victory", R.raw.victory),
        WHEELS("Wheels", R.raw.wheels),
        BETTER("bettertogether", R.raw.bettertogether),
        FOLK("folkguitar", R.raw.folkguitar),
        UPBEAT("Upbeat", R.raw.upbeatukelele),
        NINGUNA("Ninguna", 0);


        /**
         * Keys are lower-cased titles, filled once from all constants, so lookups ignore case. For
         * example, "BetterTogether" finds BETTER.
         */
        private static Map<String, Song> songsByName = new HashMap<>();

        static {
            Song[] values = Song.values();
            for (Song song : values) {
                songsByName.put(song.title.toLowerCase(), song);
            }
        }

        private String title;
        private Integer resId;
        /**
         * Each constant holds one selected flag, shared by the whole app because enum constants
         * are single instances.
         */
        private boolean selected;

        private Song(String title, int resId) {
            this.title = title;
            this.resId = resId;
        }

        /**
         * A null or unknown title returns NINGUNA, never null.
         */
        public static Song getSongByName(String title) {
            Song song = NINGUNA;
            if (title != null) {
                title = title.toLowerCase();
                if (songsByName.containsKey(title)) {
                    song = songsByName.get(title);
                }
            }
            return song;
        }

        /**
         * Returns every constant except NINGUNA, in declaration order, in a new list the caller
         * may modify.
         */
        public static List<Song> getSongs() {
            List<Song> songs = new ArrayList<>();
            songs.addAll(Arrays.asList(Song.values()));
            songs.remove(NINGUNA);
            return songs;
        }

        public String getTitle() {
            return this.title;
        }

        public Integer getResId() {
            return this.resId;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean isSelected) {
            selected = isSelected;
        }
    }
}
