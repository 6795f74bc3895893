/*
 * Turns the dependency AARs listed in two classpath files into plain class directories and one
 * aapt run that writes R.java and a resource package. main removes whatever the previous run
 * recorded as extracted and unpacks each AAR into a fresh work directory. It copies each AAR's jar
 * contents into the main or test output and gathers resource dirs, asset dirs and library packages
 * for the main AARs. extractClasses fills the shared static SERVICES and EXTRACTED as it goes.
 * main writes SERVICES to disk only after every jar has been read, and stores EXTRACTED in the
 * list file the next run uses for cleanup.
 */
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Build-time helper run by exec-maven-plugin (java source launcher) in generate-sources.
 *
 * <p>Reads the .aar files Maven resolved (dependency:build-classpath lists, runtime and test
 * scope), unzips each, puts its classes.jar (and libs/*.jar) into target/classes (or
 * target/test-classes for test-only AARs), rewrites aapt2-only values syntax so Debian's aapt
 * accepts it, and runs one aapt package call that writes R.java (the app's R under the custom
 * package, one R per library package) and the resources.ap_ handed to Robolectric.
 *
 * <p>Arguments are key=value pairs; see main().
 */
public class AndroidPrep {

  /**
   * Captures the package attribute's value from the manifest tag; the lazy [^>]*? keeps the match
   * inside that one tag.
   */
  static final Pattern MANIFEST_PACKAGE = Pattern.compile("<manifest[^>]*?\\spackage=\"([^\"]+)\"", Pattern.DOTALL);
  // aapt2 writes <id name="x"/> in library values; aapt (v1) only knows <item type="id" name="x"/>.
  static final Pattern ID_TAG = Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*(/>|>\\s*</id>)");
  /**
   * Service files keyed by output path, filled by extractClasses and written once by main after
   * all jars are read.
   */
  static final Map<Path, ByteArrayOutputStream> SERVICES = new LinkedHashMap<>();
  /**
   * Every path written into the output dirs, saved to the -extracted.txt list so the next run can
   * delete them.
   */
  static final Set<String> EXTRACTED = new LinkedHashSet<>();

  public static void main(String[] args) throws Exception {
    Map<String, String> o = new HashMap<>();
    for (String a : args) {
      // Splits at the first '=', so "k=a=b" gives key k and value "a=b"; an argument without '='
      // throws here, and a repeated key keeps its last value.
      int i = a.indexOf('=');
      o.put(a.substring(0, i), a.substring(i + 1));
    }
    // Every key read here must be present, since Path.of(null) throws.
    Path work = Path.of(o.get("workDir"));
    Path classes = Path.of(o.get("classesDir"));
    Path testClasses = Path.of(o.get("testClassesDir"));
    Path rDir = Path.of(o.get("rDir"));
    Path apk = Path.of(o.get("apk"));
    Path assets = Path.of(o.get("assetsDir"));
    String customPackage = o.get("customPackage");

    List<Path> mainAars = aars(Path.of(o.get("mainAarList")));
    Set<Path> testOnly = new LinkedHashSet<>(aars(Path.of(o.get("testAarList"))));
    // The test list also holds the runtime AARs, so removing the main ones leaves only test-only
    // AARs.
    testOnly.removeAll(mainAars);

    // forget what the previous run extracted (versions may have changed without `mvn clean`)
    Path extractedList = work.resolveSibling(work.getFileName() + "-extracted.txt");
    if (Files.isRegularFile(extractedList)) {
      for (String f : Files.readAllLines(extractedList)) if (!f.isBlank()) Files.deleteIfExists(Path.of(f));
    }
    deleteTree(work);
    Files.createDirectories(work);

    List<String> resDirs = new ArrayList<>();
    List<String> assetDirs = new ArrayList<>();
    Set<String> extraPackages = new LinkedHashSet<>();
    Map<String, Integer> names = new HashMap<>();
    List<Path> all = new ArrayList<>(mainAars);
    all.addAll(testOnly);
    for (Path aar : all) {
      boolean isMain = mainAars.contains(aar);
      String base = aar.getFileName().toString().replaceAll("\\.aar$", "");
      // Counts equal file names so two foo.aar files unpack to foo and foo-2 instead of one
      // overwriting the other.
      int n = names.merge(base, 1, Integer::sum);
      Path dir = work.resolve(n == 1 ? base : base + "-" + n);
      unzip(aar, dir);
      List<Path> jars = new ArrayList<>();
      if (Files.isRegularFile(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
      if (Files.isDirectory(dir.resolve("libs"))) {
        try (Stream<Path> s = Files.list(dir.resolve("libs"))) {
          // Sorted for a fixed order; when two jars hold the same path, the later one's file wins.
          s.filter(p -> p.toString().endsWith(".jar")).sorted().forEach(jars::add);
        }
      }
      for (Path jar : jars) extractClasses(jar, isMain ? classes : testClasses);
      // Test-only AARs give classes only; their resources, assets and packages do not reach aapt.
      if (!isMain) continue;
      Path libRes = dir.resolve("res");
      if (Files.isDirectory(libRes) && !isEmpty(libRes)) {
        fixValues(libRes);
        resDirs.add(libRes.toString());
      }
      Path libAssets = dir.resolve("assets");
      if (Files.isDirectory(libAssets) && !isEmpty(libAssets)) assetDirs.add(libAssets.toString());
      Path rTxt = dir.resolve("R.txt");
      Path libManifest = dir.resolve("AndroidManifest.xml");
      // Only libraries with a non-empty R.txt get their own R class; the custom package is skipped
      // because aapt writes that R anyway.
      if (Files.isRegularFile(rTxt) && Files.size(rTxt) > 0 && Files.isRegularFile(libManifest)) {
        Matcher m = MANIFEST_PACKAGE.matcher(Files.readString(libManifest));
        if (m.find() && !m.group(1).equals(customPackage)) extraPackages.add(m.group(1));
      }
    }
    for (Map.Entry<Path, ByteArrayOutputStream> e : SERVICES.entrySet()) {
      Files.write(e.getKey(), e.getValue().toByteArray());
      EXTRACTED.add(e.getKey().toString());
    }
    // Written before aapt runs, so a failed aapt still leaves the list for the next run's cleanup.
    Files.write(extractedList, EXTRACTED);

    // Emptied so that R.java files of packages no longer present do not survive.
    deleteTree(rDir);
    Files.createDirectories(rDir);
    Files.createDirectories(apk.getParent());
    List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
        "--custom-package", customPackage));
    if (!extraPackages.isEmpty()) {
      cmd.add("--extra-packages");
      // Joined with ':', e.g. "a.b:c.d".
      cmd.add(String.join(":", extraPackages));
    }
    // The app's own res comes first; aapt prefers the first -S that defines a resource, so app
    // resources override library ones.
    cmd.addAll(List.of("-M", o.get("manifest"), "-I", o.get("framework"), "-S", o.get("resDir")));
    for (String d : resDirs) cmd.addAll(List.of("-S", d));
    if (Files.isDirectory(assets)) cmd.addAll(List.of("-A", assets.toString()));
    for (String d : assetDirs) cmd.addAll(List.of("-A", d));
    cmd.addAll(List.of("-J", rDir.toString(), "-F", apk.toString()));
    // inheritIO sends aapt's output and errors to the build log.
    int rc = new ProcessBuilder(cmd).inheritIO().start().waitFor();
    if (rc != 0) throw new IllegalStateException("aapt failed with exit code " + rc + ": " + String.join(" ", cmd));
  }

  static List<Path> aars(Path list) throws IOException {
    List<Path> out = new ArrayList<>();
    // Trimmed to drop the trailing newline; jar entries and an empty list, which splits to one
    // empty string, are skipped by the .aar check.
    for (String s : Files.readString(list).trim().split(java.io.File.pathSeparator)) {
      if (s.endsWith(".aar")) out.add(Path.of(s));
    }
    return out;
  }

  static boolean isEmpty(Path dir) throws IOException {
    try (Stream<Path> s = Files.list(dir)) {
      return s.findAny().isEmpty();
    }
  }

  static void deleteTree(Path p) throws IOException {
    if (!Files.exists(p)) return;
    try (Stream<Path> s = Files.walk(p)) {
      // Reverse order visits children before their parent, so each directory is empty when it is
      // deleted.
      for (Path q : (Iterable<Path>) s.sorted(Comparator.reverseOrder())::iterator) Files.delete(q);
    }
  }

  static void unzip(Path zip, Path dir) throws IOException {
    try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
      for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
        Path out = dir.resolve(e.getName()).normalize();
        // Rejects entries whose normalized path, e.g. "../x", would land outside dir.
        if (!out.startsWith(dir)) throw new IOException("bad entry " + e.getName());
        if (e.isDirectory()) {
          Files.createDirectories(out);
        } else {
          Files.createDirectories(out.getParent());
          // Copies only the current entry's bytes; the work dir was just emptied, and without
          // REPLACE_EXISTING a zip with a repeated entry name would throw here.
          Files.copy(in, out);
        }
      }
    }
  }

  static void fixValues(Path res) throws IOException {
    try (Stream<Path> s = Files.walk(res)) {
      for (Path f : (Iterable<Path>) s::iterator) {
        // Only XML files directly inside values, values-v21 and similar directories are rewritten.
        if (!f.toString().endsWith(".xml") || !f.getParent().getFileName().toString().startsWith("values")) continue;
        String x = Files.readString(f);
        // Turns <id name="foo"/> and <id name="foo"></id> into <item type="id" name="foo"/>.
        String y = ID_TAG.matcher(x).replaceAll("<item type=\"id\" name=\"$1\"/>");
        // Files with no match are left untouched.
        if (!y.equals(x)) Files.writeString(f, y);
      }
    }
  }

  /** Copies the .class files and resources of a jar into the output dir. */
  static void extractClasses(Path jar, Path outDir) throws IOException {
    try (ZipInputStream in = new ZipInputStream(Files.newInputStream(jar))) {
      for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
        String name = e.getName();
        // Skips the jar's manifest and its signature files, whose names would collide across jars
        // in the shared output dir.
        if (e.isDirectory() || name.equals("META-INF/MANIFEST.MF") || name.matches("META-INF/.*\\.(SF|RSA|DSA|EC)")) continue;
        byte[] bytes = in.readAllBytes();
        Path out = outDir.resolve(name).normalize();
        if (!out.startsWith(outDir)) throw new IOException("bad entry " + name);
        Files.createDirectories(out.getParent());
        // Service files are recorded here too, although they are written only later by main.
        EXTRACTED.add(out.toString());
        if (name.startsWith("META-INF/services/")) {
          // several jars may register providers for the same service: merge, written at the end
          SERVICES.computeIfAbsent(out, k -> new ByteArrayOutputStream()).write(bytes);
          // The newline keeps the last line of one jar's file from joining the first line of the
          // next.
          SERVICES.get(out).write('\n');
        } else {
          // Overwrites any file an earlier jar put at the same path.
          Files.write(out, bytes);
        }
      }
    }
  }
}
