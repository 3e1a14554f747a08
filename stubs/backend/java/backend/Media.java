/* Media work of the backend: logos and option images drawn in memory, clips made and joined by
 * the machine's ffmpeg, multipart bodies taken apart, and files sent back (with byte ranges, which
 * video players ask for).
 */
package backend;

import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

final class Media {

    static final String FFMPEG = "/usr/bin/ffmpeg";
    static final String FFPROBE = "/usr/bin/ffprobe";

    private Media() {
    }

    // ---- Images

    /** A PNG of the given size, filled with the colour. */
    static byte[] drawPng(String color, int width, int height) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        try {
            g.setColor(Color.decode(color));
            g.fillRect(0, 0, width, height);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        } finally {
            g.dispose();
        }
    }

    // ---- ffmpeg

    /** Runs a command, keeping its output; gives the exit value (-1 when it hangs or cannot start). */
    static int run(List<String> command, StringBuilder output) {
        try {
            Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
            try (InputStream in = process.getInputStream()) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    if (output != null && output.length() < 100000) {
                        output.append(new String(buffer, 0, n, StandardCharsets.UTF_8));
                    }
                }
            }
            if (!process.waitFor(5, TimeUnit.MINUTES)) {
                process.destroyForcibly();
                return -1;
            }
            return process.exitValue();
        } catch (IOException e) {
            if (output != null) output.append(e);
            return -1;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return -1;
        }
    }

    /** A test-pattern clip (with a tone) of the given length and size, H.264 where available. */
    static boolean makeTestClip(File out, int seconds, int width, int height) {
        String source = "testsrc=duration=" + seconds + ":size=" + width + "x" + height + ":rate=15";
        String tone = "sine=frequency=440:duration=" + seconds;
        for (String codec : new String[]{"libx264", "mpeg4"}) {
            List<String> cmd = new ArrayList<>(Arrays.asList(FFMPEG, "-y", "-v", "error",
                    "-f", "lavfi", "-i", source, "-f", "lavfi", "-i", tone,
                    "-c:v", codec, "-pix_fmt", "yuv420p", "-c:a", "aac", "-shortest", out.getAbsolutePath()));
            if (run(cmd, new StringBuilder()) == 0 && out.length() > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Joins the parts, in order, with ffmpeg's concat demuxer: first by copying the streams (parts
     * made alike join so), then by re-encoding them when their streams differ.
     */
    static boolean concat(List<File> parts, File out, StringBuilder log) {
        File list = new File(out.getParentFile(), out.getName() + ".txt");
        try (PrintWriter writer = new PrintWriter(list, "UTF-8")) {
            for (File part : parts) {
                writer.println("file '" + part.getAbsolutePath().replace("'", "'\\''") + "'");
            }
        } catch (IOException e) {
            log.append(e);
            return false;
        }
        try {
            List<String> copy = Arrays.asList(FFMPEG, "-y", "-v", "error", "-f", "concat", "-safe", "0",
                    "-i", list.getAbsolutePath(), "-c", "copy", "-movflags", "+faststart", out.getAbsolutePath());
            if (run(copy, log) == 0 && out.length() > 0) {
                return true;
            }
            List<String> encode = Arrays.asList(FFMPEG, "-y", "-v", "error", "-f", "concat", "-safe", "0",
                    "-i", list.getAbsolutePath(), "-vf", "scale=trunc(iw/2)*2:trunc(ih/2)*2", "-c:v", "libx264",
                    "-preset", "veryfast", "-pix_fmt", "yuv420p", "-c:a", "aac", "-movflags", "+faststart",
                    out.getAbsolutePath());
            return run(encode, log) == 0 && out.length() > 0;
        } finally {
            list.delete();
        }
    }

    /** Width and height of the first video stream, or null when ffprobe cannot tell. */
    static int[] videoSize(File file) {
        StringBuilder out = new StringBuilder();
        int exit = run(Arrays.asList(FFPROBE, "-v", "error", "-select_streams", "v:0",
                "-show_entries", "stream=width,height", "-of", "csv=p=0:s=x", file.getAbsolutePath()), out);
        Matcher m = Pattern.compile("(\\d+)x(\\d+)").matcher(out);
        return exit == 0 && m.find() ? new int[]{Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2))} : null;
    }

    // ---- Multipart

    /** One part of a multipart/form-data body. */
    static final class Part {
        String name;
        byte[] data;

        String text() {
            return new String(data, StandardCharsets.UTF_8).trim();
        }
    }

    /**
     * Splits a multipart/form-data body into its parts by name, using the boundary of the
     * Content-Type header (as OkHttp's MultipartBody writes it: CRLF line ends, one
     * Content-Disposition per part).
     */
    static Map<String, Part> parseMultipart(byte[] body, String contentType) {
        Matcher m = Pattern.compile("boundary=(\"?)([^\";]+)\\1", Pattern.CASE_INSENSITIVE).matcher(contentType);
        m.find();
        byte[] delimiter = ("--" + m.group(2)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] nextDelimiter = ("\r\n--" + m.group(2)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headerEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        Map<String, Part> parts = new LinkedHashMap<>();
        int pos = indexOf(body, delimiter, 0) + delimiter.length;
        while (pos + 1 < body.length && !(body[pos] == '-' && body[pos + 1] == '-')) {
            int headersStart = pos + 2;
            int headersEnd = indexOf(body, headerEnd, headersStart);
            int dataEnd = indexOf(body, nextDelimiter, headersEnd + 4);
            Part part = new Part();
            for (String line : new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8).split("\r\n")) {
                if (line.toLowerCase(Locale.ROOT).startsWith("content-disposition:")) {
                    part.name = headerParam(line, "name");
                }
            }
            part.data = Arrays.copyOfRange(body, headersEnd + 4, dataEnd);
            if (part.name != null) {
                parts.put(part.name, part);
            }
            pos = dataEnd + nextDelimiter.length;
        }
        return parts;
    }

    private static String headerParam(String header, String name) {
        Matcher m = Pattern.compile("(?:^|[;\\s])" + name + "=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE).matcher(header);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    // ---- Sending files

    static String contentType(String name) {
        String lower = name.toLowerCase(Locale.ROOT);
        if (lower.endsWith(".png")) return "image/png";
        if (lower.endsWith(".mp4")) return "video/mp4";
        if (lower.endsWith(".html")) return "text/html; charset=utf-8";
        if (lower.endsWith(".css")) return "text/css; charset=utf-8";
        return "application/octet-stream";
    }

    /**
     * Sends a file, or the single byte range a "Range: bytes=a-b" header asks for (206). HEAD
     * requests get the headers only.
     */
    static void sendFile(HttpExchange exchange, File file, String contentType) throws IOException {
        long length = file.length();
        long start = 0;
        long end = length - 1;
        int status = 200;
        String range = exchange.getRequestHeaders().getFirst("Range");
        Matcher m = range == null ? null : Pattern.compile("bytes=(\\d*)-(\\d*)").matcher(range.trim());
        if (m != null && m.matches() && !(m.group(1).isEmpty() && m.group(2).isEmpty())) {
            if (m.group(1).isEmpty()) {
                start = Math.max(0, length - Long.parseLong(m.group(2)));
            } else {
                start = Long.parseLong(m.group(1));
                if (!m.group(2).isEmpty()) end = Math.min(end, Long.parseLong(m.group(2)));
            }
            if (start >= length || start > end) {
                exchange.getResponseHeaders().set("Content-Range", "bytes */" + length);
                exchange.sendResponseHeaders(416, -1);
                return;
            }
            status = 206;
            exchange.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + length);
        }
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        long count = end - start + 1;
        if ("HEAD".equals(exchange.getRequestMethod())) {
            exchange.getResponseHeaders().set("Content-Length", String.valueOf(count));
            exchange.sendResponseHeaders(status, -1);
            return;
        }
        exchange.sendResponseHeaders(status, count == 0 ? -1 : count);
        try (InputStream in = new FileInputStream(file); OutputStream out = exchange.getResponseBody()) {
            long skipped = 0;
            while (skipped < start) {
                skipped += in.skip(start - skipped);
            }
            byte[] buffer = new byte[65536];
            long left = count;
            int n;
            while (left > 0 && (n = in.read(buffer, 0, (int) Math.min(buffer.length, left))) > 0) {
                out.write(buffer, 0, n);
                left -= n;
            }
        }
    }

    /** Reads a whole stream (Java 8 has no InputStream.readAllBytes). */
    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[65536];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Deletes a directory tree (the server's temporary media). */
    static void deleteTree(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
            }
        }
        file.delete();
    }
}
