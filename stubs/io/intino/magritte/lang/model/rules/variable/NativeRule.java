// Stand-in for the language framework: describes a native parameter. It holds its arguments only.
package io.intino.magritte.lang.model.rules.variable;

import io.intino.magritte.lang.model.Rule;

import java.util.List;

public record NativeRule(String interfaceClass, String signature, List<String> imports) implements Rule {
}
