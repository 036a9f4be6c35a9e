// Stand-in for the language framework: restricts a word parameter to these words. It holds its arguments only.
package io.intino.magritte.lang.model.rules.variable;

import io.intino.magritte.lang.model.Rule;

import java.util.List;

public record WordRule(List<String> words) implements Rule {
}
