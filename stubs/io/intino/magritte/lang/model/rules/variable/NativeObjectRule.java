// Stand-in for the language framework: restricts an object parameter to this type. It holds its arguments only.
package io.intino.magritte.lang.model.rules.variable;

import io.intino.magritte.lang.model.Rule;

public record NativeObjectRule(String type) implements Rule {
}
