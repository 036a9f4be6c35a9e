// Stand-in for the language framework: a node of a model as the host reads it.
package io.intino.magritte.lang.model;

import java.util.List;

public record Node(String type, String name, List<String> aspects, List<Node> components, int line) {
}
