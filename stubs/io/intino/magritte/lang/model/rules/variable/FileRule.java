// Stand-in for the language framework: restricts a resource parameter to these extensions. It holds its arguments only.
package io.intino.magritte.lang.model.rules.variable;

import io.intino.magritte.lang.model.Rule;

import java.util.List;

public record FileRule(List<String> extensions) implements Rule {
}
