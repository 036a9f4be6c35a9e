// Stand-in for the language framework: a rule on a component or parameter.
package io.intino.magritte.lang.model;

public interface Rule {
}
