/*
 * Installs an ffmpeg executable and runs it to re-encode videos. Construction copies the raw
 * resource into an app-private "bin" folder, marks it executable, and stores its path.
 * compressVideo builds an argument list and passes it down through execFFMPEG, which re-applies
 * permissions, to execProcess. execProcess starts the process in the binary's folder and streams
 * stdout and stderr lines to the caller's callback from two threads. It blocks until exit and then
 * reports the exit code. Every run depends on the stored path, so an install failure surfaces
 * later, when a run is attempted.
 */
package ar.syvadex.tuvideocv.ffmpeg;

import android.content.Context;
import android.util.Log;

import ar.syvadex.tuvideocv.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FFMPEGController {

    private static final String TAG = "FFMPEGController";

    /**
     * Canonical path of the installed binary. It is null when installBinary caught an exception,
     * and every run and chmod uses it.
     */
    private String mFfmpegBin;

    /**
     * Constructor.
     *
     * @param context context to use
     */
    public FFMPEGController(Context context) throws IOException {
        // Installation runs eagerly, so getBinaryPath returns a value right after construction.
        installBinaries(context, false);
    }

    /**
     * Installs the FFMPEG binary, replacing any copy already installed.
     *
     * @param context   context to use
     * @param overwrite not used; the binary is always reinstalled
     */
    public void installBinaries(Context context, boolean overwrite) {
        mFfmpegBin = installBinary(context, R.raw.ffmpeg, "ffmpeg", overwrite);
    }

    /**
     * Get the full path to FFMPEG binary installed on the local file system.
     *
     * @return full path to FFMPEG binary
     */
    public String getBinaryPath() {
        return mFfmpegBin;
    }

    /**
     * Deletes any existing copy, writes the resource out, and returns the canonical path. Any
     * exception is logged and turned into a null return rather than thrown.
     */
    private static String installBinary(Context context, int resourceId, String filename, boolean overwrite) {
        String binary = null;
        try {
            // The "bin" directory belongs to this app only.
            File fileBinary = new File(context.getDir("bin", Context.MODE_PRIVATE), filename);
            if (fileBinary.exists()) {
                fileBinary.delete();
            }
            copyRawFile(context, resourceId, fileBinary, "0755");
            binary = fileBinary.getCanonicalPath();
        } catch (Exception e) {
            Log.e(TAG, "installBinary failed: " + e.getLocalizedMessage());
        }
        return binary;
    }


    /**
     * Streams the resource into the file in 1 KB chunks, then sets permissions with the shell
     * chmod. For example, mode "0755" gives the owner read, write and execute, and everyone else
     * read and execute.
     */
    private static void copyRawFile(Context context, int resid, File file, String mode) throws
            IOException, InterruptedException {
        final String abspath = file.getAbsolutePath();
        // Write the rawResource to the file
        final FileOutputStream out = new FileOutputStream(file);
        final InputStream is = context.getResources().openRawResource(resid);
        byte buf[] = new byte[1024];
        int len;
        try {
            // read returns -1 at end of stream, which ends the loop. Only the len bytes filled in
            // each pass are written.
            while ((len = is.read(buf)) > 0) { out.write(buf, 0, len); }
        } finally {
            // Closing in finally releases both streams even if a read or write throws. The chmod
            // after it runs only on a fully written, closed file.
            out.close(); is.close();
        }
        // Change the file permissions
        Runtime.getRuntime().exec("chmod " + mode + " " + abspath).waitFor();
    }


    /**
     * Permissions are reapplied before every run, and f becomes the working directory of the
     * process.
     */
    private void execFFMPEG(List<String> cmd, ShellUtils.ShellCallback sc, File f) throws
            IOException, InterruptedException {
        enablePermissions();
        execProcess(cmd, sc, f);
    }

    private void enablePermissions() throws IOException, InterruptedException {
        // 700 gives the owner read, write and execute and removes all access for others, narrowing
        // the 0755 set at install.
        Runtime.getRuntime().exec("chmod 700 " + mFfmpegBin).waitFor();
    }

    private void execFFMPEG(List<String> cmd, ShellUtils.ShellCallback sc) throws IOException,
            InterruptedException {
        // With no folder given, the process runs in the directory that holds the binary.
        execFFMPEG(cmd, sc, new File(mFfmpegBin).getParentFile());
    }

    /**
     * Echoes the command to the callback, starts the process, drains its two output streams
     * concurrently, and waits. Returns ffmpeg's exit status, which is 0 on success.
     */
    private int execProcess(List<String> cmds, ShellUtils.ShellCallback sc, File f) throws IOException,
            InterruptedException {

        String outputString = "";
        for (String cmd : cmds)
        {
            outputString = String.format(Locale.US, "%s", cmd);

        }

        // Each list item becomes a separate argument with no shell parsing, so paths containing
        // spaces stay intact.
        ProcessBuilder pb = new ProcessBuilder(cmds);
        pb.directory(f);

        // Joins the arguments with spaces, leaving a trailing space. For example, [ffmpeg, -i,
        // a.mp4] becomes "ffmpeg -i a.mp4 ".
        StringBuffer cmdlog = new StringBuffer();
        for (String cmd : cmds)
        {
            cmdlog.append(cmd);
            cmdlog.append(' ');
        }

        sc.shellOut(cmdlog.toString());

        // Both pipes are read on their own threads from the start, because an unread full pipe can
        // stall the child process.
        final Process process = pb.start();

        // any error message?
        StreamGobbler errorGobbler = new
                StreamGobbler(process.getErrorStream(), "ERROR", sc);

        // any output?
        StreamGobbler outputGobbler = new
                StreamGobbler(process.getInputStream(), "OUTPUT", sc);

        // kick them off
        errorGobbler.start();
        outputGobbler.start();

        // Blocks the calling thread until ffmpeg exits and both streams are read to their end. The
        // exit code goes to the callback and is also returned.
        int exitVal = process.waitFor();
        // Joining both readers ensures processComplete is the last callback and arrives after
        // every output line.
        errorGobbler.join();
        outputGobbler.join();
        sc.processComplete(exitVal);

        return exitVal;
    }


    /**
     * Forwards each line of one stream to the callback, with line terminators stripped by
     * readLine. An IOException stops reading and is only printed.
     */
    private class StreamGobbler extends Thread
    {
        InputStream inputStream;
        ShellUtils.ShellCallback callback;

        StreamGobbler(InputStream is, String type, ShellUtils.ShellCallback callback)
        {
            this.inputStream = is;
            this.callback = callback;
        }

        public void run()
        {
            try
            {
                InputStreamReader isr = new InputStreamReader(inputStream);
                BufferedReader br = new BufferedReader(isr);
                String line;
                while ( (line = br.readLine()) != null) {

                    if (callback != null)
                        callback.shellOut(line);
                }


            } catch (IOException ioe)
            {
                ioe.printStackTrace();
            }
        }
    }

    /**
     * Blocks the calling thread until ffmpeg finishes. "-b 1000000" targets 1,000,000 bits per
     * second, and "-strict -2" lets ffmpeg use encoders it marks experimental. Canonical paths
     * make the arguments absolute, so they do not depend on the process working directory, which
     * is the binary's folder. Callbacks arrive on both the calling thread and the reader threads.
     */
    public void compressVideo(String input, String output, ShellUtils.ShellCallback shellCallback) throws Exception
    {
        File fileInput = new File(input);
        File fileOutput = new File(output);

        List<String> cmd = new ArrayList<>();
        cmd.add(mFfmpegBin);
        cmd.add("-i");
        cmd.add(fileInput.getCanonicalPath());
        cmd.add("-b");
        cmd.add("1000000");
        cmd.add("-strict");
        cmd.add("-2");
        cmd.add(fileOutput.getCanonicalPath());

        execFFMPEG(cmd,shellCallback);

    }


}
