/*
 * Builds the Android pieces a plain Java build lacks. main() hashes its inputs and returns early
 * when the stored fingerprint matches and the key outputs exist. Otherwise it unpacks each AAR
 * through unpack() and extractJar(), with jetify() rewriting class files for arouter-api only,
 * then drives aapt and gcc through run(). unpack() fills two collections owned by main(): the
 * resource directories passed to aapt as extra -S arguments, and the library packages that also
 * need R classes. The fingerprint file is written last, so a run that throws leaves the old stamp
 * unchanged.
 */
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * The part of an Android build that Maven lacks, run by exec-maven-plugin in generate-sources:
 * unpacks each AAR's classes into target/classes (test-only AARs into target/test-classes),
 * maps arouter-api's support-library names to AndroidX (as Jetifier would), makes R and the
 * resource APK with Debian's aapt, writes Robolectric's test_config.properties and builds the
 * native stand-in library from stubs/native with gcc.
 *
 * Arguments: basedir, framework-res.apk, main AARs (path list), test AARs (path list), and the
 * packages of stand-ins under stubs/java that need an R class of their own (":"-separated;
 * their resources, if any, are in stubs/res).
 */
public class AarBuild {

    /**
     * Slash-separated internal names, old name first. jetify() applies every pair to each UTF-8
     * constant, but only where the old name is followed by ';', '$' or the end of the string. So
     * "Landroid/support/v4/app/Fragment;" is rewritten, while
     * "android/support/v4/app/FragmentActivity" is left alone.
     */
    static final String[][] JETIFIER = {
            {"android/support/v4/app/ActivityCompat", "androidx/core/app/ActivityCompat"},
            {"android/support/v4/app/ActivityOptionsCompat", "androidx/core/app/ActivityOptionsCompat"},
            {"android/support/v4/app/Fragment", "androidx/fragment/app/Fragment"},
    };

    /**
     * args[0] and args[1] are required and indexed directly. The three list arguments are optional
     * and default to empty.
     */
    public static void main(String[] args) throws Exception {
        Path base = Path.of(args[0]);
        String frameworkRes = args[1];
        List<String> mainAars = split(args.length > 2 ? args[2] : "");
        List<String> testAars = split(args.length > 3 ? args[3] : "");
        // An AAR named in both lists is handled only as a main AAR. Its classes go to
        // target/classes, and its resources and package are counted once.
        testAars.removeAll(mainAars);
        List<String> stubPackages = args.length > 4 ? List.of(args[4].split(":")) : List.of();

        Path target = base.resolve("target");
        Path classes = target.resolve("classes");
        Path testClasses = target.resolve("test-classes");
        Path aarDir = target.resolve("aars");
        Path rDir = target.resolve("generated-sources/r");
        Path apk = target.resolve("resources.ap_");
        Path nativeDir = target.resolve("native");

        String fingerprint = fingerprint(base, mainAars, testAars, frameworkRes, stubPackages);
        Path stamp = aarDir.resolve(".fingerprint");
        // Besides a matching hash, the androidx classes, the APK and the R directory must all be
        // on disk. Deleting any one of them forces a full rebuild even though the stamp survives.
        if (Files.exists(stamp) && Files.readString(stamp).equals(fingerprint)
                && Files.exists(classes.resolve("androidx")) && Files.exists(apk) && Files.exists(rDir)) {
            return;
        }
        Files.createDirectories(classes);
        Files.createDirectories(testClasses);
        Files.createDirectories(aarDir);

        List<String> resDirs = new ArrayList<>();
        // A LinkedHashSet drops duplicate packages and keeps first-seen order, so --extra-packages
        // lists each package once, in a stable order.
        Set<String> packages = new LinkedHashSet<>();
        for (String aar : mainAars) {
            unpack(Path.of(aar), classes, aarDir, resDirs, packages);
        }
        for (String aar : testAars) {
            // Test AARs get throwaway collections. Only their classes reach target/test-classes;
            // their resources and packages never reach aapt.
            unpack(Path.of(aar), testClasses, aarDir, new ArrayList<>(), new LinkedHashSet<>());
        }
        packages.addAll(stubPackages);
        // Splitting an empty or ':'-ended stub argument yields "", which is dropped here. The "-"
        // entry and the app's own package are removed before the list is joined for aapt.
        packages.remove("");
        packages.remove("-");
        packages.remove("com.galbevio.app");

        // R and the resource APK
        Files.createDirectories(rDir);
        // With several -S directories, aapt takes the first match from left to right. So
        // src/main/res overrides stubs/res, which overrides every AAR's resources.
        // --auto-add-overlay lets the later directories add resources that the earlier ones lack.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", frameworkRes,
                "-S", base.resolve("src/main/res").toString()));
        if (Files.isDirectory(base.resolve("stubs/res"))) {
            cmd.add("-S");
            cmd.add(base.resolve("stubs/res").toString());
        }
        for (String res : resDirs) {
            cmd.add("-S");
            cmd.add(res);
        }
        Path assets = base.resolve("src/main/assets");
        if (Files.isDirectory(assets)) {
            cmd.add("-A");
            cmd.add(assets.toString());
        }
        cmd.addAll(List.of("-J", rDir.toString(), "--extra-packages", String.join(":", packages),
                "-F", apk.toString()));
        // aapt runs with basedir as its working directory. A non-zero exit aborts the build before
        // the stamp is written.
        run(cmd, base);

        // Robolectric reads this in place of the Android Gradle plugin's output
        Path config = testClasses.resolve("com/android/tools/test_config.properties");
        // The file lands under test-classes, so Robolectric finds it on the test classpath. It
        // points at the manifest and the APK that aapt just wrote.
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\n"
                + "android_resource_apk=" + apk + "\n"
                + "android_custom_package=com.galbevio.app\n");

        // the native stand-in library
        Path nativeSrc = base.resolve("stubs/native");
        // Without stubs/native, no libmain.so is built and this step is skipped.
        if (Files.isDirectory(nativeSrc)) {
            Files.createDirectories(nativeDir);
            String javaHome = System.getProperty("java.home");
            // The JNI headers are taken from the running Java's include and include/linux
            // directories.
            List<String> gcc = new ArrayList<>(List.of("gcc", "-shared", "-fPIC", "-O2",
                    "-I" + javaHome + "/include", "-I" + javaHome + "/include/linux",
                    "-o", nativeDir.resolve("libmain.so").toString()));
            try (Stream<Path> files = Files.list(nativeSrc)) {
                // Files.list does not recurse, so only top-level .c files are compiled. Sorting
                // keeps their order on the gcc command line the same from run to run.
                files.filter(p -> p.toString().endsWith(".c")).sorted().forEach(p -> gcc.add(p.toString()));
            }
            run(gcc, base);
        }
        Files.writeString(stamp, fingerprint);
    }

    /**
     * Splits on File.pathSeparator, trims each entry and drops blanks. On Linux, " a.aar::b.aar "
     * gives [a.aar, b.aar]. The list is mutable because main() calls removeAll on it.
     */
    static List<String> split(String list) {
        List<String> out = new ArrayList<>();
        for (String s : list.split(File.pathSeparator)) {
            if (!s.isBlank()) out.add(s.trim());
        }
        return out;
    }

    static void unpack(Path aar, Path classesOut, Path aarDir, List<String> resDirs, Set<String> packages)
            throws IOException {
        // "foo.aar" becomes "foo". Resources go to aars/foo, so two AARs with the same file name
        // share one directory.
        String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
        Path out = aarDir.resolve(name);
        boolean jetify = name.startsWith("arouter-api");
        String manifest = null;
        boolean hasR = false;
        try (ZipInputStream zip = new ZipInputStream(Files.newInputStream(aar))) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                String entry = e.getName();
                if (e.isDirectory()) continue;
                // classes.jar and every jar under libs/ are merged into the same output tree. A
                // later entry overwrites an earlier file with the same path.
                if (entry.equals("classes.jar") || (entry.startsWith("libs/") && entry.endsWith(".jar"))) {
                    extractJar(zip.readAllBytes(), classesOut, jetify);
                } else if (entry.startsWith("res/")) {
                    Path file = out.resolve(entry);
                    Files.createDirectories(file.getParent());
                    byte[] data = zip.readAllBytes();
                    if (entry.startsWith("res/values") && entry.endsWith(".xml")) {
                        String xml = new String(data, StandardCharsets.UTF_8);
                        // Rewrites self-closing id declarations whose only attribute is name. For
                        // example, <id name="tag"/> becomes <item type="id" name="tag"/>. Ids with
                        // other attributes or a closing tag are left as they are.
                        xml = xml.replaceAll("<id\\s+name=\"([^\"]*)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                        data = xml.getBytes(StandardCharsets.UTF_8);
                    }
                    Files.write(file, data);
                } else if (entry.equals("AndroidManifest.xml")) {
                    manifest = new String(zip.readAllBytes(), StandardCharsets.UTF_8);
                } else if (entry.equals("R.txt")) {
                    // A non-empty R.txt marks a library that declares resources, so its package is
                    // collected for an R class below. An empty R.txt adds nothing.
                    hasR = zip.readAllBytes().length > 0;
                }
            }
        }
        // This checks the disk, so res files left from an earlier run also make the directory
        // count.
        if (Files.isDirectory(out.resolve("res"))) {
            resDirs.add(out.resolve("res").toString());
        }
        if (hasR && manifest != null) {
            // Takes the first package="..." attribute found anywhere in the raw manifest text.
            Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(manifest);
            if (m.find()) packages.add(m.group(1));
        }
    }

    static void extractJar(byte[] jar, Path out, boolean jetify) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(new java.io.ByteArrayInputStream(jar))) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                String entry = e.getName();
                // META-INF entries are skipped, so no jar's manifest or signature files are merged
                // into the classes directory.
                if (e.isDirectory() || entry.startsWith("META-INF/")) continue;
                Path file = out.resolve(entry);
                Files.createDirectories(file.getParent());
                byte[] data = zip.readAllBytes();
                if (jetify && entry.endsWith(".class")) {
                    data = jetify(data);
                }
                Files.write(file, data);
            }
        }
    }

    /** Rewrites the support-library class names in a class file's constant pool. */
    static byte[] jetify(byte[] classFile) throws IOException {
        DataInputStream in = new DataInputStream(new java.io.ByteArrayInputStream(classFile));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(in.readInt());
        out.writeShort(in.readUnsignedShort());
        out.writeShort(in.readUnsignedShort());
        // The count is constant_pool_count, so the valid indexes run from 1 to count-1.
        int count = in.readUnsignedShort();
        out.writeShort(count);
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            switch (tag) {
                case 1: {
                    // readUTF and writeUTF use the same two-byte length and modified UTF-8
                    // encoding as CONSTANT_Utf8. A renamed string can change its length, because
                    // the rest of the class file refers to constants by index, not by byte offset.
                    String s = in.readUTF();
                    for (String[] map : JETIFIER) {
                        s = s.replaceAll(Pattern.quote(map[0]) + "(?=[;$]|$)", map[1]);
                    }
                    out.writeUTF(s);
                    break;
                }
                // Each of these tags (Class, String, MethodType, Module, Package) carries one
                // two-byte index. Tag 15, MethodHandle, carries a one-byte kind plus an index.
                case 7: case 8: case 16: case 19: case 20:
                    out.writeShort(in.readUnsignedShort());
                    break;
                case 15:
                    out.writeByte(in.readUnsignedByte());
                    out.writeShort(in.readUnsignedShort());
                    break;
                case 3: case 4: case 9: case 10: case 11: case 12: case 17: case 18:
                    out.writeInt(in.readInt());
                    break;
                // Long and Double take two pool slots, hence the extra i++. With count 10 and a
                // Long at index 3, the next entry read is index 5.
                case 5: case 6:
                    out.writeLong(in.readLong());
                    i++;
                    break;
                default:
                    // The size of an unknown entry can't be known, so copying stops here rather
                    // than misaligning the rest of the file.
                    throw new IOException("unknown constant pool tag " + tag);
            }
        }
        // Everything after the pool is copied byte for byte. Fields, methods and attributes refer
        // to the pool by unchanged indexes.
        in.transferTo(out);
        out.flush();
        return bytes.toByteArray();
    }

    static String fingerprint(Path base, List<String> mainAars, List<String> testAars, String frameworkRes,
                              List<String> stubPackages)
            throws Exception {
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        // AARs enter the hash by path only, as the printed lists such as "[a.aar, b.aar]". The
        // test list is hashed after removeAll has run.
        md.update((mainAars + "|" + testAars + "|" + frameworkRes + "|" + stubPackages).getBytes(StandardCharsets.UTF_8));
        for (String dir : Arrays.asList("src/main/res", "stubs/res", "src/main/assets", "src/main/AndroidManifest.xml",
                "stubs/native", "tools/AarBuild.java")) {
            Path p = base.resolve(dir);
            // Missing paths add nothing, so creating one later changes the hash. Files.walk on a
            // plain file, such as the manifest, yields just that file.
            if (!Files.exists(p)) continue;
            try (Stream<Path> files = Files.walk(p)) {
                for (Path f : (Iterable<Path>) files.filter(Files::isRegularFile).sorted()::iterator) {
                    md.update(f.toString().getBytes(StandardCharsets.UTF_8));
                    md.update(Files.readAllBytes(f));
                }
            }
        }
        StringBuilder sb = new StringBuilder();
        // A SHA-256 digest of 32 bytes gives 64 lowercase hex digits. A negative byte such as -85
        // formats as "ab".
        for (byte b : md.digest()) sb.append(String.format("%02x", b));
        return sb.toString();
    }

    static void run(List<String> cmd, Path dir) throws IOException, InterruptedException {
        // stderr is merged into stdout, and all output is read before waitFor. This keeps the
        // child from blocking on a full pipe. The output is printed only when the exit code is
        // non-zero.
        Process p = new ProcessBuilder(cmd).directory(dir.toFile()).redirectErrorStream(true).start();
        String output;
        try (InputStream in = p.getInputStream()) {
            output = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        int rc = p.waitFor();
        if (rc != 0) {
            System.err.println(output);
            throw new IOException(cmd.get(0) + " failed with exit code " + rc);
        }
    }
}
