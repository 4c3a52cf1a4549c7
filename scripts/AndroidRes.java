/*
 * Prepares Android resources and R classes for a Maven build that uses aapt 1 instead of the
 * Android SDK. main unpacks the dependency AARs, rewriting their res/ trees and copying their jar
 * classes into the output classes directory. It then builds, or reuses, a small framework overlay
 * APK taken from the newer android-all resource table. Next it runs aapt against that overlay plus
 * framework-res, writes per-library R.java files and compiles them into the classes directory.
 * Finally it writes the two Robolectric property files. The static base and out set at the top of
 * main are read by every later step, and the classes directory emptied by the first unpack is
 * where aapt's step later compiles R, so the steps must keep this order.
 */
import java.io.*;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Android resource step of the Maven build (no Gradle, no Android SDK).
 * Run with the JDK's source launcher:
 *   java scripts/AndroidRes.java BASEDIR BUILDDIR APP_PACKAGE ANDROID_ALL_JAR AARS TEST_AARS
 * AARS, TEST_AARS: files written by dependency:build-classpath (AAR paths in ~/.m2);
 * test-only AARs only contribute classes, to BUILDDIR/test-classes.
 *
 *  1. unpack every AAR to BUILDDIR/aars/NAME/, rewrite its res/ for aapt 1 (see normalize),
 *     unzip its classes.jar and libs/*.jar into BUILDDIR/classes (pre-AndroidX names jetified);
 *  2. build BUILDDIR/fw-shim/shim.apk: the public framework resources of the android-all
 *     jar (SDK 35) that API-29 framework-res.apk lacks (android:lStar ...), with their real
 *     ids, so aapt can compile against "API 29 + shim";
 *  3. aapt package: BUILDDIR/resources.ap_, R.java for the app and, from R.txt, for every
 *     AAR package that has resources (BUILDDIR/generated-sources/r), compiled into
 *     BUILDDIR/classes;
 *  4. BUILDDIR/test-classes/com/android/tools/test_config.properties (where Robolectric finds
 *     the app's resources) and BUILDDIR/robolectric-deps.properties (its SDK jar, offline).
 */
public class AndroidRes {
    /**
     * Absolute base and build directories, assigned once at the top of main; every step resolves
     * its inputs and outputs against them.
     */
    static Path base, out;

    public static void main(String[] args) throws Exception {
        base = Path.of(args[0]).toAbsolutePath();
        out = Path.of(args[1]).toAbsolutePath();
        String pkg = args[2];
        Path androidAll = Path.of(args[3]);
        Path aarList = Path.of(args[4]), testAarList = Path.of(args[5]);
        Path fw = Path.of(System.getenv().getOrDefault("ANDROID_FRAMEWORK_RES",
                "/usr/share/android-framework-res/framework-res.apk"));
        // Both the framework APK and an aapt executable on PATH are checked before any output is
        // touched, so a missing tool stops the build with the install hint instead of partway
        // through.
        if (!Files.isRegularFile(fw) || !onPath("aapt"))
            die("needs Debian's aapt and framework-res: apt-get install aapt android-framework-res");

        // Only the main AARs clear BUILDDIR/classes and have their directories returned for aapt.
        // The test list unpacks under test-aars and only adds classes to test-classes.
        List<Path> aars = unpackAars(aarList, out.resolve("classes"), true);
        unpackAars(testAarList, out.resolve("test-classes"), false);
        Path shim = frameworkShim(fw, androidAll);
        aapt(pkg, fw, shim, aars);

        // Robolectric offline: the SDK jar is the android-all Maven already resolved
        String v = androidAll.getFileName().toString().replaceAll("^android-all-(.*)\\.jar$", "$1");
        // The file name android-all-X.jar yields X. The colons in the key are escaped because a
        // bare ':' separates key from value in a properties file, so the key reads
        // org.robolectric:android-all:X.
        Files.writeString(out.resolve("robolectric-deps.properties"),
                "org.robolectric\\:android-all\\:" + v + "=" + androidAll.toAbsolutePath() + "\n");

        // Written under test-classes so it lands on the test classpath; it points at the
        // resources.ap_ that aapt writes in step 3 and at the app manifest.
        Path cfg = out.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(cfg.getParent());
        Files.writeString(cfg, "android_resource_apk=" + out.resolve("resources.ap_") + "\n"
                + "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\n"
                + "android_custom_package=" + pkg + "\n");
    }

    // ---------------------------------------------------------------- 1. AARs

    static List<Path> unpackAars(Path aarList, Path classes, boolean fresh) throws IOException {
        // The list file holds one line of paths joined by the platform path separator, and a blank
        // file yields no AARs. Sorting fixes the unpack order, and with it the -S order and which
        // copy of a class written by several jars survives.
        String list = Files.readString(aarList).trim();
        List<Path> files = list.isEmpty() ? List.of()
                : Arrays.stream(list.split(File.pathSeparator)).map(Path::of).sorted().collect(Collectors.toList());
        // Main and test AARs live in separate directories, so the cleanup loop for one list never
        // removes the other's.
        Path aarsDir = out.resolve(fresh ? "aars" : "test-aars");
        // target/classes is rebuilt from scratch every build: kapt must not see our own classes
        // from the previous build there (Hilt would skip generating its components)
        if (fresh) deleteTree(classes);
        Files.createDirectories(aarsDir);
        Files.createDirectories(classes);
        List<Path> dirs = new ArrayList<>();
        Set<String> names = new HashSet<>();
        for (Path aar : files) {
            // Same-named AARs get distinct directories in sorted path order: a second core.aar
            // becomes core_, a third core__.
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            while (!names.add(name)) name = name + "_";
            Path dir = aarsDir.resolve(name), stamp = dir.resolve(".unpacked");
            // Cache key is the AAR path plus its byte size. A matching .unpacked stamp skips unzip
            // and normalize, while any change deletes the directory and unpacks again. The stamp
            // is written last, so an interrupted unpack is redone.
            String id = aar + " " + Files.size(aar);
            if (!Files.exists(stamp) || !Files.readString(stamp).equals(id)) {
                deleteTree(dir);
                unzip(aar, dir, e -> true);
                if (Files.isDirectory(dir.resolve("res"))) normalize(dir.resolve("res"));
                Files.writeString(stamp, id);
            }
            List<Path> jars = new ArrayList<>();
            if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
            if (Files.isDirectory(dir.resolve("libs")))
                try (Stream<Path> s = Files.list(dir.resolve("libs"))) {
                    s.filter(p -> p.toString().endsWith(".jar")).sorted().forEach(jars::add);
                }
            // The jar manifest and signature files are left out, so none of them land in the
            // shared classes directory.
            for (Path jar : jars)
                unzip(jar, classes, e -> !e.equals("META-INF/MANIFEST.MF") && !e.matches("META-INF/[^/]+\\.(SF|RSA|DSA)"));
            dirs.add(dir);
        }
        // drop AARs that are no longer dependencies
        try (Stream<Path> s = Files.list(aarsDir)) {
            // Any directory whose name this run did not produce is removed along with its stamp,
            // including stale name_ variants.
            for (Path d : s.collect(Collectors.toList()))
                if (!names.contains(d.getFileName().toString())) deleteTree(d);
        }
        return dirs;
    }

    /**
     * Captures a <macro> with its leading whitespace, so removing it also removes its indentation.
     * Group 1 is the name and group 2 the body, which DOTALL lets span lines; the lazy .*? stops
     * at the first </macro>.
     */
    static final Pattern MACRO = Pattern.compile("\\s*<macro name=\"([^\"]+)\">(.*?)</macro>", Pattern.DOTALL);
    static final Pattern MACRO_REF = Pattern.compile("@macro/([A-Za-z0-9_.]+)");
    /**
     * Matches a <dimen> whose whole value is a percentage such as 30% or -12.5%p, with optional
     * blanks around it; 30dp doesn't match.
     */
    static final Pattern FRACTION_DIMEN = Pattern.compile("<dimen name=\"([^\"]+)\">\\s*([-0-9.]+%p?)\\s*</dimen>");
    /**
     * Any opening <attr> tag, self-closing or not; only the tag text itself is rewritten, never
     * its children.
     */
    static final Pattern ATTR_TAG = Pattern.compile("<attr\\b[^>]*>");

    /**
     * AAR resources are written for aapt2; rewrite the aapt2-only constructs for aapt 1:
     * <id name=".."/> -> <item type="id" name=".."/>; <macro>s expanded and removed;
     * format="" dropped from <attr name="android:..."> re-declarations; <dimen>30%</dimen>
     * becomes <item type="dimen" format="fraction">; forward @id/x
     * references in XML files become @+id/x.
     */
    static void normalize(Path res) throws IOException {
        List<Path> xmls;
        try (Stream<Path> s = Files.walk(res)) {
            xmls = s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList());
        }
        Map<String, String> macros = new HashMap<>();
        // Macros are collected from all values files before any file is rewritten, so a layout can
        // use a macro defined in any values file. A later definition of the same name replaces an
        // earlier one.
        for (Path p : xmls) {
            if (!isValues(p)) continue;
            Matcher m = MACRO.matcher(Files.readString(p));
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
        for (Path p : xmls) {
            String t = Files.readString(p), o = t;
            if (isValues(p)) {
                // Only the literal prefix <id name= is rewritten; an <id> with another attribute
                // before name keeps its aapt2 form.
                t = t.replace("<id name=", "<item type=\"id\" name=");
                t = MACRO.matcher(t).replaceAll("");
                // Example: <dimen name="gap">30%</dimen> becomes <item type="dimen" name="gap"
                // format="fraction">30%</item>.
                t = FRACTION_DIMEN.matcher(t).replaceAll("<item type=\"dimen\" name=\"$1\" format=\"fraction\">$2</item>");
                // Only tags containing name="android: lose their format attribute; the library's
                // own attrs keep theirs.
                t = replaceAll(ATTR_TAG, t, m -> m.group().contains("name=\"android:")
                        ? m.group().replaceAll("\\s+format=\"[^\"]*\"", "") : m.group());
            } else {
                // Outside values directories every ="@id/ value becomes ="@+id/, whether or not
                // the id was defined earlier.
                t = t.replace("=\"@id/", "=\"@+id/");
            }
            // Up to five passes expand macros whose bodies refer to other macros. A name with no
            // definition stays as @macro/name, so the loop then runs all five passes.
            for (int i = 0; i < 5 && t.contains("@macro/"); i++)
                t = replaceAll(MACRO_REF, t, m -> macros.getOrDefault(m.group(1), m.group()));
            // Files are written only when something changed, so untouched resources keep their
            // timestamps.
            if (!t.equals(o)) Files.writeString(p, t);
        }
    }

    static boolean isValues(Path p) {
        // True for files directly inside values or a qualified values-... directory such as
        // values-v21 or values-night; valuesx does not match.
        return p.getParent().getFileName().toString().matches("values(-.*)?");
    }

    // ---------------------------------------------------------------- 2. framework shim

    static Path frameworkShim(Path fw, Path androidAll) throws Exception {
        Path dir = out.resolve("fw-shim"), apk = dir.resolve("shim.apk"), stamp = dir.resolve(".stamp");
        String id = fw + " " + Files.size(fw) + " " + androidAll + " " + Files.size(androidAll);
        // The shim is rebuilt only when the path or size of either input changed. The stamp is
        // written only after aapt succeeds, so a failed build leaves none and runs again.
        if (Files.exists(apk) && Files.exists(stamp) && Files.readString(stamp).equals(id)) return apk;
        deleteTree(dir);
        Arsc newer, older;
        try (ZipFile z = new ZipFile(androidAll.toFile())) {
            newer = new Arsc(z.getInputStream(z.getEntry("resources.arsc")).readAllBytes());
        }
        try (ZipFile z = new ZipFile(fw.toFile())) {
            older = new Arsc(z.getInputStream(z.getEntry("resources.arsc")).readAllBytes());
        }
        // type/name keys of everything the API-29 table already has; the shim never redefines
        // these.
        Set<String> have = new HashSet<>(older.byName.keySet());
        // staged (not yet finalized) resources live in extra types with high type ids: skip them
        Map<String, Integer> typeId = new HashMap<>();
        // byId iterates in ascending id order, so each type name keeps the lowest type id carrying
        // it. A second type id with the same name is the staged one skipped below.
        for (Arsc.Res r : newer.byId.values()) typeId.putIfAbsent(r.type, (r.id >> 16) & 0xff);
        // firstFree is one past the largest entry index of the id type in either table, or 0 if
        // neither has one. For example, a largest index of 0x0200 gives 0x0201.
        int idType = typeId.get("id"), firstFree = 0;  // 'id' entries: first index free in both tables
        for (Arsc t : List.of(older, newer))
            for (Arsc.Res r : t.byId.values())
                if (((r.id >> 16) & 0xff) == idType) firstFree = Math.max(firstFree, (r.id & 0xffff) + 1);

        StringBuilder defs = new StringBuilder(), pub = new StringBuilder();
        Map<String, Integer> symbols = new TreeMap<>();  // enum/flag names need ids of their own
        int added = 0;
        Set<String> done = new HashSet<>();
        for (Arsc.Res r : newer.byId.values()) {  // ascending ids: finalized ids before staged ones
            // Skipped are non-public entries, entries under a type id other than the one recorded
            // for their type name, names the old framework defines, and repeats of a type/name
            // already emitted.
            if (!r.isPublic || ((r.id >> 16) & 0xff) != typeId.get(r.type)
                    || have.contains(r.type + "/" + r.name) || !done.add(r.type + "/" + r.name)) continue;
            // define returns null for types it can't write as a values element; those get neither
            // a definition nor a public line, and aren't counted.
            String def = define(r, newer, symbols);
            if (def == null) continue;
            defs.append("  ").append(def).append('\n');
            // Each new resource keeps the id it has in the newer table, so references compiled
            // against the shim carry the SDK's ids.
            pub.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>%n", r.type, r.name, r.id));
            added++;
        }
        // ids for enum/flag symbols: above every framework id, so lookups by id
        // (which aapt does to match enum names) can't hit a framework entry
        int next = 0x01000000 | (idType << 16) | (firstFree + 0x10);
        Set<String> pubNames = new HashSet<>();
        // Public id names that are new in the newer table already got their public line in the
        // loop above, so symbols with those names get no second id.
        for (Arsc.Res r : newer.byId.values())
            if (r.isPublic && ((r.id >> 16) & 0xff) == idType && !have.contains("id/" + r.name)) pubNames.add(r.name);
        // symbols is a TreeMap, so the extra ids are handed out in name order and are the same on
        // every run.
        for (String s : symbols.keySet())
            if (!pubNames.contains(s))
                pub.append(String.format("  <public type=\"id\" name=\"%s\" id=\"0x%08x\"/>%n", s, next++));

        // aapt reads attribute formats (bags) through the first package's type only, so the shim
        // goes first on the -I list and each of its types is padded to the framework's size
        Map<Integer, Integer> fwCount = new HashMap<>(), shimCount = new HashMap<>();
        // Framework size per type id: one past the largest entry index seen for it.
        for (Arsc.Res r : older.byId.values()) fwCount.merge((r.id >> 16) & 0xff, (r.id & 0xffff) + 1, Math::max);
        // Reads back the type byte and entry index of every 0x01TTEEEE id written to pub so far,
        // giving the shim's size per type.
        Matcher ids = Pattern.compile("id=\"0x01(..)(....)\"").matcher(pub);
        while (ids.find()) shimCount.merge(Integer.parseInt(ids.group(1), 16), Integer.parseInt(ids.group(2), 16) + 1, Math::max);
        for (Map.Entry<Integer, Integer> e : shimCount.entrySet()) {
            int t = e.getKey(), fc = fwCount.getOrDefault(t, 0);
            // A shim type already as large as the framework's needs no pad; a type the framework
            // lacks has size 0 and is never padded.
            if (e.getValue() >= fc) continue;
            // The type name comes from any framework entry with that type id, and one exists
            // because fc is non-zero here.
            String type = older.byId.values().stream().filter(r -> ((r.id >> 16) & 0xff) == t).findFirst().get().type;
            Arsc.Res pad = new Arsc.Res();
            // Format 0xffff makes define write a format-less <attr> for the attr type. For types
            // define doesn't handle it returns null, and that type stays unpadded.
            pad.type = type; pad.name = "shim_pad_" + type; pad.format = 0xffff;
            String def = define(pad, newer, new TreeMap<>());
            if (def == null) continue;
            defs.append("  ").append(def).append('\n');
            // The pad takes index fc, so the shim type grows to fc + 1 entries. Example: framework
            // attr size 0x0601 and shim size 0x0590 give a pad at index 0x0601.
            pub.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x01%02x%04x\"/>%n", type, pad.name, t, fc));
        }

        Files.createDirectories(dir.resolve("res/values"));
        // Package android makes the shim's entries resolve as android: resources.
        Files.writeString(dir.resolve("AndroidManifest.xml"),
                "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"android\"/>\n");
        Files.writeString(dir.resolve("res/values/shim.xml"),
                "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n" + defs + pub + "</resources>\n");
        // The shim is compiled without any -I, which is why define writes only literal values and
        // parent="" styles that reference nothing.
        run(List.of("aapt", "package", "-f", "-x", "-M", dir.resolve("AndroidManifest.xml").toString(),
                "-S", dir.resolve("res").toString(), "-F", apk.toString()));
        Files.writeString(stamp, id);
        System.out.println("[android-res] framework shim: " + added + " public resources newer than API 29");
        return apk;
    }

    /**
     * define skips enum and flag names equal to one of these words.
     */
    static final Set<String> JAVA_KEYWORDS = Set.of("default", "new", "public", "private", "class", "interface",
            "enum", "int", "long", "short", "byte", "char", "float", "double", "boolean", "static", "final", "true",
            "false", "null", "this", "super", "switch", "case", "if", "else", "for", "while", "do", "return", "break",
            "continue", "package", "import", "native", "transient", "volatile", "abstract", "synchronized", "throw",
            "throws", "try", "catch", "finally", "instanceof", "void", "const", "goto", "assert", "strictfp", "extends",
            "implements", "protected");
    /**
     * Index i names format bit 1 << i of an attr's format word.
     */
    static final String[] FORMATS = {"reference", "string", "integer", "boolean", "color", "float", "dimension", "fraction"};

    /**
     * Returns one values-XML element for r, or null for types it can't write. For an enum or flags
     * attr it also records each symbol's name and resource id in symbols, from which frameworkShim
     * adds id lines.
     */
    static String define(Arsc.Res r, Arsc t, Map<String, Integer> symbols) {
        String n = r.name;
        switch (r.type) {
            case "attr": {
                List<String> f = new ArrayList<>();
                // A low half of 0xffff means any format and gives no format attribute. Example:
                // format 0x11 sets bits 0 and 4, giving format="reference|color".
                if ((r.format & 0xffff) != 0xffff)
                    for (int i = 0; i < FORMATS.length; i++) if ((r.format & (1 << i)) != 0) f.add(FORMATS[i]);
                boolean isEnum = (r.format & 0x10000) != 0, isFlags = (r.format & 0x20000) != 0;
                String fmt = f.isEmpty() ? "" : " format=\"" + String.join("|", f) + "\"";
                if (!isEnum && !isFlags) return "<attr name=\"" + n + "\"" + fmt + "/>";
                StringBuilder b = new StringBuilder("<attr name=\"" + n + "\"" + fmt + ">");
                // Each symbol pair is the symbol's id resource and its value. The name comes from
                // the same table's entry for that id, and a symbol whose id has no entry is
                // dropped.
                for (int[] sym : r.symbols) {
                    Arsc.Res s = t.byId.get(sym[0]);
                    if (s == null || JAVA_KEYWORDS.contains(s.name)) continue;  // aapt 1: 'invalid symbol'
                    symbols.put(s.name, sym[0]);
                    // Flag values are written as eight-digit hex, enum values in decimal.
                    b.append(String.format(isFlags ? "<flag name=\"%s\" value=\"0x%08x\"/>" : "<enum name=\"%s\" value=\"%d\"/>",
                            s.name, sym[1]));
                }
                return b.append("</attr>").toString();
            }
            case "id": return "<item type=\"id\" name=\"" + n + "\"/>";
            // Non-attr types get fixed placeholder values; the newer resource's real value isn't
            // read from the table.
            case "style": return "<style name=\"" + n + "\" parent=\"\"/>";
            case "string": return "<string name=\"" + n + "\">" + n + "</string>";
            case "dimen": return "<dimen name=\"" + n + "\">0dp</dimen>";
            case "color": return "<color name=\"" + n + "\">#00000000</color>";
            case "drawable": return "<drawable name=\"" + n + "\">#00000000</drawable>";
            case "integer": return "<integer name=\"" + n + "\">0</integer>";
            case "bool": return "<bool name=\"" + n + "\">false</bool>";
            case "fraction": return "<fraction name=\"" + n + "\">0%</fraction>";
            case "array": return "<array name=\"" + n + "\"/>";
            default: return null;  // file-based types (layout, anim, ...): not referenced by libraries
        }
    }

    /** Just enough of the resources.arsc format (incl. sparse, offset16 and compact entries). */
    static final class Arsc {
        /**
         * One resource of a parsed table. format and symbols are filled only from attr bags, and
         * format stays 0xffff when the bag gives none.
         */
        static final class Res {
            int id; String type, name; boolean isPublic; int format = 0xffff;
            List<int[]> symbols = new ArrayList<>();
        }
        /**
         * Keyed by full resource id in a TreeMap, so callers iterate in ascending id order.
         */
        final Map<Integer, Res> byId = new TreeMap<>();
        /**
         * Keyed type/name; when several ids share one name, the first parsed wins.
         */
        final Map<String, Res> byName = new HashMap<>();

        /**
         * Walks the top-level chunks after the table header, whose size sits at byte 2, and parses
         * chunks of type 0x0200; others are skipped by their size field.
         */
        Arsc(byte[] data) {
            ByteBuffer b = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
            int off = b.getShort(2) & 0xffff;
            while (off < data.length) {
                int type = b.getShort(off) & 0xffff, size = b.getInt(off + 4);
                if (type == 0x0200) pkg(b, off);
                off += size;
            }
        }

        void pkg(ByteBuffer b, int start) {
            int pkgId = b.getInt(start + 8);
            int headerSize = b.getShort(start + 2) & 0xffff, size = b.getInt(start + 4);
            // The type and key string pools sit at offsets stored at +268 and +276 of the header,
            // counted from the chunk start.
            List<String> types = strings(b, start + b.getInt(start + 268));
            List<String> keys = strings(b, start + b.getInt(start + 276));
            // For each type id, the flag word of each entry, read from 0x0202 chunks and tested
            // when entries are created.
            Map<Integer, int[]> specFlags = new HashMap<>();
            for (int off = start + headerSize; off < start + size; ) {
                int ct = b.getShort(off) & 0xffff, chs = b.getShort(off + 2) & 0xffff, csz = b.getInt(off + 4);
                if (ct == 0x0202) {
                    int tid = b.get(off + 8) & 0xff, n = b.getInt(off + 12);
                    int[] fl = new int[n];
                    for (int i = 0; i < n; i++) fl[i] = b.getInt(off + chs + 4 * i);
                    specFlags.put(tid, fl);
                } else if (ct == 0x0201) {
                    // A 0x0201 chunk holds one configuration's entries for a type. Ids repeat
                    // across configurations, so each resource is created once; later chunks can
                    // only fill an attr bag that is still empty.
                    int tid = b.get(off + 8) & 0xff, flags = b.get(off + 9) & 0xff;
                    int count = b.getInt(off + 12), entriesStart = b.getInt(off + 16);
                    int idx = off + chs;
                    for (int i = 0; i < count; i++) {
                        int entry, eo;
                        if ((flags & 1) != 0) {        // sparse
                            // Sparse chunks store pairs of a 16-bit entry index and a 16-bit
                            // offset in 4-byte units.
                            entry = b.getShort(idx + 4 * i) & 0xffff;
                            eo = (b.getShort(idx + 4 * i + 2) & 0xffff) * 4;
                        } else if ((flags & 2) != 0) { // offset16
                            entry = i;
                            // Offset16 stores one 16-bit offset per index in 4-byte units, where
                            // 0xffff means no entry in this configuration.
                            int v = b.getShort(idx + 2 * i) & 0xffff;
                            if (v == 0xffff) continue;
                            eo = v * 4;
                        } else {
                            entry = i;
                            // The plain form stores one 32-bit byte offset per index, where -1
                            // means no entry.
                            eo = b.getInt(idx + 4 * i);
                            if (eo == -1) continue;
                        }
                        // Entry offsets count from the entries start, which itself counts from the
                        // chunk.
                        int e = off + entriesStart + eo;
                        int eflags = b.getShort(e + 2) & 0xffff;
                        // Flag 0x8 marks a compact entry, whose key index is its first 16 bits;
                        // other entries hold the key at +4.
                        int key = (eflags & 0x8) != 0 ? (b.getShort(e) & 0xffff) : b.getInt(e + 4);
                        // Package, type and entry combine as 0xPPTTEEEE: package 1, type 2, entry
                        // 5 give 0x01020005.
                        int rid = (pkgId << 24) | (tid << 16) | entry;
                        Res r = byId.get(rid);
                        if (r == null) {
                            r = new Res();
                            // Type ids count from 1 while the type pool counts from 0, hence tid -
                            // 1.
                            r.id = rid; r.type = types.get(tid - 1); r.name = keys.get(key);
                            int[] fl = specFlags.get(tid);
                            // Public only if a flag array was already read for this type, covers
                            // the entry, and has bit 0x40000000 set.
                            r.isPublic = fl != null && entry < fl.length && (fl[entry] & 0x40000000) != 0;
                            byId.put(rid, r);
                            byName.putIfAbsent(r.type + "/" + r.name, r);
                        }
                        // A non-compact entry with flag 0x1 is a bag; an attr's bag is read only
                        // from the first configuration that has one.
                        if ((eflags & 0x8) == 0 && (eflags & 0x1) != 0 && r.type.equals("attr") && r.symbols.isEmpty()) {
                            // esz is the entry's header size and n its item count. 12-byte items
                            // follow, with the key at +0 and the value data at +8.
                            int esz = b.getShort(e) & 0xffff, n = b.getInt(e + 12);
                            for (int k = 0; k < n; k++) {
                                int m = e + esz + 12 * k, name = b.getInt(m), val = b.getInt(m + 8);
                                // Key 0x01000000 carries the format word; other keys in the 0x0100
                                // range are ignored, and every other key is an enum or flag
                                // symbol.
                                if (name == 0x01000000) r.format = val;
                                else if ((name >>> 16) != 0x0100) r.symbols.add(new int[]{name, val});
                            }
                        }
                    }
                }
                off += csz;
            }
        }

        /**
         * Reads a string pool: count at +8, flags at +16, data offset at +20, and after the header
         * a table of 32-bit offsets into the data.
         */
        static List<String> strings(ByteBuffer b, int start) {
            int count = b.getInt(start + 8), flags = b.getInt(start + 16), strStart = b.getInt(start + 20);
            boolean utf8 = (flags & 0x100) != 0;
            int hs = b.getShort(start + 2) & 0xffff;
            List<String> l = new ArrayList<>(count);
            for (int i = 0; i < count; i++) {
                int p = start + strStart + b.getInt(start + hs + 4 * i);
                if (utf8) {
                    // A UTF-8 entry starts with its UTF-16 length, one byte or two if the high bit
                    // is set, which is skipped. The byte length follows in the same form: bytes
                    // 0x81 0x20 give (0x01 << 8) | 0x20 = 288.
                    p += (b.get(p) & 0x80) != 0 ? 2 : 1;             // utf-16 length
                    int len = b.get(p) & 0xff;
                    if ((len & 0x80) != 0) { len = ((len & 0x7f) << 8) | (b.get(p + 1) & 0xff); p += 2; } else p += 1;
                    byte[] s = new byte[len];
                    b.get(p, s);
                    l.add(new String(s, StandardCharsets.UTF_8));
                } else {
                    // A UTF-16 entry gives its length in chars as one 16-bit word, or two when the
                    // high bit is set.
                    int len = b.getShort(p) & 0xffff;
                    if ((len & 0x8000) != 0) { len = ((len & 0x7fff) << 16) | (b.getShort(p + 2) & 0xffff); p += 4; } else p += 2;
                    char[] c = new char[len];
                    for (int k = 0; k < len; k++) c[k] = b.getChar(p + 2 * k);
                    l.add(new String(c));
                }
            }
            return l;
        }
    }

    // ---------------------------------------------------------------- 3. aapt

    static void aapt(String pkg, Path fw, Path shim, List<Path> aars) throws Exception {
        Path manifest = base.resolve("src/main/AndroidManifest.xml");
        // The first minSdkVersion="N" anywhere in the manifest text is used; without one, no
        // --min-sdk-version is passed.
        Matcher min = Pattern.compile("minSdkVersion=\"(\\d+)\"").matcher(Files.readString(manifest));
        Path gen = out.resolve("generated-sources/r"), symbols = out.resolve("r-txt");
        // Generated sources are wiped each build, so R.java of a dropped library or r-packages
        // entry can't linger.
        deleteTree(gen);
        Files.createDirectories(gen);
        Files.createDirectories(symbols);
        // The shim comes before framework-res on the -I list. --auto-add-overlay lets later -S
        // directories add resources the first lacks, and -m with -J writes the app's R.java into
        // gen.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "-M", manifest.toString(), "-I", shim.toString(), "-I", fw.toString(),
                "-J", gen.toString(), "--output-text-symbols", symbols.toString(),
                "-F", out.resolve("resources.ap_").toString()));
        // without it aapt 1 moves newer android: attributes into -v21/-v22 copies
        if (min.find()) cmd.addAll(List.of("--min-sdk-version", min.group(1)));
        cmd.addAll(List.of("-S", base.resolve("src/main/res").toString()));  // first -S wins
        for (Path d : aars)
            if (Files.isDirectory(d.resolve("res"))) cmd.addAll(List.of("-S", d.resolve("res").toString()));
        run(cmd);

        // R classes for the libraries: like AGP, each holds only the symbols of its own R.txt,
        // with the app's final ids (aapt's --extra-packages would copy the whole table 30 times)
        Map<String, String> all = new HashMap<>();  // "type name" -> R.txt line
        // R.txt lines read 'int type name value' or 'int[] styleable name { ... }'; splitting into
        // at most four fields keeps the whole value in the last one.
        for (String l : Files.readAllLines(symbols.resolve("R.txt"))) {
            String[] f = l.split(" ", 4);
            if (f.length == 4) all.put(f[1] + " " + f[2], l);
        }
        // Packages that already have an R class, starting with the app's own, which aapt wrote.
        Set<String> done = new HashSet<>(Set.of(pkg));
        for (Path d : aars) {
            Path m = d.resolve("AndroidManifest.xml"), rtxt = d.resolve("R.txt");
            // AARs with no manifest, no R.txt or an empty one get no R class.
            if (!Files.exists(m) || !Files.exists(rtxt) || Files.size(rtxt) == 0) continue;
            Matcher pm = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(m));
            // A package is written once, so a later AAR with an already written package gets no R
            // class of its own.
            if (!pm.find() || !done.add(pm.group(1))) continue;
            Map<String, List<String>> byType = new TreeMap<>();
            for (String l : Files.readAllLines(rtxt)) {
                String[] f = l.split(" ", 4);
                // Only symbols present in the app's table are written, each with the app's final
                // Java type and value.
                if (f.length < 4 || !all.containsKey(f[1] + " " + f[2])) continue;
                String[] a = all.get(f[1] + " " + f[2]).split(" ", 4);
                // int[] values lose their braces and outer blanks and are rewrapped, e.g.
                // {0x7f010001,0x7f010002} becomes { 0x7f010001,0x7f010002 }.
                String v = a[0].equals("int[]") ? "{ " + a[3].replaceAll("[{}]", "").trim() + " }" : a[3];
                byType.computeIfAbsent(f[1], k -> new ArrayList<>())
                        .add("    public static final " + a[0] + " " + f[2] + " = " + v + ";");
            }
            // byType is a TreeMap, so nested classes come out in type name order, and fields keep
            // their R.txt order.
            StringBuilder java = new StringBuilder("package " + pm.group(1) + ";\n\npublic final class R {\n");
            byType.forEach((type, fields) -> {
                java.append("  public static final class ").append(type).append(" {\n");
                fields.forEach(f -> java.append(f).append('\n'));
                java.append("  }\n");
            });
            Path f = gen.resolve(pm.group(1).replace('.', '/')).resolve("R.java");
            Files.createDirectories(f.getParent());
            Files.writeString(f, java.append("}\n"));
        }

        // packages of the tree's own sources that use R of their own package (r-packages.txt):
        // each gets the app's whole R under its name, as aapt's --extra-packages would write it
        Path extra = base.resolve("r-packages.txt");
        if (Files.exists(extra)) {
            // The app's R.java from aapt is the template. Each r-packages.txt line, with '#'
            // comments and blanks stripped, yields a copy under that package unless the package
            // already has an R.
            String appR = Files.readString(gen.resolve(pkg.replace('.', '/')).resolve("R.java"));
            for (String l : Files.readAllLines(extra)) {
                String p = l.replaceAll("#.*", "").trim();
                if (p.isEmpty() || !done.add(p)) continue;
                Path f = gen.resolve(p.replace('.', '/')).resolve("R.java");
                Files.createDirectories(f.getParent());
                // Only the first package declaration is replaced.
                Files.writeString(f, appR.replaceFirst("package [\\w.]+;", "package " + p + ";"));
            }
        }

        // compile them right away into target/classes: kapt, kotlinc and javac then read
        // classes instead of parsing megabytes of R.java
        List<String> sources;
        try (Stream<Path> s = Files.walk(gen)) {
            sources = s.filter(x -> x.toString().endsWith(".java")).map(Path::toString).collect(Collectors.toList());
        }
        // -proc:none and -implicit:none stop annotation processing and keep class files for
        // implicitly read sources from being written.
        List<String> javac = new ArrayList<>(List.of("-nowarn", "-proc:none", "-implicit:none", "--release", "17",
                "-encoding", "UTF-8", "-d", out.resolve("classes").toString()));
        javac.addAll(sources);
        // Runs the running JDK's compiler in-process with diagnostics on stderr; a non-zero result
        // ends the build.
        int rc = javax.tools.ToolProvider.getSystemJavaCompiler().run(null, null, System.err, javac.toArray(new String[0]));
        if (rc != 0) die("javac failed on the generated R classes");
    }

    // ---------------------------------------------------------------- helpers

    static void run(List<String> cmd) throws Exception {
        // stderr is merged into stdout, and all output is read before waitFor, so the child can't
        // block on a full pipe.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String text = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        int rc = p.waitFor();
        // aapt 1 prints harmless 'ResourceType W' noise when the shim overlays the framework
        String shown = text.lines().filter(l -> !l.contains("ResourceType W") && !l.startsWith("warning: Package not found"))
                .collect(Collectors.joining("\n"));
        if (!shown.isBlank()) System.out.println(shown);
        // A failing exit code ends the build even when filtering left nothing to print.
        if (rc != 0) die(cmd.get(0) + " failed (" + rc + ")");
    }

    /**
     * True when some PATH directory holds an executable file named tool.
     */
    static boolean onPath(String tool) {
        for (String d : System.getenv().getOrDefault("PATH", "").split(File.pathSeparator))
            if (Files.isExecutable(Path.of(d, tool))) return true;
        return false;
    }

    interface Filter { boolean keep(String entry); }

    /**
     * Extracts the entries that f keeps into dest and creates parent directories. Directory
     * entries are skipped and existing files are overwritten.
     */
    static void unzip(Path zip, Path dest, Filter f) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                if (e.isDirectory() || !f.keep(e.getName())) continue;
                Path p = dest.resolve(e.getName()).normalize();
                // Entries whose normalized path would land outside dest are skipped.
                if (!p.startsWith(dest)) continue;
                Files.createDirectories(p.getParent());
                // Class files pass through jetify; every other entry is copied byte for byte.
                if (e.getName().endsWith(".class")) Files.write(p, jetify(in.readAllBytes()));
                else Files.copy(in, p, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /** Pre-AndroidX classes an AAR (Droppy 0.6.0) extends, and their AndroidX names (Jetifier's map). */
    static final Map<String, String> JETIFIER = Map.of(
            "android/support/v7/widget/AppCompatImageView", "androidx/appcompat/widget/AppCompatImageView",
            "android/support/v7/widget/AppCompatTextView", "androidx/appcompat/widget/AppCompatTextView");

    /** What Gradle's Jetifier does to a library class: the support names in its constant pool become AndroidX ones. */
    static byte[] jetify(byte[] b) throws IOException {
        // ISO-8859-1 maps each byte to one char, so a class without the support prefix anywhere is
        // returned untouched without parsing.
        if (!new String(b, StandardCharsets.ISO_8859_1).contains("android/support/v7/")) return b;
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(b));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream o = new DataOutputStream(bytes);
        o.writeLong(in.readLong()); // magic, minor, major
        // The constant-pool count n numbers the entries from 1 to n - 1.
        int n = in.readUnsignedShort();
        o.writeShort(n);
        for (int i = 1; i < n; i++) {
            int tag = in.readUnsignedByte();
            o.writeByte(tag);
            if (tag == 1) { // Utf8: class names, descriptors, signatures
                // readUTF and writeUTF use the length-prefixed modified UTF-8 that class files
                // store, so a replacement of different length gets a new prefix.
                String t = in.readUTF();
                for (Map.Entry<String, String> m : JETIFIER.entrySet()) t = t.replace(m.getKey(), m.getValue());
                o.writeUTF(t);
                continue;
            }
            // Sizes of the other entry kinds: 8 bytes for long and double, 3 for method handles, 2
            // for class, string, method type, module and package entries, and 4 for the rest.
            int len = tag == 5 || tag == 6 ? 8 : tag == 15 ? 3 : tag == 7 || tag == 8 || tag == 16 || tag == 19 || tag == 20 ? 2 : 4;
            o.write(in.readNBytes(len));
            if (len == 8) i++; // long and double take two slots
        }
        // Everything after the constant pool is copied unchanged; it refers to entries by index,
        // and indices don't move.
        in.transferTo(o);
        return bytes.toByteArray();
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse order puts each path after its children, so every directory is already empty
            // when it is deleted.
            for (Path q : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(q);
        }
    }

    interface Repl { String apply(Matcher m); }

    /**
     * Like Matcher.replaceAll with a function, except that each result is quoted, so $ and \ in
     * macro bodies or tags go in literally.
     */
    static String replaceAll(Pattern pat, String s, Repl r) {
        Matcher m = pat.matcher(s);
        StringBuilder b = new StringBuilder();
        while (m.find()) m.appendReplacement(b, Matcher.quoteReplacement(r.apply(m)));
        return m.appendTail(b).toString();
    }

    /**
     * Prints the message with the step's prefix and ends the JVM with status 1.
     */
    static void die(String msg) {
        System.err.println("[android-res] " + msg);
        System.exit(1);
    }
}
