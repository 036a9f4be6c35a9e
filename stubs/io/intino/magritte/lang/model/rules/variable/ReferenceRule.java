// Stand-in for the language framework: restricts a reference parameter to these types. It holds its arguments only.
package io.intino.magritte.lang.model.rules.variable;

import io.intino.magritte.lang.model.Rule;

import java.util.List;

public record ReferenceRule(List<String> allowedReferences) implements Rule {
}
