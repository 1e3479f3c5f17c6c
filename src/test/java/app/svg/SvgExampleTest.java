/*
 * Runs SvgExample.main with a file in a temporary folder as its one argument. Then checks that the
 * written SVG contains the root element, the ids of the first and third nodes and of the first
 * edge, and the label texts.
 */
package app.svg;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SvgExampleTest {
  @Test
  void writesTheGroupedGraphAsSvg(@TempDir Path dir) throws Exception {
    Path file = dir.resolve("graph.svg");
    SvgExample.main(new String[] {file.toString()});
    String svg = Files.readString(file);
    // Each fragment is checked on its own and used as the failure message, so a failure names the
    // piece that is missing.
    for (String part : new String[] {"<svg", "id=\"y.node.0\"", "id=\"y.node.2\"", "id=\"y.edge.0\"", ">Group<", ">Alpha<", ">a to b<"}) {
      assertTrue(svg.contains(part), part);
    }
  }
}
