package ar.syvadex.tuvideocv.ffmpeg;

public class ShellUtils {

    /**
     * Receives a shell process's progress from FFMPEGController: first the command line, then
     * every line of its output and error streams (from reader threads, so possibly interleaved),
     * and the exit value when the process ends, 0 meaning success. Both streams are read to
     * their end before processComplete.
     */
    public interface ShellCallback {
        void shellOut(String shellLine);

        void processComplete(int exitValue);
    }
}
