/*
 * Rewrites, in place, the AAR files under the folder named by the first argument whose classes
 * still refer to the support library. main walks the tree and skips files under androidx/ or
 * com/google/android/material/. It also skips files that namesSupportLibrary rejects, and runs the
 * Jetifier processor with its default config on the rest. namesSupportLibrary scans each class
 * file inside the archive's nested classes.jar, with read draining each entry.
 */
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * Rewrites, in place, every AAR under the given folder whose classes still name the support library
 * (android/support/) to the AndroidX names. AndroidX and Material themselves are left alone.
 */
public class Jetify {

    public static void main(String[] args) throws Exception {
        Path root = Paths.get(args[0]);
        // A missing or non-directory root ends the run quietly, with no file changed.
        if (!Files.isDirectory(root)) {
            return;
        }
        // The whole list is built before any archive is replaced.
        List<Path> aars = Files.walk(root)
                .filter(p -> p.toString().endsWith(".aar"))
                .collect(Collectors.toList());
        for (Path aar : aars) {
            // Separators become slashes so the prefix checks also hold on Windows, where a path
            // reads androidx\core\x.aar.
            String relative = root.relativize(aar).toString().replace(File.separatorChar, '/');
            if (relative.startsWith("androidx/") || relative.startsWith("com/google/android/material/")
                    || !namesSupportLibrary(aar)) {
                continue;
            }
            // Output goes beside the input, e.g. a.aar to a.aar.jetified, and later replaces it.
            File out = new File(aar + ".jetified");
            Processor processor = Processor.Companion.createProcessor3(
                    ConfigParser.INSTANCE.loadDefaultConfig(), false, false, true, false, false, null);
            processor.transform2(Collections.singleton(new FileMapping(aar.toFile(), out)), true, false);
            // REPLACE_EXISTING is needed because the original archive is still there.
            Files.move(out.toPath(), aar, StandardCopyOption.REPLACE_EXISTING);
            System.out.println("Jetified " + relative);
        }
    }

    private static boolean namesSupportLibrary(Path aar) throws IOException {
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            ZipEntry classes = zip.getEntry("classes.jar");
            if (classes == null) {
                return false;
            }
            try (ZipInputStream jar = new ZipInputStream(zip.getInputStream(classes))) {
                for (ZipEntry entry = jar.getNextEntry(); entry != null; entry = jar.getNextEntry()) {
                    if (entry.getName().endsWith(".class")
                            && new String(read(jar), StandardCharsets.ISO_8859_1).contains("android/support/")) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // read returns -1 at the end of the current entry, which ends the loop.
        for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
