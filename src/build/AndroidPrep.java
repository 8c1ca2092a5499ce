/*
 * Every step reads its settings from the static map o, which main fills from key=value arguments
 * before anything else runs. AARs are unpacked once into cached folders, and a stamp file marks
 * each unpack as done; their class files are copied again on every run. ResFix rewrites each main
 * AAR's res and returns attr names that writeCompatRes declares in one extra values folder, which
 * the link step adds. ResFix.frameworkAttrs must be set before extractAll, because ResFix consults
 * it while rewriting. The R.txt written by the link step is the single source of ids for readRTxt,
 * checkHandWrittenIds and writeR.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * Android build step for a Maven project without the Android SDK. Run by exec-maven-plugin in
 * generate-sources as a JDK 11+ single-file source program (java AndroidPrep.java key=value ...).
 *
 *  1. Unpacks each AAR listed by dependency:build-classpath (res/, AndroidManifest.xml, R.txt,
 *     classes.jar, libs/*.jar) to target/aars/NAME and makes its res/ digestible for Debian's
 *     Android 10 aapt/aapt2 linked against the API 29 framework-res.apk (see ResFix).
 *  2. Extracts each AAR's classes.jar (+ libs/*.jar) into the class output dir, so that kotlinc,
 *     javac and surefire see them (Maven puts no AAR on a class path).
 *  3. Links app + AAR resources with aapt2 (default) or aapt into one binary resource apk.
 *     Ids named in hand-written R.java files under javaSrc are kept (aapt2 --stable-ids).
 *  4. Writes R.java: the full R for the app package and fullRPackages, and for each AAR package
 *     only the symbols of its own R.txt; packages with a hand-written R.java are skipped.
 *  5. Writes com/android/tools/test_config.properties for Robolectric.
 */
public class AndroidPrep {
  /** Highest -vNN res qualifier kept (maxResApi=..): Debian bookworm's framework-res.apk is API 29. */
  static int maxResApi = 29;
  /**
   * Finds the first package="..." attribute in an AAR manifest; extractAll uses it as the AAR's R
   * package.
   */
  static final Pattern PACKAGE = Pattern.compile("package\\s*=\\s*\"([^\"]+)\"");
  /**
   * Options shared by all methods; main must fill it before any other method runs.
   */
  static Map<String, String> o = new HashMap<>();

  public static void main(String[] args) throws Exception {
    long t0 = System.nanoTime();
    for (String a : args) {
      // Splits at the first '=', so extra=--foo=bar keeps "--foo=bar" as the value; an argument
      // without '=' gives -1 here and makes substring throw.
      int i = a.indexOf('=');
      o.put(a.substring(0, i), a.substring(i + 1));
    }
    maxResApi = Integer.parseInt(o.getOrDefault("maxResApi", "29"));
    Path target = Paths.get(o.get("target"));
    Path work = target.resolve("android");
    Path aarDir = target.resolve("aars");
    Path classes = Paths.get(o.get("classes"));
    Path testClasses = Paths.get(o.get("testClasses"));
    // Chosen by suffix only: "/usr/bin/aapt2" picks aapt2, and any other path picks aapt.
    String tool = o.get("aapt").endsWith("aapt2") ? "aapt2" : "aapt";
    String appPackage = o.get("package");
    Files.createDirectories(work);

    List<Path> mainAars = readList(Paths.get(o.get("mainAars")));
    List<Path> testAars = readList(Paths.get(o.get("testAars")));
    // An AAR on both lists is unpacked only once, as a main AAR, with its res fixed and its
    // classes in the main output.
    testAars.removeAll(mainAars);

    // Must come before extractAll, because ResFix.fix reads this set while rewriting res.
    ResFix.frameworkAttrs = frameworkAttrs(o.get("aapt"), o.get("frameworkRes"));
    List<Aar> libs = extractAll(mainAars, aarDir, classes, true);
    // Test AARs get no res fix, and their Aar list is dropped, so they take no part in linking or
    // R generation.
    extractAll(testAars, aarDir, testClasses, false);

    // hand-written R.java files: their ids are kept, their packages get no generated R
    Map<String, String> handIds = new TreeMap<>();
    Set<String> handPackages = new TreeSet<>();
    if (o.containsKey("javaSrc")) scanHandWrittenR(Paths.get(o.get("javaSrc")), handIds, handPackages);

    // A TreeSet merges duplicates across AARs and keeps the generated values file in a stable
    // sorted order.
    Set<String> compat = new TreeSet<>();
    for (Aar l : libs) compat.addAll(l.compatAttrs);
    Path compatRes = work.resolve("compat-res");
    writeCompatRes(compatRes, compat);

    Path apk = Paths.get(o.get("apk"));
    Path rTxt = work.resolve("R.txt");
    if (tool.endsWith("aapt2")) {
      linkAapt2(work, libs, compatRes, handIds, apk, rTxt);
    } else {
      linkAapt(work, libs, compatRes, handIds, apk, rTxt);
    }

    // R.java files
    Path gen = Paths.get(o.get("gen"));
    // Cleared first so that R classes of AARs no longer on the list do not survive;
    // scanHandWrittenR has already skipped files under gen.
    deleteTree(gen);
    Map<String, String[]> full = readRTxt(rTxt);
    // Throws if aapt gave any hand-written id a different value, before any R.java is written.
    checkHandWrittenIds(full, handIds);
    Set<String> fullPkgs = new LinkedHashSet<>();
    fullPkgs.add(appPackage);
    // Blank entries are skipped and the rest trimmed: "a.b, ,c.d" adds a.b and c.d after the app
    // package.
    for (String p : o.getOrDefault("fullRPackages", "").split(",")) if (!p.isBlank()) fullPkgs.add(p.trim());
    int nR = 0, missing = 0;
    for (String p : fullPkgs) {
      if (handPackages.contains(p)) continue;
      // Full R: every symbol of the linked R.txt, with the same map as source and selection.
      writeR(gen, p, full, full);
      nR++;
    }
    for (Aar l : libs) {
      // Packages already given a full R, or written by hand, are not written a second time.
      if (l.pkg == null || l.rTxt == null || handPackages.contains(l.pkg) || fullPkgs.contains(l.pkg)) continue;
      Map<String, String[]> own = readRTxt(l.rTxt);
      // Can be empty even for a non-empty file if no line has the four tokens readRTxt needs.
      if (own.isEmpty()) continue;
      // The AAR's own symbols take their values from the linked R.txt; any symbol the link did not
      // produce is counted here.
      missing += writeR(gen, l.pkg, full, own);
      nR++;
    }
    System.out.printf("[AndroidPrep] %s: %d AARs, %d R classes (%d AAR symbols missing, set to 0), %d kept ids, %d ms%n",
        tool, libs.size(), nR, missing, handIds.size(), (System.nanoTime() - t0) / 1_000_000);

    // Robolectric test config
    Path cfg = testClasses.resolve("com/android/tools/test_config.properties");
    // Written under the test class output, so it lies on the test class path.
    Files.createDirectories(cfg.getParent());
    Files.writeString(cfg,
        "android_merged_manifest=" + o.get("manifest") + "\n"
        + "android_merged_resources=" + o.get("res") + "\n"
        + "android_merged_assets=" + o.get("assets") + "\n"
        + "android_resource_apk=" + apk + "\n"
        + "android_custom_package=" + appPackage + "\n");
  }

  /**
   * Per-AAR data; res, rTxt and pkg stay null when the unpacked AAR has no res folder, no
   * non-empty R.txt, or no manifest package.
   */
  static class Aar {
    String name, pkg;
    Path dir, res, rTxt;
    List<String> compatAttrs = new ArrayList<>();
  }

  // ---------------------------------------------------------------- linking

  static final Pattern VALUE_NAME = Pattern.compile("<(\\w+)[^>]*?\\bname=\"([^\"]*\\.[^\"]*)\"");

  /** "style/A_B" -> "style/A.B" for every dotted name declared in the values files of res. */
  static Map<String, String> dottedNames(Path res) throws IOException {
    // Returns an empty map when res is not a folder.
    Map<String, String> m = new HashMap<>();
    if (!Files.isDirectory(res)) return m;
    List<Path> xmls = new ArrayList<>();
    try (var st = Files.walk(res)) {
      // Only XML files whose parent folder starts with "values" count, e.g. values or values-v21.
      st.filter(p -> p.getParent().getFileName().toString().startsWith("values") && p.toString().endsWith(".xml")).forEach(xmls::add);
    }
    for (Path x : xmls) {
      Matcher mm = VALUE_NAME.matcher(Files.readString(x, StandardCharsets.UTF_8));
      while (mm.find()) {
        // Tag <item> and tag <attr> are skipped, and declare-styleable is keyed as "styleable";
        // VALUE_NAME only matches names holding a '.'. Example: <style name="Theme.App"> maps
        // "style/Theme_App" to "style/Theme.App".
        String tag = mm.group(1), type = tag.equals("item") ? null : tag.equals("declare-styleable") ? "styleable" : tag;
        if (type == null || type.equals("attr")) continue;
        m.put(type + "/" + mm.group(2).replace('.', '_'), type + "/" + mm.group(2));
      }
    }
    return m;
  }

  static void linkAapt2(Path work, List<Aar> libs, Path compatRes, Map<String, String> handIds, Path apk,
      Path rTxt) throws Exception {
    String aapt2 = o.get("aapt");
    // --output-text-symbols writes the R.txt that main later reads.
    List<String> link = new ArrayList<>(List.of(aapt2, "link", "-o", apk.toString(), "-I", o.get("frameworkRes"),
        "--manifest", o.get("manifest"), "--auto-add-overlay", "--output-text-symbols", rTxt.toString()));
    // overlays: the last one given wins, so libraries first and the app last
    for (Aar l : libs) {
      if (l.res == null) continue;
      Path flat = l.dir.resolve("res.flata");
      // Recompiles only when res.flata is missing or older than the .unpacked stamp, so a fresh
      // unpack always forces a recompile.
      if (!Files.exists(flat) || Files.getLastModifiedTime(flat).compareTo(Files.getLastModifiedTime(l.dir.resolve(".unpacked"))) < 0) {
        run(aapt2, "compile", "--dir", l.res.toString(), "-o", flat.toString());
      }
      link.add("-R"); link.add(flat.toString());
    }
    if (Files.isDirectory(compatRes)) {
      Path flat = work.resolve("compat.flata");
      // The compat res is compiled on every run, since writeCompatRes rewrites it on every run.
      run(aapt2, "compile", "--dir", compatRes.toString(), "-o", flat.toString());
      link.add("-R"); link.add(flat.toString());
    }
    Path appFlat = work.resolve("app.flata");
    // The app res is compiled afresh each run, so edits are always seen.
    Files.deleteIfExists(appFlat);
    run(aapt2, "compile", "--dir", o.get("res"), "-o", appFlat.toString());
    link.add("-R"); link.add(appFlat.toString());
    if (!handIds.isEmpty()) {
      Path ids = work.resolve("stable-ids.txt");
      StringBuilder sb = new StringBuilder();
      // R field names turn '.' into '_': give aapt2 the name that the app's res really declares
      Map<String, String> dotted = dottedNames(Paths.get(o.get("res")));
      // Writes one line per id as "package:type/name = value". Example: "style/Theme_App" ->
      // 0x7f100001 becomes "p:style/Theme.App = 0x7f100001" for package p; keys without a dotted
      // match are written unchanged.
      handIds.forEach((k, v) -> sb.append(o.get("package")).append(':').append(dotted.getOrDefault(k, k))
          .append(" = ").append(v).append('\n'));
      Files.writeString(ids, sb);
      link.add("--stable-ids"); link.add(ids.toString());
    }
    if (Files.isDirectory(Paths.get(o.get("assets")))) { link.add("-A"); link.add(o.get("assets")); }
    // Extra arguments are split on whitespace and appended last, after every generated option.
    if (o.containsKey("extra")) link.addAll(Arrays.asList(o.get("extra").trim().split("\\s+")));
    run(link.toArray(new String[0]));
  }

  static void linkAapt(Path work, List<Aar> libs, Path compatRes, Map<String, String> handIds, Path apk,
      Path rTxt) throws Exception {
    // --output-text-symbols names a folder here; aapt writes R.txt into work, which is the rTxt
    // path main reads.
    List<String> cmd = new ArrayList<>(List.of(o.get("aapt"), "package", "-f", "--auto-add-overlay",
        "-M", o.get("manifest"), "-I", o.get("frameworkRes"), "-F", apk.toString(),
        "--output-text-symbols", work.toString(), "-J", work.resolve("aapt-java").toString()));
    // aapt writes R.txt only together with R.java (-J); the R.java files there are not used
    Files.createDirectories(work.resolve("aapt-java"));
    if (!handIds.isEmpty()) {
      // aapt (v1) keeps ids through public.xml; it aborts ("First type is not attr!") unless attr is type 1
      Path pub = work.resolve("public-res/values/public.xml");
      Files.createDirectories(pub.getParent());
      StringBuilder sb = new StringBuilder("<resources>\n");
      // Entries are written in the TreeMap's key order; "id/foo" splits into type id and name foo.
      handIds.forEach((k, v) -> {
        String[] tn = k.split("/");
        sb.append("  <public type=\"").append(tn[0]).append("\" name=\"").append(tn[1]).append("\" id=\"").append(v).append("\"/>\n");
        // An id also gets an <item> declaration, so that the public entry names a resource that
        // exists.
        if (tn[0].equals("id")) sb.append("  <item type=\"id\" name=\"").append(tn[1]).append("\"/>\n");
      });
      Files.writeString(pub, sb.append("</resources>\n"));
      // The app res goes in before public-res, and both go before every AAR res.
      cmd.add("-S"); cmd.add(o.get("res"));
      cmd.add("-S"); cmd.add(work.resolve("public-res").toString());
    } else {
      cmd.add("-S"); cmd.add(o.get("res"));
    }
    // -S: the first one given wins, so the app first
    for (Aar l : libs) if (l.res != null) { cmd.add("-S"); cmd.add(l.res.toString()); }
    if (Files.isDirectory(compatRes)) { cmd.add("-S"); cmd.add(compatRes.toString()); }
    if (o.containsKey("extra")) cmd.addAll(Arrays.asList(o.get("extra").trim().split("\\s+")));
    run(cmd.toArray(new String[0]));
  }

  /**
   * Stderr is merged into stdout and read fully before waitFor, so the child cannot block on a
   * full pipe.
   */
  static void run(String... cmd) throws Exception {
    Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
    String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    int rc = p.waitFor();
    // aapt2 warns about every android:id it generates for the framework package; keep the rest
    String shown = Arrays.stream(out.split("\n")).filter(l -> !l.contains("for external package 'android'"))
        .filter(l -> !l.isBlank()).reduce((a, b) -> a + "\n" + b).orElse("");
    // On failure the command and the whole unfiltered output are printed, then the build stops.
    if (rc != 0) {
      System.err.println(String.join(" ", cmd));
      System.err.println(out);
      throw new IllegalStateException(cmd[0] + " failed with exit code " + rc);
    }
    if (!shown.isBlank()) System.out.println(shown);
  }

  /**
   * The old folder is always removed; with no attrs no folder is written, and both link methods
   * then leave it out.
   */
  static void writeCompatRes(Path compatRes, Set<String> attrs) throws IOException {
    deleteTree(compatRes);
    if (attrs.isEmpty()) return;
    Path f = compatRes.resolve("values/compat_attrs.xml");
    Files.createDirectories(f.getParent());
    StringBuilder sb = new StringBuilder("<resources>\n");
    // Each attr is declared without a format, so it only gives the styleable field a value.
    for (String a : attrs) sb.append("    <attr name=\"").append(a).append("\"/>\n");
    Files.writeString(f, sb.append("</resources>\n"));
  }

  // ---------------------------------------------------------------- R classes

  /** R.txt: "int type name value" / "int[] styleable name { a, b }" -> "type/name" -> {javaType, value}. */
  static Map<String, String[]> readRTxt(Path f) throws IOException {
    // A LinkedHashMap keeps file order; a repeated key keeps the last value.
    Map<String, String[]> m = new LinkedHashMap<>();
    for (String line : Files.readAllLines(f)) {
      // A limit of 4 keeps a styleable array whole: "int[] styleable View { 0x1, 0x2 }" gives key
      // "styleable/View" and value {"int[]", "{ 0x1, 0x2 }"}.
      String[] p = line.trim().split(" ", 4);
      if (p.length < 4) continue;
      m.put(p[1] + "/" + p[2], new String[] {p[0], p[3]});
    }
    return m;
  }

  /** Writes PKG/R.java with the symbols of wanted ("type/name" -> {javaType, value}) and their final values. */
  static int writeR(Path gen, String pkg, Map<String, String[]> full, Map<String, String[]> wanted) throws IOException {
    // A TreeMap orders the nested type classes by name, so the output is stable between runs.
    Map<String, StringBuilder> types = new TreeMap<>();
    int missing = 0;
    for (Map.Entry<String, String[]> w : wanted.entrySet()) {
      String k = w.getKey();
      String[] v = full.get(k);
      // Split at the first '/', so a name holding '/' stays whole.
      String type = k.substring(0, k.indexOf('/')), name = k.substring(k.indexOf('/') + 1);
      if (v == null) {
        // e.g. a resource that only a dropped res/*-v31 folder defined: keep the field, value 0
        missing++;
        // The placeholder follows the type the wanted side declared: an array becomes an empty
        // array and an int becomes 0.
        v = w.getValue()[0].equals("int[]") ? new String[] {"int[]", "{ }"} : new String[] {"int", "0"};
      }
      StringBuilder sb = types.computeIfAbsent(type, t -> new StringBuilder());
      if (v[0].equals("int[]")) {
        // Strips the braces and rewraps the contents: "{ 0x1, 0x2 }" becomes "{ 0x1, 0x2 }" again
        // in Java form, and "{ }" gives an empty array.
        String body = v[1].replace("{", "").replace("}", "").trim();
        sb.append("    public static final int[] ").append(name).append(" = { ").append(body).append(" };\n");
      } else {
        sb.append("    public static final int ").append(name).append(" = ").append(v[1]).append(";\n");
      }
    }
    StringBuilder src = new StringBuilder("/* Generated by AndroidPrep from aapt's R.txt. */\npackage ")
        .append(pkg).append(";\n\npublic final class R {\n  private R() {}\n");
    types.forEach((t, body) -> src.append("  public static final class ").append(t).append(" {\n    private ")
        .append(t).append("() {}\n").append(body).append("  }\n"));
    src.append("}\n");
    Path f = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
    Files.createDirectories(f.getParent());
    Files.writeString(f, src);
    return missing;
  }

  static final Pattern R_CLASS = Pattern.compile("class\\s+(\\w+)\\s*\\{");
  /**
   * Matches only int fields with a decimal or hex literal; int[] fields are not matched.
   */
  static final Pattern R_FIELD = Pattern.compile("public\\s+static\\s+(?:final\\s+)?int\\s+(\\w+)\\s*=\\s*(0[xX][0-9a-fA-F]+|\\d+)\\s*;");

  /** Reads "type/name" -> "0x7f..." from every R.java below javaSrc (nested classes attr, id, ...). */
  static void scanHandWrittenR(Path src, Map<String, String> ids, Set<String> pkgs) throws IOException {
    if (!Files.isDirectory(src)) return;
    List<Path> files = new ArrayList<>();
    try (var st = Files.walk(src)) { st.filter(p -> p.getFileName().toString().equals("R.java")).forEach(files::add); }
    Path gen = Paths.get(o.get("gen")).toAbsolutePath();
    for (Path f : files) {
      // Generated R files under gen are not hand-written and are skipped.
      if (f.toAbsolutePath().startsWith(gen)) continue;
      String s = Files.readString(f);
      Matcher pm = Pattern.compile("^\\s*package\\s+([\\w.]+)\\s*;", Pattern.MULTILINE).matcher(s);
      if (pm.find()) pkgs.add(pm.group(1));
      // walk nested classes in order; a field belongs to the last class opened before it
      Matcher cm = R_CLASS.matcher(s);
      List<int[]> starts = new ArrayList<>();
      List<String> names = new ArrayList<>();
      // Records where each "class X {" starts; fields are assigned by position, not by brace
      // depth.
      while (cm.find()) { starts.add(new int[] {cm.start()}); names.add(cm.group(1)); }
      Matcher fm = R_FIELD.matcher(s);
      while (fm.find()) {
        String type = null;
        // Takes the last class opened before the field. Example: in "class R { class id { int foo
        // = 0x7f080001;" the field lands in type id; fields directly in R or in styleable are
        // skipped.
        for (int i = 0; i < starts.size(); i++) if (starts.get(i)[0] < fm.start()) type = names.get(i);
        if (type == null || type.equals("R") || type.equals("styleable")) continue;
        long v = Long.decode(fm.group(2));
        // Normalizes the text, so decimal 2131230721 and 0x7F080001 both become "0x7f080001".
        String hex = String.format("0x%08x", v);
        String key = type + "/" + fm.group(1);
        String old = ids.put(key, hex);
        // The same key may appear in several R files only with one value.
        if (old != null && !old.equals(hex))
          throw new IllegalStateException("hand-written R files disagree on " + key + ": " + old + " vs " + hex + " (" + f + ")");
      }
    }
  }

  static void checkHandWrittenIds(Map<String, String[]> full, Map<String, String> handIds) {
    List<String> bad = new ArrayList<>();
    int unknown = 0;
    for (Map.Entry<String, String> e : handIds.entrySet()) {
      String[] v = full.get(e.getKey());
      if (v == null) { unknown++; continue; }
      // Compares numbers, not text, so differences in case or zero padding do not count as a
      // mismatch.
      if (Long.decode(v[1]).longValue() != Long.decode(e.getValue()).longValue()) bad.add(e.getKey() + " aapt=" + v[1] + " R.java=" + e.getValue());
    }
    if (unknown > 0) System.out.println("[AndroidPrep] " + unknown + " ids of hand-written R.java files name no resource");
    if (!bad.isEmpty()) throw new IllegalStateException("ids differ from hand-written R.java: " + bad);
  }

  // ---------------------------------------------------------------- AARs

  /** Names of the attrs that the framework-res.apk given to aapt -I knows (API 29 for Debian's). */
  static Set<String> frameworkAttrs(String aapt, String frameworkRes) throws Exception {
    // Drops the final '2', so "/usr/bin/aapt2" becomes "/usr/bin/aapt", whose dump resources
    // output this method parses.
    String aapt1 = aapt.endsWith("aapt2") ? aapt.substring(0, aapt.length() - 1) : aapt;
    Process p = new ProcessBuilder(aapt1, "dump", "resources", frameworkRes).redirectErrorStream(true).start();
    String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    // The exit code is not checked; success is judged by how many attrs were found.
    p.waitFor();
    Set<String> attrs = new HashSet<>();
    Matcher m = Pattern.compile("spec resource 0x[0-9a-f]+ android:attr/([A-Za-z0-9_.]+):").matcher(out);
    while (m.find()) attrs.add(m.group(1));
    // Fewer than 1000 names is taken as a failed dump.
    if (attrs.size() < 1000) throw new IllegalStateException("cannot read the attrs of " + frameworkRes + " with " + aapt1);
    return attrs;
  }

  static List<Path> readList(Path f) throws IOException {
    List<Path> l = new ArrayList<>();
    if (!Files.exists(f)) return l;
    // Entries are split on the platform path separator, as dependency:build-classpath writes them;
    // a missing file gives an empty list.
    for (String s : Files.readString(f).split(File.pathSeparator)) {
      s = s.trim();
      if (!s.isEmpty()) l.add(Paths.get(s));
    }
    return l;
  }

  static List<Aar> extractAll(List<Path> aars, Path aarDir, Path classesDir, boolean withRes) throws IOException {
    Files.createDirectories(classesDir);
    Set<String> kotlinModules = new HashSet<>();
    List<Aar> out = new ArrayList<>();
    int n = 0;
    for (Path aar : aars) {
      // .../group/last/artifact/version/artifact-version.aar -> <groupLast>-<artifact>-<version>
      Path v = aar.getParent(), a = v.getParent(), g = a.getParent();
      Aar l = new Aar();
      l.name = g.getFileName() + "-" + a.getFileName() + "-" + v.getFileName();
      l.dir = aarDir.resolve(l.name);
      Path stamp = l.dir.resolve(".unpacked");
      // Unpacks again only when there is no stamp or it is older than the AAR.
      if (!Files.exists(stamp) || Files.getLastModifiedTime(stamp).compareTo(Files.getLastModifiedTime(aar)) < 0) {
        deleteTree(l.dir);
        unzip(aar, l.dir, e -> e.equals("AndroidManifest.xml") || e.equals("R.txt") || e.equals("classes.jar")
            || e.startsWith("res/") || (e.startsWith("libs/") && e.endsWith(".jar")));
        List<String> compat = new ArrayList<>();
        if (withRes && Files.isDirectory(l.dir.resolve("res"))) compat = ResFix.fix(l.dir.resolve("res"), maxResApi);
        // Saved so that cached runs, which skip ResFix, still read the same attrs back.
        Files.write(l.dir.resolve(".compat-attrs"), compat);
        // The stamp is written last, so an interrupted unpack is done again on the next run.
        Files.writeString(stamp, aar.toString());
      }
      List<Path> jars = new ArrayList<>();
      if (Files.exists(l.dir.resolve("classes.jar"))) jars.add(l.dir.resolve("classes.jar"));
      if (Files.isDirectory(l.dir.resolve("libs")))
        try (DirectoryStream<Path> ds = Files.newDirectoryStream(l.dir.resolve("libs"), "*.jar")) { ds.forEach(jars::add); }
      // Class files are copied on every run, cached or not, since the class output may have been
      // cleaned.
      for (Path j : jars) n += extractClasses(j, classesDir, l.name, kotlinModules);
      if (Files.isDirectory(l.dir.resolve("res"))) l.res = l.dir.resolve("res");
      // An empty R.txt is treated as absent.
      if (Files.exists(l.dir.resolve("R.txt")) && Files.size(l.dir.resolve("R.txt")) > 0) l.rTxt = l.dir.resolve("R.txt");
      l.compatAttrs = Files.readAllLines(l.dir.resolve(".compat-attrs"));
      Path manifest = l.dir.resolve("AndroidManifest.xml");
      if (Files.exists(manifest)) {
        Matcher m = PACKAGE.matcher(Files.readString(manifest));
        if (m.find()) l.pkg = m.group(1);
      }
      out.add(l);
    }
    System.out.printf("[AndroidPrep] %d AARs -> %s (%d class files)%n", aars.size(), classesDir, n);
    return out;
  }

  interface Filter { boolean accept(String entry); }

  static void unzip(Path zip, Path dest, Filter f) throws IOException {
    try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
      for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
        if (e.isDirectory() || !f.accept(e.getName())) continue;
        // After normalize, an entry that resolves outside dest, such as "../x", fails the
        // startsWith check.
        Path out = dest.resolve(e.getName()).normalize();
        if (!out.startsWith(dest)) throw new IOException("bad entry " + e.getName());
        Files.createDirectories(out.getParent());
        Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }

  static int extractClasses(Path jar, Path dest, String owner, Set<String> kotlinModules) throws IOException {
    int n = 0;
    try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(jar)))) {
      for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
        String name = e.getName();
        // Only the jar manifest is skipped; other META-INF files are copied.
        if (e.isDirectory() || name.equals("META-INF/MANIFEST.MF")) continue;
        if (name.startsWith("META-INF/") && name.endsWith(".kotlin_module")) {
          // module files of different AARs may share a name; kotlinc needs each of them to find
          // top-level functions, so a second one is stored under another name
          if (!kotlinModules.add(name)) name = "META-INF/" + owner + "_" + name.substring(9);
        }
        Path out = dest.resolve(name).normalize();
        if (!out.startsWith(dest)) throw new IOException("bad entry " + name);
        Files.createDirectories(out.getParent());
        Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
        if (name.endsWith(".class")) n++;
      }
    }
    return n;
  }

  static void deleteTree(Path p) throws IOException {
    if (!Files.exists(p)) return;
    try (var st = Files.walk(p)) {
      // Reverse order visits children before their parents, so each folder is already empty when
      // it is deleted.
      st.sorted(Comparator.reverseOrder()).forEach(q -> q.toFile().delete());
    }
  }
}

/**
 * Static state: frameworkAttrs is set by main, and compatAttrs is cleared at the start of each fix
 * call, so each result holds only that res folder's attrs.
 */
class ResFix {
  static Set<String> frameworkAttrs = Set.of();
  static Set<String> compatAttrs = new TreeSet<>();
  /**
   * Takes the leading whitespace and either a self-closed or a full <item>, so removing a match
   * also removes its indent.
   */
  static final Pattern ANDROID_ITEM = Pattern.compile("\\s*<item\\s+name=\"android:([A-Za-z0-9_]+)\"[^>]*?(?:/>|>.*?</item>)", Pattern.DOTALL);
  static final Pattern ANDROID_XML_ATTR = Pattern.compile("\\s+android:([A-Za-z0-9_]+)=\"[^\"]*\"");

  /** Removes uses of framework attrs that are newer than the framework-res.apk (android:lStar ...). */
  static String dropUnknownFrameworkAttrs(String s, boolean values) {
    Matcher m = (values ? ANDROID_ITEM : ANDROID_XML_ATTR).matcher(s);
    StringBuilder sb = new StringBuilder();
    while (m.find()) m.appendReplacement(sb, frameworkAttrs.contains(m.group(1)) ? Matcher.quoteReplacement(m.group()) : "");
    m.appendTail(sb);
    return sb.toString();
  }

  /**
   * The API number must be followed by '-' or the end of the name: "values-night-v31" gives 31.
   */
  static final Pattern VQ = Pattern.compile("-v(\\d+)(?:-|$)");
  static final Pattern MACRO = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>([^<]*)</macro>\\s*");
  /**
   * Matches a number ending in % or %p, such as 50% or 10%p.
   */
  static final Pattern FRACTION_DIMEN = Pattern.compile("<dimen\\s+name=\"([^\"]+)\"\\s*>\\s*([-0-9.]+%p?)\\s*</dimen>");
  static final Pattern ID_TAG = Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*/>");
  static final Pattern STYLEABLE = Pattern.compile("(<declare-styleable[^>]*>)(.*?)(</declare-styleable>)", Pattern.DOTALL);
  /**
   * The lookbehind stops the "/>" of a self-closed attr from being read as an opening tag.
   */
  static final Pattern ATTR_IN_STYLEABLE = Pattern.compile("\\s*<attr\\b[^>]*?\\bname=\"([^\"]+)\"[^>]*?(?:/>|(?<!/)>.*?</attr>)", Pattern.DOTALL);
  static final Pattern FORMAT = Pattern.compile("\\s+format=\"[^\"]*\"");

  static List<String> fix(Path res, int maxApi) throws IOException {
    compatAttrs.clear();
    List<Path> dirs = new ArrayList<>();
    try (DirectoryStream<Path> ds = Files.newDirectoryStream(res)) { ds.forEach(dirs::add); }
    for (Path dir : dirs) {
      Matcher m = VQ.matcher(dir.getFileName().toString());
      // With maxApi 29, values-v31 is deleted and values-v29 is kept.
      if (m.find() && Integer.parseInt(m.group(1)) > maxApi) AndroidPrep.deleteTree(dir);
    }
    List<Path> xmls = new ArrayList<>();
    // Listed after the deletion, so files of dropped folders are not read.
    try (var st = Files.walk(res)) { st.filter(p -> p.toString().endsWith(".xml")).forEach(xmls::add); }
    Map<String, String> macros = new HashMap<>();
    Map<Path, String> text = new LinkedHashMap<>();
    for (Path x : xmls) {
      String s = Files.readString(x, StandardCharsets.UTF_8);
      String orig = s;
      if (x.getParent().getFileName().toString().startsWith("values")) {
        Matcher mm = MACRO.matcher(s);
        while (mm.find()) macros.put(mm.group(1), mm.group(2).trim());
        s = MACRO.matcher(s).replaceAll("");
        s = ID_TAG.matcher(s).replaceAll("<item type=\"id\" name=\"$1\"/>");
        // aapt2 allows a fraction in <dimen>; aapt (v1) wants an item with format="fraction"
        s = FRACTION_DIMEN.matcher(s).replaceAll("<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
        s = dedupeStyleables(s);
        s = dropUnknownFrameworkAttrs(s, true);
      } else {
        s = dropUnknownFrameworkAttrs(s, false);
        // aapt2 accepts forward references to ids that a later @+id creates; aapt (v1) does not
        s = s.replace("\"@id/", "\"@+id/");
      }
      // Keeps the rewritten text, so the macro pass works without reading the files again.
      text.put(x, s);
      if (!s.equals(orig)) Files.writeString(x, s, StandardCharsets.UTF_8);
    }
    if (macros.isEmpty()) return new ArrayList<>(compatAttrs);
    for (Map.Entry<Path, String> e : text.entrySet()) {
      String s = e.getValue(), orig = s;
      // At most 5 passes resolve nested macros: if a is "@macro/b" and b is "8dp", pass one gives
      // "@macro/b" and pass two gives "8dp". Unknown macros stay as they are.
      for (int i = 0; i < 5 && s.contains("@macro/"); i++) {
        Matcher mm = Pattern.compile("@macro/([A-Za-z0-9_.]+)").matcher(s);
        StringBuilder sb = new StringBuilder();
        while (mm.find()) {
          String v = macros.get(mm.group(1));
          mm.appendReplacement(sb, Matcher.quoteReplacement(v != null ? v : mm.group()));
        }
        mm.appendTail(sb);
        s = sb.toString();
      }
      if (!s.equals(orig)) Files.writeString(e.getKey(), s, StandardCharsets.UTF_8);
    }
    return new ArrayList<>(compatAttrs);
  }

  static String dedupeStyleables(String s) {
    Matcher m = STYLEABLE.matcher(s);
    StringBuilder out = new StringBuilder();
    while (m.find()) {
      // Reset for each styleable, so the same attr may appear in different styleables but only
      // once within one.
      Set<String> seen = new HashSet<>();
      Matcher a = ATTR_IN_STYLEABLE.matcher(m.group(2));
      StringBuilder body = new StringBuilder();
      while (a.find()) {
        String el = a.group();
        // aapt (v1) takes <attr name="android:x" format=".."/> in a styleable as a redefinition
        if (a.group(1).startsWith("android:")) {
          el = FORMAT.matcher(el).replaceAll("");
          // Drops the eight characters of "android:".
          String attr = a.group(1).substring(8);
          if (!frameworkAttrs.contains(attr)) {
            // newer framework attr (android:lStar ...): keep the R.styleable.X_android_attr field that
            // library code reads, through an app attr named android_attr that no XML sets
            el = "\n        <attr name=\"android_" + attr + "\"/>";
            compatAttrs.add("android_" + attr);
          }
        }
        // Duplicates are found by the original name, so the first occurrence is kept and later
        // ones become empty.
        a.appendReplacement(body, seen.add(a.group(1)) ? Matcher.quoteReplacement(el) : "");
      }
      a.appendTail(body);
      m.appendReplacement(out, Matcher.quoteReplacement(m.group(1) + body + m.group(3)));
    }
    m.appendTail(out);
    return out.toString();
  }

}
