import java.io.IOException;
import java.nio.file.*;
import java.util.*;
import java.util.stream.*;

/**
 * Staging step of the build (run as a single-file Java program from exec-maven-plugin): copies
 * each source root into OUT/<name> (src/main/java as "main", stubs as "stubs"), leaving out the
 * files named in the staging list, one repository-relative path a line, '#' starts a comment.
 * Arguments: LIST OUT ROOT...
 */
public class Stage {
  public static void main(String[] args) throws IOException {
    Path list = Path.of(args[0]), out = Path.of(args[1]), base = list.toAbsolutePath().getParent();
    Set<String> skip = new HashSet<>();
    if (Files.exists(list)) {
      for (String l : Files.readAllLines(list)) {
        l = l.replaceAll("#.*", "").trim();
        if (!l.isEmpty()) skip.add(l);
      }
    }
    if (Files.exists(out)) {
      try (Stream<Path> s = Files.walk(out)) {
        for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
      }
    }
    int n = 0;
    for (int i = 2; i < args.length; i++) {
      Path root = Path.of(args[i]).toAbsolutePath();
      Path dest = out.resolve(root.endsWith(Path.of("src/main/java")) ? "main" : root.getFileName().toString());
      Files.createDirectories(dest);
      if (!Files.isDirectory(root)) continue;
      try (Stream<Path> s = Files.walk(root)) {
        for (Path p : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
          if (skip.contains(base.relativize(p).toString().replace('\\', '/'))) continue;
          Path t = dest.resolve(root.relativize(p));
          Files.createDirectories(t.getParent());
          Files.copy(p, t, StandardCopyOption.COPY_ATTRIBUTES);
          n++;
        }
      }
    }
    System.out.println("Stage: " + n + " source files staged, " + skip.size() + " on the staging list");
  }
}
