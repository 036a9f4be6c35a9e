package io.intino.datahub.graph.rules;

import io.intino.magritte.lang.model.Node;
import io.intino.magritte.lang.model.rules.NodeRule;

/**
 * The node must hold a component that applies the Id aspect.
 */
public class RequiresId implements NodeRule {

    @Override
    public boolean accept(Node node) {
        return node.components().stream().anyMatch(component -> component.aspects().contains("Id"));
    }

    @Override
    public String errorMessage() {
        return "an attribute with the Id aspect is required";
    }
}
