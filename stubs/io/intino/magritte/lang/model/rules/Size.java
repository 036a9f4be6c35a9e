// Stand-in for the language framework: how many of a component or values of a parameter.
package io.intino.magritte.lang.model.rules;

import io.intino.magritte.lang.model.Rule;

public record Size(int min, int max) implements Rule {
}
