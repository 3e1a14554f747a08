package ar.syvadex.tuvideocv.ffmpeg;

public class ShellUtils {

    /**
     * Receives a shell process's progress from FFMPEGController: first the command line, then
     * every line of its output and error streams (from reader threads, so possibly interleaved),
     * and the exit value when the process ends, 0 meaning success. The reader threads are not
     * joined, so a last output line may still arrive after processComplete.
     */
    public interface ShellCallback {
        void shellOut(String shellLine);

        void processComplete(int exitValue);
    }
}
