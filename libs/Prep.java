/*
 * Prepares an Android module for Robolectric tests in a single run of main. The AAR loop does
 * three things at once: expandJar writes class files straight into target/classes, fixLibraryXml
 * rewrites the res trees as they are staged under target/android/libs, and each R.txt is collected
 * under its package. Next, the app's res is copied beside the library trees and an ids overlay is
 * built from the staged library XML. One aapt call then links everything, and the R.txt it
 * produces supplies the final values that writeR needs, so writeR can only run after aapt
 * succeeds. The staging tree and the generated R sources are cleared first.
 */
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * The Android build steps Maven has no plugin for. Arguments: the module's target folder, the app's
 * src/main folder and the framework-res.apk that aapt links against.
 *
 * 1. Expands each AAR in target/aars: classes.jar and libs/*.jar into target/classes.
 * 2. Stages the app's res (navigation as xml, since aapt 10 has no navigation type) and each AAR's
 *    res (aapt2-only syntax rewritten), then links them with aapt into target/resources.ap_ and the
 *    app's R.java.
 * 3. Writes an R class for every library package from its R.txt, with the app's final ids.
 * 4. Writes com/android/tools/test_config.properties, which Robolectric reads.
 * With --expand AARS CLASSES it only expands the classes of each AAR in AARS into CLASSES.
 */
public class Prep {
    /**
     * Group 1 is the value of the first package attribute found, so package="com.example.lib"
     * yields com.example.lib; a manifest without one gives no match.
     */
    static final Pattern PACKAGE = Pattern.compile("package=\"([^\"]+)\"");

    public static void main(String[] args) throws Exception {
        if (args[0].equals("--expand")) {
            // only expand the AARs of a folder into a class folder (the test class path)
            try (Stream<Path> s = Files.list(Path.of(args[1]))) {
                // Files.list has no defined order, so when two AARs contain the same class, which
                // copy survives is not fixed here, unlike the sorted list below.
                for (Path aar : s.filter(p -> p.toString().endsWith(".aar")).toList()) {
                    try (ZipFile zip = new ZipFile(aar.toFile())) {
                        expandJar(zip.getInputStream(zip.getEntry("classes.jar")), Path.of(args[2]));
                    }
                }
            }
            return;
        }
        // The paths are made absolute because they are passed to aapt and written into
        // test_config.properties, so neither use depends on the working directory.
        Path target = Path.of(args[0]).toAbsolutePath();
        Path main = Path.of(args[1]).toAbsolutePath().normalize();
        String frameworkRes = args[2];
        Path classes = target.resolve("classes");
        Path staged = target.resolve("android");
        // Clearing the staging tree is required: copyTree and the navigation move below use
        // Files.copy and Files.move without replace, and both throw on files left from an earlier
        // run.
        deleteTree(staged);
        Files.createDirectories(classes);

        List<Path> libRes = new ArrayList<>();
        // Keyed by the package in each AAR's manifest, in first-seen order. AARs that share a
        // package get their R.txt texts concatenated, and a null key marks an AAR whose package
        // could not be read.
        Map<String, StringBuilder> libSymbols = new LinkedHashMap<>();
        List<Path> aars;
        try (Stream<Path> s = Files.list(target.resolve("aars"))) {
            // Sorting makes the order the same on every run. Because expandJar overwrites, a class
            // present in two AARs ends up from the later one, and this order also sets the
            // sequence of library -S folders given to aapt.
            aars = s.filter(p -> p.toString().endsWith(".aar")).sorted().toList();
        }
        for (Path aar : aars) {
            // For example, core.aar gives core, the name of its staging folder under
            // target/android/libs.
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path res = staged.resolve("libs").resolve(name);
            String pkg = null;
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                for (ZipEntry e : java.util.Collections.list(zip.entries())) {
                    String n = e.getName();
                    if (e.isDirectory()) continue;
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        try (InputStream in = zip.getInputStream(e)) {
                            expandJar(in, classes);
                        }
                    } else if (n.startsWith("res/")) {
                        // Dropping the four-character res/ prefix keeps the folder layout, so
                        // res/values/values.xml becomes libs/core/values/values.xml.
                        Path out = res.resolve(n.substring(4));
                        Files.createDirectories(out.getParent());
                        byte[] data = zip.getInputStream(e).readAllBytes();
                        // Only XML is decoded and rewritten; images and other binary resources are
                        // copied byte for byte.
                        if (n.endsWith(".xml")) {
                            data = fixLibraryXml(new String(data, StandardCharsets.UTF_8))
                                    .getBytes(StandardCharsets.UTF_8);
                        }
                        Files.write(out, data);
                    } else if (n.equals("AndroidManifest.xml")) {
                        String manifest = new String(zip.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8);
                        Matcher m = PACKAGE.matcher(manifest);
                        if (m.find()) pkg = m.group(1);
                    } else if (n.equals("R.txt")) {
                        String text = new String(zip.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8);
                        if (pkg == null) {
                            // R.txt may come before the manifest in the archive
                            pkg = readPackage(zip);
                        }
                        // The newline stops the last line of one R.txt from running into the first
                        // line of the next when a package appears in several AARs.
                        libSymbols.computeIfAbsent(pkg, k -> new StringBuilder()).append(text).append('\n');
                    }
                }
            }
            // Only AARs that actually had res entries get an -S folder for aapt.
            if (Files.isDirectory(res)) libRes.add(res);
        }

        // The app's resources: navigation graphs become xml, which aapt 10 knows.
        Path appRes = staged.resolve("app");
        // Files.walk throws if src/main/res does not exist, so the app must have a res folder.
        copyTree(main.resolve("res"), appRes);
        Path nav = appRes.resolve("navigation");
        if (Files.isDirectory(nav)) {
            Path xml = appRes.resolve("xml");
            Files.createDirectories(xml);
            try (Stream<Path> s = Files.list(nav)) {
                // Each graph keeps its file name, so navigation/main.xml becomes xml/main.xml; if
                // a file of the same name is already in xml, Files.move throws.
                for (Path p : s.toList()) Files.move(p, xml.resolve(p.getFileName()));
            }
            // Files.delete removes only an empty directory, which holds here once every entry has
            // been moved out.
            Files.delete(nav);
        }
        // References must follow the move, so "@navigation/main" becomes "@xml/main"; only files
        // that contain such a reference are rewritten.
        try (Stream<Path> s = Files.walk(appRes)) {
            for (Path p : s.filter(p -> p.toString().endsWith(".xml")).toList()) {
                String text = Files.readString(p);
                if (text.contains("@navigation/")) Files.writeString(p, text.replace("@navigation/", "@xml/"));
            }
        }

        // Library layouts name ids with @id/ before any @+id/ declares them: declare them all.
        TreeSet<String> ids = new TreeSet<>();
        // Matches only quoted plain references such as "@id/title", not "@+id/title" or
        // "@android:id/title". The TreeSet drops duplicates and sorts the names, so ids.xml comes
        // out the same on every run.
        Pattern idRef = Pattern.compile("\"@id/([A-Za-z0-9_]+)\"");
        for (Path root : libRes) {
            try (Stream<Path> s = Files.walk(root)) {
                for (Path p : s.filter(p -> p.toString().endsWith(".xml")).toList()) {
                    Matcher m = idRef.matcher(Files.readString(p));
                    while (m.find()) ids.add(m.group(1));
                }
            }
        }
        // The declarations get a folder of their own, passed to aapt last; if no references were
        // found, it still holds an empty resources element.
        Path idsRes = staged.resolve("ids");
        Files.createDirectories(idsRes.resolve("values"));
        StringBuilder idsXml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        for (String id : ids) idsXml.append("    <item type=\"id\" name=\"").append(id).append("\"/>\n");
        Files.writeString(idsRes.resolve("values/ids.xml"), idsXml.append("</resources>\n"));

        Path rSources = target.resolve("generated-sources/r");
        // Cleared so that R classes of libraries that are no longer present do not remain.
        deleteTree(rSources);
        Files.createDirectories(rSources);
        Path symbols = staged.resolve("symbols");
        Files.createDirectories(symbols);
        Path apk = target.resolve("resources.ap_");
        Path manifest = main.resolve("AndroidManifest.xml");
        // aapt gives precedence to the first -S folder, so the app's resources win over the
        // libraries' and the libraries' over the ids overlay. --auto-add-overlay lets later
        // folders add resources the first one lacks, -m places R.java in package folders under -J,
        // and --output-text-symbols writes the linked R.txt into symbols.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "-M", manifest.toString(), "-I", frameworkRes,
                "-J", rSources.toString(), "-F", apk.toString(),
                "--output-text-symbols", symbols.toString(), "-S", appRes.toString()));
        for (Path p : libRes) {
            cmd.add("-S");
            cmd.add(p.toString());
        }
        cmd.add("-S");
        cmd.add(idsRes.toString());
        Process aapt = new ProcessBuilder(cmd).inheritIO().start();
        // A nonzero exit stops the run before any library R class or the properties file is
        // written; inheritIO passes aapt's messages through to the build output.
        if (aapt.waitFor() != 0) throw new IllegalStateException("aapt failed");

        // Library R classes from their R.txt, with the ids the app was linked with.
        Map<String, String> appIds = new LinkedHashMap<>();
        // A line such as "int id title 0x7f0a0001" splits into four fields and is stored under the
        // key "id title" with the value "int 0x7f0a0001". The split limit keeps a styleable array
        // such as "{ 0x7f040001, 0x7f040002 }" whole in the last field.
        for (String line : Files.readAllLines(symbols.resolve("R.txt"))) {
            String[] f = line.split(" ", 4);
            if (f.length == 4) appIds.put(f[1] + " " + f[2], f[0] + " " + f[3]);
        }
        // The app's own package, read from the app manifest; null if the manifest declares none.
        String appPackage = readAttribute(Files.readString(manifest), PACKAGE);
        for (Map.Entry<String, StringBuilder> e : libSymbols.entrySet()) {
            // Skipped: AARs whose package was not found, and any library that shares the app's
            // package, whose R.java aapt has already written to the same path.
            if (e.getKey() == null || e.getKey().equals(appPackage)) continue;
            writeR(rSources, e.getKey(), e.getValue().toString(), appIds);
        }

        // Written under target/classes so that it is on the test class path as a resource.
        Path tools = classes.resolve("com/android/tools");
        Files.createDirectories(tools);
        // Created empty so that the assets path written into the properties exists.
        Path assets = staged.resolve("assets");
        Files.createDirectories(assets);
        Files.writeString(tools.resolve("test_config.properties"),
                "android_merged_manifest=" + manifest + "\n"
                        + "android_merged_resources=" + appRes + "\n"
                        + "android_merged_assets=" + assets + "\n"
                        + "android_resource_apk=" + apk + "\n"
                        + "android_custom_package=" + appPackage + "\n");
    }

    static String readPackage(ZipFile zip) throws IOException {
        ZipEntry m = zip.getEntry("AndroidManifest.xml");
        return readAttribute(new String(zip.getInputStream(m).readAllBytes(), StandardCharsets.UTF_8), PACKAGE);
    }

    static String readAttribute(String text, Pattern p) {
        Matcher m = p.matcher(text);
        return m.find() ? m.group(1) : null;
    }

    /** Rewrites the aapt2-only syntax of library values that aapt 10 rejects. */
    static String fixLibraryXml(String xml) {
        // For example, <id name="x"/> becomes <item type="id" name="x"/>, and <attr format="color"
        // name="android:textColor" becomes <attr name="android:textColor" whichever attribute
        // comes first. Attrs outside the android namespace keep their format.
        xml = xml.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
        xml = xml.replaceAll("<attr format=\"[^\"]*\" name=\"(android:[^\"]+)\"", "<attr name=\"$1\"");
        xml = xml.replaceAll("<attr name=\"(android:[^\"]+)\" format=\"[^\"]*\"", "<attr name=\"$1\"");
        return xml;
    }

    /**
     * Gives library symbols the app's values. A library line "int attr color 0x7f040001" is looked
     * up as "attr color" in appIds and becomes "public static final int color = " plus the app's
     * value. Symbols missing from the app's R.txt are dropped, and a type and name seen twice
     * keeps one declaration. An int[] value is copied unchanged, because R.txt's brace list
     * already reads as a Java array initializer.
     */
    static void writeR(Path root, String pkg, String rTxt, Map<String, String> appIds) throws IOException {
        Map<String, Map<String, String>> types = new LinkedHashMap<>();
        for (String line : rTxt.split("\n")) {
            // trim removes indentation and a trailing carriage return before the split on single
            // spaces.
            String[] f = line.trim().split(" ", 4);
            if (f.length < 4) continue;
            String app = appIds.get(f[1] + " " + f[2]);
            if (app == null) continue;
            String[] v = app.split(" ", 2);
            String decl = v[0].equals("int[]")
                    ? "public static final int[] " + f[2] + " = " + v[1] + ";"
                    : "public static final int " + f[2] + " = " + v[1] + ";";
            // Nested classes follow the first-seen order of types, and their members the
            // first-seen order of names.
            types.computeIfAbsent(f[1], k -> new LinkedHashMap<>()).put(f[2], decl);
        }
        StringBuilder src = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        for (Map.Entry<String, Map<String, String>> t : types.entrySet()) {
            src.append("  public static final class ").append(t.getKey()).append(" {\n");
            for (String decl : t.getValue().values()) src.append("    ").append(decl).append('\n');
            src.append("  }\n");
        }
        src.append("}\n");
        Path dir = root.resolve(pkg.replace('.', '/'));
        Files.createDirectories(dir);
        Files.writeString(dir.resolve("R.java"), src);
    }

    /**
     * The ZipInputStream is not closed here; the stream passed in belongs to the caller.
     * Files.write replaces an existing file, so a later jar overwrites an earlier jar's entry of
     * the same name.
     */
    static void expandJar(InputStream in, Path classes) throws IOException {
        ZipInputStream zin = new ZipInputStream(in);
        for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
            String n = e.getName();
            // Manifests, signature files and module descriptors are skipped, so no jar's copy of
            // them lands in the merged class folder.
            if (e.isDirectory() || n.equals("META-INF/MANIFEST.MF") || n.matches("META-INF/.*\\.(SF|RSA|DSA)")
                    || n.endsWith("module-info.class")) continue;
            Path out = classes.resolve(n);
            Files.createDirectories(out.getParent());
            Files.write(out, zin.readAllBytes());
        }
    }

    /**
     * Files.walk visits a directory before its contents, so each folder exists before its files
     * are copied. The root maps to the empty relative path and therefore to the target folder
     * itself.
     */
    static void copyTree(Path from, Path to) throws IOException {
        try (Stream<Path> s = Files.walk(from)) {
            s.forEach(p -> {
                try {
                    Path out = to.resolve(from.relativize(p).toString());
                    if (Files.isDirectory(p)) Files.createDirectories(out);
                    else Files.copy(p, out);
                } catch (IOException e) {
                    // The lambda cannot throw a checked exception, so the IOException is wrapped
                    // and leaves forEach unchecked.
                    throw new UncheckedIOException(e);
                }
            });
        }
    }

    /**
     * A missing root is a no-op. In reverse order each path sorts before its parent, so every
     * directory is already empty when it is deleted.
     */
    static void deleteTree(Path root) throws IOException {
        if (!Files.exists(root)) return;
        try (Stream<Path> s = Files.walk(root)) {
            for (Path p : s.sorted(java.util.Comparator.reverseOrder()).toList()) Files.delete(p);
        }
    }
}
