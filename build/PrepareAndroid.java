/*
 * Reads a list of archive paths, and unless a stamp shows that the same list was already handled,
 * it clears work/aars and unpacks each AAR there. While unpacking it jetifies the listed
 * libraries, copies jar classes into the class output and rewrites the unpacked res XML in place.
 * It then runs aapt over the app res plus every unpacked res folder and writes the Robolectric
 * properties file. The unpacking has to finish first, because the aapt step lists work/aars to
 * find the res folders and manifest packages. The stamp is written only after the whole loop, so a
 * run that fails midway redoes the work next time.
 */
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * Build step that does the Android Gradle plugin's part for Maven: unpacks every AAR, converts the
 * support-library AARs (SmartRefreshLayout) to AndroidX with the served jetifier, puts the AARs'
 * classes in the class output, rewrites copies of their res/ so that Debian's aapt 1 reads them,
 * links them with the app's res into R.java and a resource APK, and writes the
 * test_config.properties through which Robolectric finds the manifest and the resources.
 *
 * Usage: PrepareAndroid aar-list-file manifest res-dir work-dir classes-dir generated-src-dir
 */
public class PrepareAndroid {
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    /**
     * Base names as main derives them by cutting the last hyphen part and .aar, so
     * refresh-layout-kernel-x.aar gives refresh-layout-kernel; only these AARs get their jars and
     * res converted.
     */
    static final Set<String> JETIFY = Set.of("refresh-layout-kernel", "refresh-header-material",
            "refresh-footer-classics", "refresh-drawable-paint");

    public static void main(String[] args) throws Exception {
        // The six positional arguments are read in the order of the usage line, and fewer make the
        // array access throw; every path but the list file is made absolute because it ends up in
        // the aapt command or the properties file.
        Path aarList = Path.of(args[0]);
        Path manifest = Path.of(args[1]).toAbsolutePath();
        Path appRes = Path.of(args[2]).toAbsolutePath();
        Path work = Path.of(args[3]).toAbsolutePath();
        Path classes = Path.of(args[4]).toAbsolutePath();
        Path generated = Path.of(args[5]).toAbsolutePath();

        List<Path> aars = new ArrayList<>();
        // The list is one line split on the platform path separator, with trim dropping a trailing
        // newline; entries that are not .aar files, such as plain jars, are skipped.
        for (String p : Files.readString(aarList).trim().split(File.pathSeparator)) {
            if (p.endsWith(".aar")) aars.add(Path.of(p));
        }
        Path unpacked = work.resolve("aars");
        Path stamp = work.resolve("aars.stamp");
        String listing = String.join("\n", aars.stream().map(Path::toString).toList());
        // Unpacking is redone unless the stamp holds exactly this list and the class output still
        // has an appcompat class, which catches a class output wiped while the work directory
        // survived.
        boolean fresh = !(Files.exists(stamp) && Files.readString(stamp).equals(listing)
                && Files.exists(classes.resolve("androidx/appcompat/app/AppCompatActivity.class")));
        if (fresh) {
            // Clears earlier unpacked AARs so a library dropped from the list stops feeding its
            // res folder and manifest package to aapt.
            deleteTree(unpacked);
            for (Path aar : aars) {
                String name = aar.getFileName().toString().replaceAll("-[^-]+\\.aar$", "");
                Path dir = unpacked.resolve(name);
                unzip(aar, dir);
                List<Path> jars = new ArrayList<>();
                // classes.jar goes first and the libs jars follow in sorted order; since
                // extraction overwrites, a class found in several jars ends up as the copy from
                // the last one.
                if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
                Path libs = dir.resolve("libs");
                if (Files.isDirectory(libs)) {
                    try (Stream<Path> s = Files.list(libs)) {
                        s.filter(p -> p.toString().endsWith(".jar")).sorted().forEach(jars::add);
                    }
                }
                for (Path jar : jars) {
                    if (JETIFY.contains(name)) jar = jetify(jar, dir.resolve("jetified-" + jar.getFileName()));
                    unzipClasses(jar, classes);
                }
                if (JETIFY.contains(name) && Files.isDirectory(dir.resolve("res"))) {
                    jetifyRes(dir.resolve("res"));
                }
                Path res = dir.resolve("res");
                if (Files.isDirectory(res)) rewriteRes(res);
            }
            Files.writeString(stamp, listing);
        }

        // -f overwrites output, -m creates package folders for R.java under -J, and
        // --auto-add-overlay lets later -S folders add resources; aapt 1 prefers the earliest -S
        // match, so the app res, listed first, wins any clash.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", manifest.toString(), "-I", FRAMEWORK, "-J", generated.toString(),
                "-F", work.resolve("resources.ap_").toString(), "-S", appRes.toString()));
        Set<String> packages = new LinkedHashSet<>();
        try (Stream<Path> s = Files.list(unpacked)) {
            for (Path dir : s.sorted().toList()) {
                if (Files.isDirectory(dir.resolve("res"))) {
                    cmd.add("-S");
                    cmd.add(dir.resolve("res").toString());
                }
                Path m = dir.resolve("AndroidManifest.xml");
                if (Files.exists(m)) {
                    Matcher pm = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(m));
                    if (pm.find()) packages.add(pm.group(1));
                }
            }
        }
        // The app's own package already gets its R class through -M, so it is kept out of
        // --extra-packages, which makes aapt write one more R class per package in this
        // colon-joined list.
        packages.remove("com.solradex.kgshop");
        cmd.add("--extra-packages");
        cmd.add(String.join(":", packages));
        Files.createDirectories(generated);
        Process aapt = new ProcessBuilder(cmd).inheritIO().start();
        if (aapt.waitFor() != 0) throw new IllegalStateException("aapt failed");

        Path config = classes.resolve("com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_merged_manifest=" + manifest + "\n"
                + "android_resource_apk=" + work.resolve("resources.ap_") + "\n"
                + "android_custom_package=com.solradex.kgshop\n");
    }

    static Path jetify(Path in, Path out) {
        Processor processor = Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(),
                false, false, true, false, true, null);
        processor.transform(Set.of(new FileMapping(in.toFile(), out.toFile())), true);
        return out;
    }

    /** Layouts and values of the support-library AARs may name support classes too. */
    static void jetifyRes(Path res) throws IOException {
        try (Stream<Path> s = Files.walk(res)) {
            for (Path f : s.filter(p -> p.toString().endsWith(".xml")).toList()) {
                String x = Files.readString(f);
                // Plain text replacement of two prefixes: anything under android.support.v4.widget
                // moves to androidx.core.widget, but only RecyclerView is mapped from v7.widget;
                // unchanged files are not rewritten.
                String y = x.replace("android.support.v4.widget.", "androidx.core.widget.")
                        .replace("android.support.v7.widget.RecyclerView", "androidx.recyclerview.widget.RecyclerView");
                if (!x.equals(y)) Files.writeString(f, y);
            }
        }
    }

    static final Pattern STYLEABLE = Pattern.compile("<declare-styleable\\b.*?</declare-styleable>", Pattern.DOTALL);
    /**
     * Group 1 is the attr name; the tail matches a self-closing tag or a body up to the first
     * closing attr tag, so enum or flag children go with their attr.
     */
    static final Pattern ATTR = Pattern.compile("<attr\\b[^>]*?\\bname=\"([^\"]+)\"[^>]*?(/>|>.*?</attr>)", Pattern.DOTALL);

    /** The four rewrites that aapt 1 needs on AAR resources built for aapt2. */
    static void rewriteRes(Path res) throws IOException {
        try (Stream<Path> s = Files.walk(res)) {
            for (Path f : s.filter(p -> p.toString().endsWith(".xml")).toList()) {
                String x = Files.readString(f, StandardCharsets.UTF_8);
                String y;
                if (f.getParent().getFileName().toString().startsWith("values")) {
                    // id tags become items of type id, so both <id name="a"/> and <id
                    // name="a"></id> turn into <item type="id" name="a"/>.
                    y = x.replaceAll("<id\\b([^>]*?)/>", "<item type=\"id\"$1/>")
                            .replaceAll("<id\\b([^>]*?)>\\s*</id>", "<item type=\"id\"$1/>")
                            .replaceAll("(<attr\\s+name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1")
                            .replaceAll("<attr\\s+format=\"[^\"]*\"\\s+(name=\"android:)", "<attr $1");
                    Matcher m = STYLEABLE.matcher(y);
                    StringBuilder sb = new StringBuilder();
                    while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(dropRepeatedAttrs(m.group())));
                    m.appendTail(sb);
                    y = sb.toString();
                } else {
                    // Outside values folders every "@id/ reference becomes "@+id/, so "@id/title"
                    // turns into "@+id/title" and the id is created where it is used.
                    y = x.replace("\"@id/", "\"@+id/");
                }
                if (!x.equals(y)) Files.writeString(f, y, StandardCharsets.UTF_8);
            }
        }
    }

    /**
     * Keeps the first attr of each name within one styleable block and replaces repeats with
     * nothing; the seen set lasts one call, so a block holding attrs a, b, a keeps a and b, while
     * the same name in another block survives there too.
     */
    static String dropRepeatedAttrs(String styleable) {
        Set<String> seen = new HashSet<>();
        Matcher m = ATTR.matcher(styleable);
        StringBuilder sb = new StringBuilder();
        while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(seen.add(m.group(1)) ? m.group() : ""));
        m.appendTail(sb);
        return sb.toString();
    }

    static void unzip(Path zip, Path dir) throws IOException {
        try (ZipFile z = new ZipFile(zip.toFile())) {
            for (ZipEntry e : Collections.list(z.entries())) {
                Path out = dir.resolve(e.getName()).normalize();
                // Entries whose normalized path leaves the target directory, such as ../x, are
                // skipped.
                if (!out.startsWith(dir)) continue;
                if (e.isDirectory()) {
                    Files.createDirectories(out);
                } else {
                    Files.createDirectories(out.getParent());
                    try (InputStream in = z.getInputStream(e)) {
                        Files.copy(in, out, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                    }
                }
            }
        }
    }

    static void unzipClasses(Path jar, Path classes) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(jar))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                String n = e.getName();
                if (e.isDirectory() || n.startsWith("META-INF/") || n.equals("module-info.class")) continue;
                Path out = classes.resolve(n).normalize();
                if (!out.startsWith(classes)) continue;
                Files.createDirectories(out.getParent());
                try (FileOutputStream o = new FileOutputStream(out.toFile())) {
                    in.transferTo(o);
                }
            }
        }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            // Reverse order puts each child path before its parent, so every directory is already
            // empty when it is deleted; a root that does not exist is a no-op.
            for (Path p : s.sorted(Collections.reverseOrder()).toList()) Files.delete(p);
        }
    }
}
