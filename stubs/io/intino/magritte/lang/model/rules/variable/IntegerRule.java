// Stand-in for the language framework: bounds an integer parameter. It holds its arguments only.
package io.intino.magritte.lang.model.rules.variable;

import io.intino.magritte.lang.model.Rule;

public record IntegerRule(int min, int max, String metric) implements Rule {
}
