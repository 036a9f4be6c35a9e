// Stand-in for the language framework: an assumption of a definition, such as stashNodeName.
package io.intino.magritte.lang.semantics;

public record Assumption(String kind, String argument) {
}
