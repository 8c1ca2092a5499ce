import java.io.IOException;
import java.nio.file.*;
import java.util.*;
import java.util.stream.*;

/**
 * The staged compile: links every .kt/.java file of the source roots into one folder that kotlinc
 * and javac compile, leaving out the folders and files that staged-out.txt lists (paths relative to
 * the project folder, '#' starts a comment). The list only shrinks, until it holds only what cannot
 * compile (named in the README).
 *
 * usage: java src/build/StageSources.java base=DIR out=DIR list=FILE roots=a,b
 */
public class StageSources {
  public static void main(String[] args) throws IOException {
    Map<String, String> o = new HashMap<>();
    for (String a : args) o.put(a.substring(0, a.indexOf('=')), a.substring(a.indexOf('=') + 1));
    Path base = Paths.get(o.get("base")).toAbsolutePath();
    Path out = Paths.get(o.get("out")).toAbsolutePath();
    List<Path> left = new ArrayList<>();
    for (String line : Files.readAllLines(Paths.get(o.get("list")))) {
      String s = line.replaceAll("#.*", "").trim();
      if (!s.isEmpty()) left.add(base.resolve(s).normalize());
    }
    if (Files.exists(out)) {
      try (Stream<Path> st = Files.walk(out)) {
        st.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
      }
    }
    int linked = 0, skipped = 0;
    for (String r : o.get("roots").split(",")) {
      Path root = base.resolve(r.trim());
      if (!Files.isDirectory(root)) continue;
      List<Path> files;
      try (Stream<Path> st = Files.walk(root)) {
        files = st.filter(p -> p.toString().endsWith(".kt") || p.toString().endsWith(".java"))
            .collect(Collectors.toList());
      }
      for (Path f : files) {
        if (left.stream().anyMatch(f::startsWith)) { skipped++; continue; }
        Path link = out.resolve(root.relativize(f).toString());
        Files.createDirectories(link.getParent());
        Files.createSymbolicLink(link, f.toAbsolutePath());
        linked++;
      }
    }
    System.out.printf("[StageSources] %d source files staged, %d left out by %s%n", linked, skipped, o.get("list"));
  }
}
