/*
 * A node rule that accepts a node only when its name is non-null and non-empty.
 */
package io.intino.datahub.graph.rules;

import io.intino.magritte.lang.model.Node;
import io.intino.magritte.lang.model.rules.NodeRule;

/**
 * The node must have a name.
 */
public class Named implements NodeRule {

    @Override
    public boolean accept(Node node) {
        // The null check runs first, so an unnamed node is rejected rather than throwing.
        return node.name() != null && !node.name().isEmpty();
    }

    @Override
    public String errorMessage() {
        return "a name is required";
    }
}
