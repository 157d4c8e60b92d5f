/*
 * Prepares Android library resources for a plain JVM test build. It unpacks each listed AAR,
 * copies the classes from its jars into the shared classes folder, and patches the tags that aapt
 * 1 rejects. It also collects each resource folder and manifest package for a single aapt run.
 * That run writes R.java for the app and for each extra library package, plus the compiled
 * resource package, and the properties file written last names both for Robolectric.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * Build step (run by exec-maven-plugin as `java tools/AarResources.java BASEDIR BUILDDIR FRAMEWORK_APK`):
 * unpacks every AAR listed in BUILDDIR/aars.txt, puts its classes into BUILDDIR/classes, runs Debian's
 * aapt once over the app's and the libraries' resources (R.java and resources.ap_), and writes the
 * file that points Robolectric at the manifest and the resource package.
 */
public class AarResources {
    public static void main(String[] args) throws Exception {
        Path base = Paths.get(args[0]), build = Paths.get(args[1]);
        Path aarDir = build.resolve("aar"), classes = build.resolve("classes"), gen = build.resolve("generated-sources/r");
        // Old unpacked AARs and generated R sources are removed, so libraries dropped from the
        // list leave nothing behind; the classes folder is only created, never cleared.
        deleteTree(aarDir);
        deleteTree(gen);
        Files.createDirectories(classes);
        Files.createDirectories(gen);
        // -f overwrites the output package, -m makes package folders under -J, and
        // --auto-add-overlay lets later -S folders add resources the app lacks; the app's res
        // comes first, so it takes precedence on name clashes.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-I", args[2],
                "-J", gen.toString(), "-F", build.resolve("resources.ap_").toString(),
                "-S", base.resolve("src/main/res").toString()));
        List<String> packages = new ArrayList<>();
        String list = new String(Files.readAllBytes(build.resolve("aars.txt"))).trim();
        // An empty list would split into one empty name, so it is turned into no entries;
        // otherwise entries are separated by the platform path separator, ':' on Unix.
        for (String aar : list.isEmpty() ? new String[0] : list.split(File.pathSeparator)) {
            // Each AAR unpacks to a folder named after its file, for example foo.aar to aar/foo.
            Path out = aarDir.resolve(Paths.get(aar).getFileName().toString().replace(".aar", ""));
            unzip(Files.newInputStream(Paths.get(aar)), out, null);
            for (Path jar : jars(out)) {
                // META-INF is skipped so that manifests and signatures from different jars do not
                // overwrite each other in the shared folder.
                unzip(Files.newInputStream(jar), classes, "META-INF/");
            }
            Path res = out.resolve("res");
            // Only AARs with a non-empty res folder join the aapt run and the extra package list;
            // code-only AARs contribute just classes.
            if (Files.isDirectory(res) && Files.list(res).findAny().isPresent()) {
                fixIdTags(res);
                cmd.add("-S");
                cmd.add(res.toString());
                Matcher m = Pattern.compile("package=\"([^\"]+)\"")
                        .matcher(new String(Files.readAllBytes(out.resolve("AndroidManifest.xml"))));
                // The first package attribute in the AAR manifest is taken as the library's
                // package, for which aapt also writes an R class.
                if (m.find()) packages.add(m.group(1));
            }
        }
        // --extra-packages takes the package names joined with colons.
        if (!packages.isEmpty()) {
            cmd.add("--extra-packages");
            cmd.add(String.join(":", packages));
        }
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // inheritIO shows aapt's output in the build log; a non-zero exit stops the build before
        // the config file is written.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");

        // Written under test-classes at the path Robolectric reads its test config from, with
        // absolute paths so the tests do not depend on the working directory.
        Path config = build.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.write(config, ("android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml").toAbsolutePath()
                + "\nandroid_resource_apk=" + build.resolve("resources.ap_").toAbsolutePath() + "\n").getBytes());
    }

    /**
     * Collects classes.jar if present and every jar under libs; an AAR with neither gives an empty
     * list.
     */
    static List<Path> jars(Path aar) throws IOException {
        List<Path> jars = new ArrayList<>();
        if (Files.exists(aar.resolve("classes.jar"))) jars.add(aar.resolve("classes.jar"));
        Path libs = aar.resolve("libs");
        if (Files.isDirectory(libs)) {
            try (DirectoryStream<Path> s = Files.newDirectoryStream(libs, "*.jar")) {
                s.forEach(jars::add);
            }
        }
        return jars;
    }

    /** aapt 1 rejects the {@code <id name="x"/>} tag of newer libraries' values files. */
    static void fixIdTags(Path res) throws IOException {
        try (DirectoryStream<Path> dirs = Files.newDirectoryStream(res, "values*")) {
            for (Path dir : dirs) {
                try (DirectoryStream<Path> files = Files.newDirectoryStream(dir, "*.xml")) {
                    for (Path f : files) {
                        String xml = new String(Files.readAllBytes(f));
                        // Example: <id name="foo"/> becomes <item type="id" name="foo"/>; a file
                        // is rewritten only when something changed.
                        String fixed = xml.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                        if (!fixed.equals(xml)) Files.write(f, fixed.getBytes());
                    }
                }
            }
        }
    }

    static void unzip(InputStream in, Path dest, String skipPrefix) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(in)) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                if (e.isDirectory() || (skipPrefix != null && e.getName().startsWith(skipPrefix))) continue;
                // Entries whose normalised path would land outside dest, such as ../x, are
                // skipped.
                Path target = dest.resolve(e.getName()).normalize();
                if (!target.startsWith(dest)) continue;
                Files.createDirectories(target.getParent());
                // Copies the current entry's bytes; REPLACE_EXISTING lets a later jar overwrite an
                // earlier class of the same name.
                Files.copy(zip, target, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (var walk = Files.walk(dir)) {
            // Reverse order visits children before their parents, so each folder is already empty
            // when it is deleted.
            walk.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        }
    }
}
