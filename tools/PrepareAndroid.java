/*
 * main builds one aapt command in stages. The app's manifest, the framework package and the app's
 * res go first. Each library's res is appended after rewriteValues has patched it, and the library
 * package names gathered along the way are added last with the output paths. aapt takes the first
 * match among the -S directories, so the app's resources win over the libraries'. unzip handles
 * the AAR, its classes.jar and its libs jars alike, and aapt runs only after every archive is
 * unpacked.
 */
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Build step (run by exec-maven-plugin in generate-sources): unpacks the AARs that
 * maven-dependency-plugin copied to target/aars, puts their classes into target/classes, and runs
 * Debian's aapt over the app's resources and the libraries' own, writing R.java for the app and
 * for each library package, and the resource package (target/app.ap_) that Robolectric reads.
 */
public class PrepareAndroid {
    /**
     * Passed with -I so that android: references resolve without the framework being packaged into
     * the output.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";

    public static void main(String[] args) throws Exception {
        Path base = Path.of(args[0]);
        Path target = base.resolve("target");
        Path classes = Files.createDirectories(target.resolve("classes"));
        Path unpacked = target.resolve("aar");
        // This list stays mutable because -S, --extra-packages, -J and -F are appended below; -m
        // makes aapt write R.java into package folders under -J.
        List<String> command = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-I", FRAMEWORK,
                "-S", base.resolve("src/main/res").toString()));
        List<String> packages = new ArrayList<>();
        List<Path> aars;
        // A missing target/aars directory throws here. Sorting keeps the order the same on every
        // run, so a later AAR's class file with the same name always overwrites an earlier one.
        try (Stream<Path> files = Files.list(target.resolve("aars"))) {
            aars = files.filter(p -> p.toString().endsWith(".aar")).sorted().toList();
        }
        for (Path aar : aars) {
            // For example, foo-1.0.aar unpacks to target/aar/foo-1.0.
            Path dir = unpacked.resolve(aar.getFileName().toString().replaceAll("\\.aar$", ""));
            unzip(Files.newInputStream(aar), dir);
            Path jar = dir.resolve("classes.jar");
            if (Files.exists(jar)) unzip(Files.newInputStream(jar), classes);
            Path libs = dir.resolve("libs");
            if (Files.isDirectory(libs)) {
                try (Stream<Path> jars = Files.list(libs)) {
                    for (Path lib : jars.toList()) unzip(Files.newInputStream(lib), classes);
                }
            }
            Path res = dir.resolve("res");
            if (Files.isDirectory(res)) {
                rewriteValues(res);
                command.add("-S");
                command.add(res.toString());
            }
            Path rTxt = dir.resolve("R.txt");
            // Only libraries with a non-empty R.txt get their own R.java. The package name is the
            // first package="..." in their manifest, a repeated name is added once, and a missing
            // manifest throws.
            if (Files.exists(rTxt) && Files.size(rTxt) > 0) {
                Matcher m = Pattern.compile("package=\"([^\"]+)\"")
                        .matcher(Files.readString(dir.resolve("AndroidManifest.xml")));
                if (m.find() && !packages.contains(m.group(1))) packages.add(m.group(1));
            }
        }
        Path rDir = Files.createDirectories(target.resolve("generated-sources/r"));
        if (!packages.isEmpty()) {
            command.add("--extra-packages");
            // For example, two libraries give a.b:c.d, and aapt writes an R.java with the same ids
            // for each package.
            command.add(String.join(":", packages));
        }
        command.addAll(List.of("-J", rDir.toString(), "-F", target.resolve("app.ap_").toString()));
        // inheritIO sends aapt's output and errors straight to the build log.
        Process aapt = new ProcessBuilder(command).inheritIO().start();
        // A nonzero exit stops the build with status 1; on success main simply returns.
        if (aapt.waitFor() != 0) {
            System.err.println("aapt failed (needs Debian's aapt and android-framework-res)");
            System.exit(1);
        }
    }

    /**
     * Closing the ZipInputStream also closes in. Entries that would land outside dest after
     * normalising, such as ../x, are skipped, and so is anything under META-INF.
     */
    static void unzip(InputStream in, Path dest) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(in)) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                Path out = dest.resolve(e.getName()).normalize();
                if (!out.startsWith(dest) || e.getName().startsWith("META-INF")) continue;
                if (e.isDirectory()) {
                    Files.createDirectories(out);
                } else {
                    // Parent folders are made here because an archive need not list its directory
                    // entries; REPLACE_EXISTING lets a later archive overwrite the same path.
                    Files.createDirectories(out.getParent());
                    Files.copy(zip, out, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    /** Rewrites the three forms in the libraries' values that aapt 10 rejects. */
    static void rewriteValues(Path res) throws IOException {
        try (Stream<Path> files = Files.walk(res)) {
            // This picks XML files whose folder name starts with values, such as
            // res/values-v21/styles.xml.
            for (Path f : files.filter(p -> p.getParent().getFileName().toString().startsWith("values")
                    && p.toString().endsWith(".xml")).toList()) {
                String xml = Files.readString(f, StandardCharsets.UTF_8);
                // For example, <id name="x"/> becomes <item type="id" name="x"/>, the format
                // attribute is dropped from android: attr declarations, and a bare android:lStar
                // declaration becomes android_lStar with format float.
                String fixed = xml.replaceAll("<id name=", "<item type=\"id\" name=")
                        .replaceAll("<attr format=\"[^\"]*\" name=\"android:", "<attr name=\"android:")
                        .replaceAll("<attr name=\"android:lStar\"\\s*/>", "<attr name=\"android_lStar\" format=\"float\"/>");
                // Only files that changed are written back.
                if (!fixed.equals(xml)) Files.writeString(f, fixed, StandardCharsets.UTF_8);
            }
        }
    }
}
