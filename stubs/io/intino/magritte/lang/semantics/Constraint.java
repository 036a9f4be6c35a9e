// Stand-in for the language framework: what a definition declares (see RuleFactory's records).
package io.intino.magritte.lang.semantics;

public interface Constraint {
}
