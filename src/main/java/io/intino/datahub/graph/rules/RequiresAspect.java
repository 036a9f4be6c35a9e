/*
 * A node rule that rejects a node whose aspect list is empty; AspectRequired inherits it
 * unchanged.
 */
package io.intino.datahub.graph.rules;

import io.intino.magritte.lang.model.Node;
import io.intino.magritte.lang.model.rules.NodeRule;

/**
 * The node must apply at least one aspect.
 */
public class RequiresAspect implements NodeRule {

    @Override
    public boolean accept(Node node) {
        return !node.aspects().isEmpty();
    }

    @Override
    public String errorMessage() {
        return "at least one aspect is required";
    }
}
