// Stand-in for the language framework: a rule that the host calls on each node of a component.
package io.intino.magritte.lang.model.rules;

import io.intino.magritte.lang.model.Node;
import io.intino.magritte.lang.model.Rule;

public interface NodeRule extends Rule {
    boolean accept(Node node);

    String errorMessage();
}
